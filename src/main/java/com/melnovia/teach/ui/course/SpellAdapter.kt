/*
 * A RecyclerView adapter that shows one banner row at position 0, followed by one row per course
 * in lists. getItemViewType picks the row kind from the position, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder gives each holder its data and the shared listener. Each
 * holder redraws only when the data it is given differs from what it already holds. Setting lists
 * or bannerListData does not refresh the list by itself, so callers must notify the adapter.
 */
package com.melnovia.teach.ui.course

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.calvevan.usermodule.widget.banner.Banner
import com.calvevan.usermodule.widget.banner.listener.OnBannerListener
import com.melnovia.teach.R
import com.melnovia.teach.model.CourseFilterBean
import com.melnovia.teach.model.HomeBannerVO
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.utils.loadCenterCrop
import com.melnovia.teach.utils.spanColor
import com.melnovia.teach.utils.spanSize
import com.melnovia.teach.view.CoursePriceTypeView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.dip

class SpellAdapter : RecyclerView.Adapter<SpellAdapter.ViewHolder>() {
    var bannerListData: MutableList<HomeBannerVO>? = null

    companion object {
        const val ITEM_TITLE = 1
        const val ITEM_CONTENT = 2
    }
    /**
     * The same listener goes to both holder types. Banner clicks report the banner index, and
     * course rows report their index into lists.
     */
    var listener: BaseAdapter.Listener? = null


    var lists: MutableList<CourseFilterBean>? = null

    override fun getItemCount(): Int {
        var count = 0
        // The check `!= false` is also true when lists is null, so a null list and an empty list
        // both give zero course rows.
        if (lists?.isEmpty() != false){
            count = 0
        }else{
            count = lists?.size ?: 0
        }
        // The extra row is the banner, so the count is never below 1; for example, 3 courses give
        // 4 rows.
        return 1 + count
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            ITEM_TITLE -> TitleHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_limited_title, parent, false))
            else -> ContentHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_limited_list, parent, false))
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ITEM_CONTENT -> {
                (holder as? ContentHolder)?.data = lists?.get(position - 1)
                (holder as? ContentHolder)?.listener = listener
            }
            ITEM_TITLE ->{
                (holder as? TitleHolder)?.data = bannerListData
                (holder as? TitleHolder)?.listener = listener
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            ITEM_TITLE
        } else {
            ITEM_CONTENT
        }
    }

    /**
     * The default contentUpdate does nothing; each subclass overrides it to draw its own row.
     */
    abstract class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun contentUpdate() {

        }
    }

    class ContentHolder(itemView: View) : ViewHolder(itemView) {
        var listener : BaseAdapter.Listener? = null

        var data: CourseFilterBean? = null
            set(value) {
                // The comparison uses equality, so binding equal data again skips contentUpdate
                // and leaves the views as they are.
                if (field != value) {
                    field = value
                    contentUpdate()
                }
            }

        /**
         * init runs once per holder, so this button text and visibility stay in place across
         * rebinds.
         */
        init {
            itemView.findViewById<TextView>(R.id.limitBtn).setText("去拼团")
            itemView.findViewById<TextView>(R.id.spellNum).visibility = View.VISIBLE
        }

        override fun contentUpdate() {
            itemView.findViewById<TextView>(R.id.limitBtn).setOnClickListener {
                // The click lambdas read listener when the click happens, so a listener assigned
                // after data in onBindViewHolder still takes effect.
                listener?.onViewClick(layoutPosition - 1, it)
            }
            itemView.setOnClickListener {
                listener?.onViewClick(layoutPosition - 1, it)
            }
            // A missing price shows as 0.0, and a null person count prints "null"; for example, a
            // discountPrice of 1990.0 shows as "19.9".
            itemView.findViewById<TextView>(R.id.spellNum).text = itemView.context.resources.getString(
                R.string.tv_spell_count_price,
                data?.goods?.teamUpPersonNumber.toString(),
                ((data?.goods?.discountPrice ?: 0.0) / 100).toString()
            )
            val num = itemView.findViewById<TextView>(R.id.spellNum).text
            // The last two characters of the price text are colored and enlarged to 14dp.
            val colored = itemView.findViewById<TextView>(R.id.spellNum).spanColor(
                num, num.length - 2, num.length, ContextCompat.getColor(itemView.context, R.color.color_f16262)
            )
            // spanSize is given the already colored text, so the color span and the size span both
            // apply to the same characters.
            itemView.findViewById<TextView>(R.id.spellNum).spanSize(colored, num.length - 2, num.length, itemView.context.dip(14))

            itemView.findViewById<ImageView>(R.id.limitIcon).loadCenterCrop(
                data?.previewCoverUrl, 8
            )
            itemView.findViewById<TextView>(R.id.limitTitle).text = data?.title
            itemView.findViewById<TextView>(R.id.limitContent).text = data?.subtitle
            itemView.findViewById<CoursePriceTypeView>(R.id.classPriceType).data = data?.goods
        }
    }

    //标题Holder
    class TitleHolder(itemView: View) : ViewHolder(itemView) {
        var listener : BaseAdapter.Listener? = null

        var data: MutableList<HomeBannerVO>? = null
            set(value) {
                if (field != value) {
                    field = value
                    contentUpdate()
                }
            }

        //轮播图集合
        private val arrayList = ArrayList<String>()

        override fun contentUpdate() {
            super.contentUpdate()
            // The list is cleared first so that a rebind does not add the URLs again after the old
            // ones.
            arrayList.clear()
            data?.forEach {
                // A null cover becomes an empty string rather than being skipped, so each banner
                // index still matches its index in data.
                arrayList.add(it.coverUrl ?: "")
            }
            itemView.findViewById<Banner>(R.id.homePageBanner).isAutoPlay(false)
            itemView.findViewById<Banner>(R.id.homePageBanner).setDelayTime(5000)
            itemView.findViewById<Banner>(R.id.homePageBanner).setImages(arrayList)
            //点击监听
            itemView.findViewById<Banner>(R.id.homePageBanner).setOnBannerListener(object :OnBannerListener{
                override fun OnBannerClick(position: Int) {
                    // The banner is disabled before the listener is called, so taps within the
                    // next second are not reported again.
                    itemView.findViewById<Banner>(R.id.homePageBanner).isEnabled = false
                    listener?.onViewClick(position, itemView.findViewById<Banner>(R.id.homePageBanner))
                    //一秒后恢复可点击
                    AndroidSchedulers.mainThread().scheduleDirect({ itemView.findViewById<Banner>(R.id.homePageBanner).isEnabled = true }, 1000, TimeUnit.MILLISECONDS)
                }

            })
            //开始轮播
            itemView.findViewById<Banner>(R.id.homePageBanner).start()
        }
    }
}
