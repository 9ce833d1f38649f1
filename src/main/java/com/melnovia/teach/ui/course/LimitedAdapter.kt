/*
 * Feeds a RecyclerView with one banner row at position 0, followed by one course row per entry in
 * lists. The adapter reads its public fields at bind time and pushes them into holders through
 * property setters. Each setter re-renders through contentUpdate only when the value actually
 * changes. Clicks from both row kinds go to the shared listener, with course rows reporting their
 * index in lists rather than their adapter position.
 */
package com.melnovia.teach.ui.course

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.melnovia.teach.R
import com.melnovia.teach.model.CourseFilterBean
import com.melnovia.teach.model.HomeBannerVO
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.utils.loadCenterCrop

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.row_limited_list.view.*
import kotlinx.android.synthetic.main.row_limited_title.view.*

import java.util.concurrent.TimeUnit

class LimitedAdapter : RecyclerView.Adapter<LimitedAdapter.ViewHolder>() {

    companion object {
        const val ITEM_TITLE = 1
        const val ITEM_CONTENT = 2
    }

    var listener: BaseAdapter.Listener? = null

    var bannerListData: List<HomeBannerVO>? = null

    var lists: List<CourseFilterBean>? = null

    /**
     * Forwarded to every course row: 1 and 2 pick the button label, and any other value leaves
     * whatever label the row already shows.
     */
    var type = 1

    // The first row is always the banner title, followed by one row per course
    override fun getItemCount(): Int {
        // A null or empty list still yields the banner row, e.g. three courses give 4 rows and
        // none gives 1.
        return if (lists.isNullOrEmpty()) {
            1
        } else {
            1 + lists!!.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: ViewHolder
        when(viewType){
            ITEM_TITLE -> {
                view = TitleHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_limited_title, parent, false))
            }
            else -> {
                view = ContentHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_limited_list, parent, false))
            }
        }
        return view
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ITEM_TITLE -> {
                // The safe cast guards against a holder of the wrong kind, which is then left
                // unbound.
                if (holder as? TitleHolder != null) {
                    holder.data = bannerListData
                    holder.listener = listener
                }
            }
            ITEM_CONTENT -> {
                if (holder as? ContentHolder != null){
                    // Subtracting one skips the banner row, so adapter position 1 reads lists[0].
                    // Content rows only exist when lists is non-empty, which keeps the index in
                    // bounds.
                    holder.data = lists?.get(position - 1)
                    holder.type = type
                    holder.listener = listener
                }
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


    abstract class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        open fun contentUpdate() {
        }
    }

    class ContentHolder(itemView: View) : ViewHolder(itemView) {

        var listener: BaseAdapter.Listener? = null

        var type = 1
            set(value) {
                // Because of the equality check, rebinding a recycled holder with an equal bean
                // skips contentUpdate entirely.
                if (field != value) {
                    field = value
                    contentUpdate()
                }
            }

        var data: CourseFilterBean? = null
            set(value) {
                if (field != value) {
                    field = value
                    contentUpdate()
                }
            }

        /**
         * Runs once at inflation, before any data arrives, so a fresh row already shows the type-1
         * label and hides spellNum.
         */
        init {
            itemView.limitBtn.text = "限时抢"
            itemView.spellNum.visibility = View.GONE
        }

        override fun contentUpdate() {

            itemView.limitBtn.setOnClickListener {
                // layoutPosition minus one converts the row position to an index into lists. The
                // listener field is read when the click fires, so setting it after data still
                // takes effect.
                listener?.onViewClick(layoutPosition - 1, it)
            }
            itemView.setOnClickListener {
                listener?.onViewClick(layoutPosition - 1, it)
            }
            itemView.limitIcon.loadCenterCrop(data?.previewCoverUrl, 8)
            itemView.limitTitle.text = data?.title
            itemView.limitContent.text = data?.subtitle
            itemView.classPriceType.data = data?.goods
            when (type) {
                1 -> {
                    itemView.limitBtn.text = "限时抢"
                }
                2 -> {
                    itemView.limitBtn.text = "去购买"
                }
            }
        }

    }

    class TitleHolder(itemView: View) : ViewHolder(itemView) {

        /**
         * Reused buffer of cover URLs, cleared and refilled on every update.
         */
        private val arrayList = mutableListOf<String>()

        var listener: BaseAdapter.Listener? = null

        var data: List<HomeBannerVO>? = null
            set(value) {
                if (field != value) {
                    field = value
                    contentUpdate()
                }
            }

        /**
         * Only called from the data setter, so setting the listener alone does not rebuild the
         * banner.
         */
        override fun contentUpdate() {
            super.contentUpdate()
            arrayList.clear()
            data?.forEach {
                // A missing cover becomes an empty entry instead of being dropped, keeping image
                // indices aligned with data.
                arrayList.add(it.coverUrl ?: "")
            }
            itemView.homePageBanner
                    .isAutoPlay(false)
                    .setDelayTime(5000)
                    .setImages(arrayList)
                    .setOnBannerListener {
                        // Block further banner clicks for one second
                        itemView.homePageBanner.isEnabled = false
                        // it is the clicked banner index, which is passed as the position.
                        listener?.onViewClick(it, itemView.homePageBanner)
                        // The re-enable is posted to the main thread 1000 ms later.
                        AndroidSchedulers.mainThread().scheduleDirect({
                            itemView.homePageBanner.isEnabled = true
                        }, 1000, TimeUnit.MILLISECONDS)
                    }
                    .start()

        }
    }


}
