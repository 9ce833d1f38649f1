/*
 * Shows a horizontally scrolled strip of string labels in which the first and last positions are
 * empty spacer rows and every position between them is a fixed-width label cell. getItemViewType
 * picks the row kind from the position alone, onCreateViewHolder inflates and sizes a matching
 * holder, and onBindViewHolder hands content rows their string. All widths come from the screen
 * width minus 100 dp, so the spacers and cells keep their proportions on any screen. Attach and
 * detach events are forwarded to an optional ScrollListener, so a host can react as rows enter and
 * leave the screen.
 */
package com.melnovia.teach.ui.study

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melnovia.teach.R
import com.melnovia.teach.utils.DeviceUtil
import kotlinx.android.synthetic.main.row_study_month.view.*
import kotlinx.android.synthetic.main.row_study_month_starts.view.*
import org.jetbrains.anko.dip
import java.util.ArrayList

class MonthStudyAdapter(var lists: ArrayList<String>) : RecyclerView.Adapter<MonthStudyAdapter.ViewHolder>() {


    /**
     * Called after the base adapter has handled the event, once for every holder of any row kind
     * that is attached to or detached from the window.
     */
    interface ScrollListener {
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
     * Stays null until a host assigns it, and events raised before then are dropped.
     */
    var scrollListener: ScrollListener? = null

    /**
     * Spacer rows bind nothing, and the as? cast leaves any holder that is not a ContentHolder
     * untouched.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ITEM_START -> {
            }
            ITEM_END -> {
            }
            ITEM_CONTENT -> {
                val poss = position
                (holder as? ContentHolder)?.itemData = lists[poss]

            }
        }
    }


    override fun getItemCount(): Int {
        return lists.size
    }

    /**
     * Position 0 is tested first, so a one-element list yields only ITEM_START and never ITEM_END.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> ITEM_START
            lists.size - 1 -> {
                ITEM_END
            }
            else -> {
                ITEM_CONTENT
            }

        }
    }

    /**
     * These values only tell the row kinds apart, and onCreateViewHolder treats any value other
     * than start or end as content.
     */
    companion object {
        const val ITEM_START = 1
        const val ITEM_END = 3
        const val ITEM_CONTENT = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = when (viewType) {
            ITEM_START -> {
                StartHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.row_study_month_starts, parent, false)
                )
            }
            ITEM_END -> {
                // Uses the same layout as StartHolder and sizes the same emptyStart view, so the
                // two spacers are always equal in width.
                EndHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.row_study_month_starts, parent, false)
                )
            }
            else -> {
                ContentHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.row_study_month, parent, false)
                )
            }
        }
        return holder
    }

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun contentUpdate() {

        }
    }

    class StartHolder(itemView: View) : ViewHolder(itemView) {
        init {
            // For example, if the screen is 1080 px wide and dip(100) is 300 px, the spacer is
            // (1080 - 300) / 2 = 390 px.
            val spacerWidth = (DeviceUtil.screenSize.width - itemView.context.dip(100)) / 2
            val layoutParam = itemView.emptyStart.layoutParams
            layoutParam.width = spacerWidth
            itemView.emptyStart.layoutParams = layoutParam
        }
    }

    class EndHolder(itemView: View) : ViewHolder(itemView) {
        init {
            val spacerWidth = (DeviceUtil.screenSize.width - itemView.context.dip(100)) / 2
            val layoutParam = itemView.emptyStart.layoutParams
            layoutParam.width = spacerWidth
            itemView.emptyStart.layoutParams = layoutParam
        }
    }

    class ContentHolder(itemView: View) : ViewHolder(itemView) {

        init {
            // Uses a fifth of the same span, so on that 1080 px screen each cell is 780 / 5 = 156
            // px wide.
            val itemWidth = (DeviceUtil.screenSize.width - itemView.context.dip(100)) / 5
            val layoutParam = itemView.monthLayout.layoutParams
            layoutParam.width = itemWidth
            itemView.monthLayout.layoutParams = layoutParam
        }

        /**
         * The setter refreshes the label straight away, so assigning this value is the whole bind
         * step.
         */
        var itemData: String? = null
            set(value) {
                field = value
                contentUpdate()
            }

        override fun contentUpdate() {
            super.contentUpdate()
            itemView.monthContent.text = itemData
        }
    }
}
