/*
 * Builds the home screen as a fixed list of twelve rows, each a different section. getItemViewType
 * maps each position to a section type, and onCreateViewHolder inflates that section's layout into
 * its own holder class. onBindViewHolder first gives the holder the shared click listener, then
 * passes it only its slice of `data` (or planStatus). Each holder's setter runs contentUpdate only
 * when the value changes, and that method redraws the row or feeds a nested adapter. Taps come
 * back through the shared listener with the row position or a nested child index, plus a view that
 * shows which section sent them. Attach and detach events are passed on to scrollListener.
 */
package com.melnovia.teach.ui.home

import android.graphics.Rect
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.calvevan.usermodule.ui.course.SpaceItemDecoration
import com.calvevan.usermodule.widget.banner.listener.OnBannerListener
import com.melnovia.teach.R
import com.melnovia.teach.model.AppHomeNavigatorVOList
import com.melnovia.teach.model.HomeBannerVO
import com.melnovia.teach.model.HomeIndexBean
import com.melnovia.teach.player.Player
import com.melnovia.teach.player.PlayerView
import com.melnovia.teach.ui.BaseAdapter.Listener
import com.melnovia.teach.ui.plan.HomeLearningPlanAdapter
import com.melnovia.teach.ui.plan.LearningPlanItemBean
import com.melnovia.teach.utils.Drawables
import com.melnovia.teach.utils.VideoViewHolder
import com.melnovia.teach.utils.loadCenterCrop
import com.melnovia.teach.view.HeadlinesView

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.item_home_page_advert.view.*
import kotlinx.android.synthetic.main.item_home_page_banner.view.*
import kotlinx.android.synthetic.main.item_home_page_class.view.*
import kotlinx.android.synthetic.main.item_home_page_expert.view.*
import kotlinx.android.synthetic.main.item_home_page_hot.view.*
import kotlinx.android.synthetic.main.item_home_page_menu.view.*
import kotlinx.android.synthetic.main.item_home_page_message.view.*
import kotlinx.android.synthetic.main.item_home_page_move.view.*
import kotlinx.android.synthetic.main.item_home_page_recomment.view.*
import kotlinx.android.synthetic.main.item_home_page_study.view.*
import kotlinx.android.synthetic.main.item_home_page_submit.view.*
import kotlinx.android.synthetic.main.item_home_page_teacher.view.*

import org.jetbrains.anko.dip

/**
 * Each view type appears at exactly one position, so each holder instance serves one section.
 * Change onCreateViewHolder and getItemViewType together when adding a section, because an unknown
 * type falls through to the recommend layout.
 */
class HomePageAdapter : RecyclerView.Adapter<HomePageAdapter.ViewHolder>() {

    /**
     * These are the view-type ids returned by getItemViewType. Screen order comes from that
     * method, not from these numbers: ITEM_HOT (16) is shown at position 7, before ITEM_EXPERT
     * (17) at position 8.
     */
    companion object {
        const val ITEM_BANNER = 1
        const val ITEM_MENU = 2
        const val ITEM_SUBMIT = 3
        const val ITEM_MESSAGE = 4
        const val ITEM_ADVERT = 5
        const val ITEM_FREE = 6
        const val ITEM_TEACHER = 7
        const val ITEM_CLASS = 8
        const val ITEM_RECOMMEND = 9
        const val ITEM_EXPERT = 17
        const val ITEM_STUDY = 18  //学习计划
        const val ITEM_HOT = 16
    }

    /**
     * Assigning this triggers no rebind by itself. Rows pick up a new value only on their next
     * onBindViewHolder, where each holder gets just its own part.
     */
    var data: HomeIndexBean? = null
    /**
     * Copied into every holder on each bind. Nested callbacks read the holder's listener when the
     * tap happens, so they reach whatever was last assigned.
     */
    var listener: Listener? = null
    var scrollListener: ScrollListener? = null

    /**
     * Lets the host react when a row enters or leaves the window. Both overrides below call it
     * after the RecyclerView base behaviour.
     */
    interface ScrollListener{
        fun onViewAttachedToWindow(holder: ViewHolder)
        fun onViewDetachedFromWindow(holder: ViewHolder)
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        scrollListener?.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        scrollListener?.onViewDetachedFromWindow(holder)
    }

    /**
     * Inflates without attaching to the parent. Any type not listed, including ITEM_RECOMMEND,
     * lands in the else branch and gets the recommend layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            ITEM_BANNER -> BannerHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_home_page_banner, parent, false)
            )
            ITEM_MENU -> MenuHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_home_page_menu, parent, false)
            )
            ITEM_SUBMIT -> SubmitHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_home_page_submit, parent, false)
            )
            ITEM_MESSAGE -> MessageHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_home_page_message, parent, false)
            )
            ITEM_ADVERT -> AdvertHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_home_page_advert, parent, false)
            )
            ITEM_FREE -> FreeHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_home_page_move, parent, false)
            )
            ITEM_TEACHER -> TeacherHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_home_page_teacher, parent, false)
            )
            ITEM_CLASS -> ClassHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_home_page_class, parent, false)
            )
            ITEM_HOT -> HotHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_home_page_hot, parent, false)
            )
            ITEM_EXPERT -> ExpertHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_home_page_expert, parent, false)
            )
            ITEM_STUDY -> StudyHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_home_page_study, parent, false)
            )
            else -> RecommentHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_home_page_recomment, parent, false)
            )

        }
    }


    /**
     * Sets the listener first, then hands the holder its part of data; the holder's setter decides
     * whether a refresh is needed. The safe cast skips the assignment when a holder of another
     * class arrives. ITEM_MENU has no branch, so that row only receives the listener.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.listener = listener
        when (getItemViewType(position)) {
            // Holder setters compare with !=, which uses equals. Passing the same list again, an
            // equal list, or a list changed in place does not call contentUpdate. A null slice
            // passes through, except in SubmitHolder and TeacherHolder, which ignore null.
            ITEM_BANNER -> (holder as? BannerHolder)?.itemData = data?.homeBannerVOList
            ITEM_SUBMIT -> (holder as? SubmitHolder)?.itemData = data?.appHomeNavigatorVOList
            ITEM_MESSAGE -> (holder as? MessageHolder)?.itemData = data?.indexUserBuyMessages
            ITEM_ADVERT -> (holder as? AdvertHolder)?.planStatus = data?.planStatus
            ITEM_FREE -> (holder as? FreeHolder)?.itemData = data?.freeMmCourseSubList
            ITEM_TEACHER -> (holder as? TeacherHolder)?.itemData = data?.expertCourseList
            ITEM_RECOMMEND -> (holder as? RecommentHolder)?.itemData = data?.recommendMmCourseSubList
            ITEM_CLASS -> (holder as? ClassHolder)?.itemData = data?.scienceCoursePkgVO
            ITEM_HOT -> (holder as? HotHolder)?.itemData = data?.hotMmCourseSubList
            ITEM_EXPERT -> (holder as? ExpertHolder)?.itemData = data?.expertMmCoursePkgList
            ITEM_STUDY -> (holder as? StudyHolder)?.itemData = data?.studyPlanList

        }
    }

    /**
     * The count is fixed to match positions 0 to 11 in getItemViewType and does not depend on
     * data. Every section is created even while data is still null.
     */
    override fun getItemCount(): Int {
        return 12
    }

    /**
     * Position 11, and anything past it, falls to ITEM_RECOMMEND.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> ITEM_BANNER
            1 -> ITEM_MENU
            2 -> ITEM_SUBMIT
            3 -> ITEM_MESSAGE
            4 -> ITEM_ADVERT
            5 -> ITEM_FREE
            6 -> ITEM_TEACHER
            7 -> ITEM_HOT
            8 -> ITEM_EXPERT
            9 -> ITEM_STUDY
            10 -> ITEM_CLASS
            else -> ITEM_RECOMMEND
        }
    }

    /**
     * Base class for all section holders. Subclasses override contentUpdate and call it from their
     * data setters, so a row refreshes only when its bound value changes.
     */
    abstract class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var listener: Listener? = null
        open fun contentUpdate() {}
    }

    /**
     * Image carousel for the banner list. A tap reports the banner index, not the row position.
     */
    class BannerHolder(itemView: View) : ViewHolder(itemView) {
        var itemData: List<HomeBannerVO>? = null
            set(value) {
                if (field != value) {
                    field = value
                    contentUpdate()
                }
            }
        private val arrayList = ArrayList<String>()
        /**
         * Rebuilds the URL list from itemData, then reconfigures and starts the banner on every
         * update. A null itemData leaves the list empty.
         */
        override fun contentUpdate() {
            super.contentUpdate()
            arrayList.clear()
            itemData?.forEach {
                // A null coverUrl becomes an empty entry instead of being dropped. Image index i
                // still matches itemData[i], so a click position maps to the right banner record.
                arrayList.add(it.coverUrl ?: "")
            }

            itemView.homePageBanner.setRadius(itemView.context.dip(10))
            itemView.homePageBanner.isAutoPlay(true)
            itemView.homePageBanner.setDelayTime(3000)
            itemView.homePageBanner.setImages(arrayList)
            itemView.homePageBanner.setOnBannerListener(object : OnBannerListener {
                override fun OnBannerClick(position: Int) {
                    // The banner stays disabled from the tap until a task, scheduled on the main
                    // thread 1000 ms later, enables it again.
                    itemView.homePageBanner.isEnabled = false
                    listener?.onViewClick(position, itemView.homePageBanner)

                    AndroidSchedulers.mainThread().scheduleDirect({
                        itemView.homePageBanner.isEnabled = true
                    }, 1000, TimeUnit.MILLISECONDS)
                }
            })
            itemView.homePageBanner.start()
        }
    }

    /**
     * Four fixed buttons. Each reports the row's layoutPosition together with the tapped view, so
     * the listener tells them apart by view, not by position.
     */
    class MenuHolder(itemView: View) : ViewHolder(itemView) {
        init {
            itemView.motion.setOnClickListener {
                listener?.onViewClick(layoutPosition, itemView.motion)
            }
            itemView.plan.setOnClickListener {
                listener?.onViewClick(layoutPosition, itemView.plan)
            }
            itemView.sign.setOnClickListener {
                listener?.onViewClick(layoutPosition, itemView.sign)
            }
            itemView.vip.setOnClickListener {
                listener?.onViewClick(layoutPosition, itemView.vip)
            }
        }
    }


    class SubmitHolder(itemView: View) : ViewHolder(itemView) {
        var adapter: HomePageSubmitAdapter? = null


        /**
         * Unlike most holders, a null value is ignored here. Once set, the grid keeps its last
         * non-null list.
         */
        var itemData: List<AppHomeNavigatorVOList>? = null
            set(value) {
                if (field != value && value != null) {
                    field = value
                    contentUpdate()
                }
            }

        init {
            // Four-column grid with scrolling turned off in both directions, so the nested list
            // does not scroll by itself inside the outer list.
            itemView.submitRv.layoutManager = object : GridLayoutManager(itemView.context, 4) {
                override fun canScrollVertically() = false
                override fun canScrollHorizontally() = false
            }
            itemView.submitRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)

                    // Every cell gets 15 dp on top. Cells from index 4 on (the second row onward
                    // in four columns) also get 15 dp below. With 8 entries, cells 0 to 3 get top
                    // only and cells 4 to 7 get top and bottom. A view with no adapter position
                    // maps to -1 and gets only the top offset.
                    val pos = parent?.getChildAdapterPosition(view) ?: -1
                    if (pos >= 4) {
                        outRect?.bottom = view?.context?.dip(15) ?: 0
                    }

                    outRect?.top = view?.context?.dip(15) ?: 0
                }
            })
        }

        /**
         * Builds a new adapter on every update instead of reusing one, then sets its data and
         * listener. Clicks pass the child index with submitLayout as the view, not the tapped
         * child, so the host identifies this section by that view.
         */
        override fun contentUpdate() {
            super.contentUpdate()
            adapter = HomePageSubmitAdapter()
            itemView.submitRv.adapter = adapter
            adapter?.setData(itemData)
            adapter?.setListener(object : Listener {
                override fun onViewClick(pos: Int, view: View) {
                    listener?.onViewClick(pos, itemView.submitLayout)
                }

                override fun onItemClick(pos: Int) {}
            })
            itemView.submitRv.adapter = adapter
        }
    }

    class MessageHolder(itemView: View) : ViewHolder(itemView) {
        init {
            // The background is built once, from two white colour stops and a dip(15) value,
            // through Drawables.
            itemView.homePageMessageLayout.background = Drawables.getGradientDrawable(
                intArrayOf(
                    ContextCompat.getColor(itemView.context, R.color.white),
                    ContextCompat.getColor(itemView.context, R.color.white)
                ),
                itemView.context.dip(15)
            )
        }

        var itemData: ArrayList<HomeIndexBean.UserMessages>? = null
            set(value) {
                if (field != value) {
                    field = value
                    contentUpdate()
                }
            }

        /**
         * When itemData is non-null, this installs a new DataSetAdapter. Each line is
         * tv_home_integral filled with the message's nickName and goodsName. A null value keeps
         * the previous adapter. run() is called again only when the view already reports
         * isRunning.
         */
        override fun contentUpdate() {
            super.contentUpdate()
            itemData?.let {
                itemView.homeMessage.setDataSetAdapter(object :
                    HeadlinesView.DataSetAdapter<HomeIndexBean.UserMessages>(it) {
                    override fun text(t: HomeIndexBean.UserMessages) =
                        itemView.context.resources.getString(
                            R.string.tv_home_integral,
                            t.nickName,
                            t.goodsName
                        )
                })
            }
            if (itemView.homeMessage.isRunning) {
                itemView.homeMessage.run()
            }
        }
    }

    class AdvertHolder(itemView: View) : ViewHolder(itemView) {
        init {
            // A tap reports the row position together with the advert view.
            itemView.homePageAdvert.setOnClickListener {
                listener?.onViewClick(layoutPosition, itemView.homePageAdvert)
            }
        }

        var planStatus: Int? = null
            set(value) {
                if (field != value) {
                    field = value
                    contentUpdate()
                }
            }

        /**
         * Only planStatus 0 shows the advert. Null and every other value set it to GONE, so it
         * takes no space.
         */
        override fun contentUpdate() {
            super.contentUpdate()
            if (planStatus == 0) {
                itemView.homePageAdvert.visibility = View.VISIBLE
            } else {
                itemView.homePageAdvert.visibility = View.GONE
            }
        }
    }

    class FreeHolder(itemView: View) : ViewHolder(itemView) {
        var itemData: ArrayList<HomeIndexBean.FreeCourseSubList>? = null
            set(value) {
                if (field != value) {
                    field = value
                    contentUpdate()
                }
            }
        var adapter: FreeAdapter? = null

        init {
            itemView.homePageFreeRv.layoutManager =
                LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            itemView.homePageFreeRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Every item gets 10 dp on the left; the first gets 18 dp on the left instead,
                    // and the last gets 18 dp on the right. With 5 items: item 0 gets left 18,
                    // items 1 to 3 get left 10, and item 4 gets left 10 and right 18. With one
                    // item only the first branch applies, so it gets no right offset. The last
                    // index comes from itemData, so itemData must match what the adapter shows.
                    val pos = parent?.getChildAdapterPosition(view)
                    outRect?.left = view?.context?.dip(10) ?: 0
                    if (pos == 0) {
                        outRect?.left = view?.context?.dip(18) ?: 0
                    } else if (pos == (itemData?.size ?: 0) - 1) {
                        outRect?.right = view?.context?.dip(18) ?: 0
                    }
                }
            })
            // The adapter is created once here; contentUpdate only swaps its data. Child clicks
            // pass the child index with the nested list as the view.
            adapter = FreeAdapter()
            itemView.homePageFreeRv.adapter = adapter
            adapter?.setListener(object : Listener {
                override fun onViewClick(pos: Int, view: View) {
                    listener?.onViewClick(pos, itemView.homePageFreeRv)
                }

                override fun onItemClick(pos: Int) {}
            })
        }

        override fun contentUpdate() {
            super.contentUpdate()
            adapter?.setData(itemData)
        }
    }

    class TeacherHolder(itemView: View) : ViewHolder(itemView) {
        var itemData: List<HomeIndexBean.ExpertCourse>? = null
            set(value) {
                // Same null-ignoring rule as SubmitHolder: a null value leaves the current list on
                // screen.
                if (field != value && value != null) {
                    field = value
                    contentUpdate()
                }
            }
        var adapter: TeacherAdapter

        init {
            itemView.homePageTeacherTitle.setOnClickListener {
                listener?.onViewClick(layoutPosition, itemView.homePageTeacherTitle)
            }
            itemView.homePageTeacherRv.layoutManager =
                LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            // Two decorations stack: SpaceItemDecoration spacing, plus the edge offsets below. The
            // first item gets 13 dp on the left, and the last item, judged by itemData's size,
            // gets 13 dp on the right.
            itemView.homePageTeacherRv.addItemDecoration(SpaceItemDecoration(space = 10))
            itemView.homePageTeacherRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val pos = parent?.getChildAdapterPosition(view)
                    if (pos == 0) {
                        outRect?.left = view?.context?.dip(13) ?: 0
                    } else if (pos == (itemData?.size ?: 0) - 1) {
                        outRect?.right = view?.context?.dip(13) ?: 0
                    }
                }
            })
            adapter = TeacherAdapter()
            adapter.setListener(object : Listener {
                override fun onViewClick(pos: Int, view: View) {
                    listener?.onViewClick(pos, itemView.homePageTeacherRv)
                }

                override fun onItemClick(pos: Int) {}
            })
            itemView.homePageTeacherRv.adapter = adapter
        }

        override fun contentUpdate() {
            super.contentUpdate()
            // Decorations are invalidated before the new data is handed over, because the
            // last-item check reads itemData's size. Without this, offsets computed for the
            // previous size could stay in place.
            itemView.homePageTeacherRv.invalidateItemDecorations()
            adapter.setData(itemData)
        }
    }

    class HotHolder(itemView: View) : ViewHolder(itemView) {
        var itemData: ArrayList<HomeIndexBean.FreeCourseSubList>? = null
            set(value) {
                if (field != value) {
                    field = value
                    contentUpdate()
                }
            }
        var adapter: HotAdapter? = null

        init {
            // Two-column grid with dip(5) spacing and a HotAdapter built with 1. The adapter is
            // made once, and contentUpdate only passes new data.
            itemView.homePageHotRv.layoutManager = GridLayoutManager(itemView.context, 2)
            itemView.homePageHotRv.addItemDecoration(SpaceItemDecoration(space = itemView.context.dip(5)))
            adapter = HotAdapter(1)
            itemView.homePageHotRv.adapter = adapter
            adapter?.setListener(object : Listener {
                override fun onViewClick(pos: Int, view: View) {
                    listener?.onViewClick(pos, itemView.homePageHotRv)
                }

                override fun onItemClick(pos: Int) {}
            })
        }

        override fun contentUpdate() {
            super.contentUpdate()
            adapter?.setData(itemData)
        }
    }

    class ExpertHolder(itemView: View) : ViewHolder(itemView) {
        var itemData: ArrayList<HomeIndexBean.FreeCourseSubList>? = null
            set(value) {
                if (field != value) {
                    field = value
                    contentUpdate()
                }
            }
        var adapter: HotAdapter? = null

        init {
            itemView.homePageExpertTitle.setOnClickListener {
                // Same grid setup as HotHolder, but with HotAdapter(2). The title tap reports
                // position rather than layoutPosition.
                listener?.onViewClick(position, itemView.homePageExpertTitle)
            }
            itemView.homePageExpertRv.layoutManager = GridLayoutManager(itemView.context, 2)
            itemView.homePageExpertRv.addItemDecoration(SpaceItemDecoration(space = itemView.context.dip(5)))
            adapter = HotAdapter(2)
            itemView.homePageExpertRv.adapter = adapter
            adapter?.setListener(object : Listener {
                override fun onViewClick(pos: Int, view: View) {
                    listener?.onViewClick(pos, itemView.homePageExpertRv)
                }

                override fun onItemClick(pos: Int) {}
            })
        }

        override fun contentUpdate() {
            super.contentUpdate()
            adapter?.setData(itemData)
        }
    }

    class StudyHolder(itemView: View) : ViewHolder(itemView) {
        var itemData: ArrayList<LearningPlanItemBean>? = null
            set(value) {
                if (field != value) {
                    field = value
                    contentUpdate()
                }
            }
        var adapter: HomeLearningPlanAdapter? = null

        init {
            itemView.homePageStudyTitle.setOnClickListener {
                listener?.onViewClick(position, itemView.homePageStudyTitle)
            }
            itemView.homePageStudyRv.layoutManager =
                LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            itemView.homePageStudyRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)

                    // The first item gets 18 dp on the left. Every item gets 10 dp on the right
                    // and 10 dp on top.
                    if (parent?.getChildAdapterPosition(view) == 0) {
                        outRect?.left = view?.context?.dip(18) ?: 0
                    }
                    outRect?.right = view?.context?.dip(10) ?: 0
                    outRect?.top = view?.context?.dip(10) ?: 0
                }
            })
            adapter = HomeLearningPlanAdapter(1)
            // The plan adapter reports taps through onItemClick, so that callback, not
            // onViewClick, is passed on as onViewClick with the nested list as the view.
            adapter?.setListener(object : Listener {
                override fun onItemClick(pos: Int) {
                    listener?.onViewClick(pos, itemView.homePageStudyRv)
                }

                override fun onViewClick(pos: Int, view: View) {}
            })
            itemView.homePageStudyRv.adapter = adapter
        }

        override fun contentUpdate() {
            super.contentUpdate()
            // A null or empty plan list hides the whole row. Otherwise the row is shown and the
            // data passed on, so it can reappear after being hidden.
            if (itemData.isNullOrEmpty()) {
                itemView.visibility = View.GONE
            } else {
                itemView.visibility = View.VISIBLE
                adapter?.setData(itemData)
            }
        }
    }

    /**
     * Video preview plus a three-column list of at most three courses. The coursePlay flag on a
     * course marks the selected one, and both cover taps and list taps update it.
     */
    class ClassHolder(itemView: View) : ViewHolder(itemView) {
        val videoViewHolder = VideoViewHolder(itemView.homePageClassVideo)

        var itemData: HomeIndexBean.ScienceCoursePkgVO? = null
            set(value) {
                if (field != value) {
                    field = value
                    contentUpdate()
                }
            }
        var player: Player? = null
        var adapter: ClassAdapter? = null

        init {
            itemView.homePageClassRv.layoutManager = GridLayoutManager(itemView.context, 3)
            itemView.homePageClassRv.addItemDecoration(SpaceItemDecoration(space = 6))
            adapter = ClassAdapter()
            itemView.homePageClassRv.adapter = adapter
            itemView.homePageClassTitle.setOnClickListener {
                listener?.onViewClick(layoutPosition, itemView.homePageClassTitle)
            }
            itemView.homePageClassVideo.findViewById<ImageView>(R.id.cover).setOnClickListener {
                listener?.onViewClick(layoutPosition, itemView.homePageClassVideo)

                // If no course is marked as playing, the first course is marked and the list
                // redrawn. A null course list makes selectedVideo null rather than -1, so nothing
                // changes then.
                val selectedVideo = itemData?.simpleCourseSubList?.indexOfFirst { it.coursePlay }
                if (selectedVideo == -1) {
                    itemData?.simpleCourseSubList?.firstOrNull()?.coursePlay = true
                    adapter?.notifyDataSetChanged()
                }
            }

            videoViewHolder.playerView.scaleType = 2
        }

        override fun contentUpdate() {
            super.contentUpdate()


            val cover = itemView.homePageClassVideo.findViewById<ImageView>(R.id.cover)
            // Loads previewCoverUrl into the cover, centre-cropped with a dip(8) argument, on
            // every update.
            cover.loadCenterCrop(itemData?.previewCoverUrl, itemView.context.dip(8))

            itemView.findViewById<PlayerView>(R.id.playerView).scaleType = 3

            // Shows at most the first three courses. With 5 courses, subList(0, 3) gives indices 0
            // to 2; with 2 courses the whole list is used. subList is a view of the original list,
            // so flags set through it change the same items the cover tap reads.
            val list = if ((itemData?.simpleCourseSubList?.size ?: 0) <= 3) {
                itemData?.simpleCourseSubList
            } else {
                itemData?.simpleCourseSubList?.subList(0, 3)
            }
            adapter?.setData(list)

            // The listener is registered again on each update because it captures this update's
            // list.
            adapter?.setListener(object : Listener {
                override fun onViewClick(pos: Int, view: View) {
                    listener?.onViewClick(pos, itemView.homePageClassRv)

                    // index of the currently playing course, or the clicked one if none is playing
                    val selectedVideoPos = list?.indexOfFirst { it.coursePlay }.let {
                        if (it == -1) pos
                        else it
                    }

                    // If course 2 is playing and course 0 is tapped, 2 is cleared and 0 is set. If
                    // nothing is playing and course 1 is tapped, index -1 becomes 1, which is
                    // cleared and then set again, so 1 ends up marked.
                    list?.get(selectedVideoPos ?: 0)?.coursePlay = false
                    list?.get(pos)?.coursePlay = true
                    adapter?.notifyDataSetChanged()
                }

                override fun onItemClick(pos: Int) {}
            })
        }
    }

    class RecommentHolder(itemView: View) : ViewHolder(itemView) {
        var itemData: ArrayList<HomeIndexBean.FreeCourseSubList>? = null
            set(value) {
                if (field != value) {
                    field = value
                    contentUpdate()
                }
            }
        var adapter: HotAdapter? = null

        init {
            itemView.homePageRecommendRv.layoutManager = GridLayoutManager(itemView.context, 2)
            itemView.homePageRecommendRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Items alternate by adapter position parity. Even positions (left column) get
                    // 5 dp on the right and odd ones get 5 dp on the left, which gives a 10 dp gap
                    // between columns; every item gets 10 dp below. Position 3 gives 1, so it gets
                    // left 5. A missing position (-1) gives -1 % 2 = -1 in Kotlin, which takes the
                    // else branch.
                    val pos = ((parent?.getChildAdapterPosition(view)) ?: -1) % 2
                    if (pos == 0) {
                        outRect?.right = view?.context?.dip(5) ?: 0
                    } else {
                        outRect?.left = view?.context?.dip(5) ?: 0
                    }
                    outRect?.bottom = view?.context?.dip(10) ?: 0
                }
            })
            adapter = HotAdapter(1)
            itemView.homePageRecommendRv.adapter = adapter
            adapter?.setListener(object : Listener {
                override fun onViewClick(pos: Int, view: View) {
                    listener?.onViewClick(pos, itemView.homePageRecommendRv)
                }

                override fun onItemClick(pos: Int) {}
            })
            itemView.homePageRecommendTitle.setOnClickListener {
                // The title tap reports position with the title view, while course taps report the
                // child index with the nested list.
                listener?.onViewClick(position, itemView.homePageRecommendTitle)
            }
        }

        override fun contentUpdate() {
            super.contentUpdate()
            adapter?.setData(itemData)
        }
    }

}
