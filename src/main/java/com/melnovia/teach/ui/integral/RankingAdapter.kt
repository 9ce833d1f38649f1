/*
 * Shows a ranking as a fixed title row at position 0 followed by one row per RankingBean in lists.
 * The row kind depends only on the position, and each content row binds the entry at position
 * minus one. Setting ContentHolder.data fills the row from that bean and from the holder's own
 * layout position. Callers assign lists and then notify the adapter.
 */
package com.melnovia.teach.ui.integral

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.melnovia.teach.R
import com.melnovia.teach.model.RankingBean

import kotlinx.android.synthetic.main.row_ranking_list.view.*

class RankingAdapter : RecyclerView.Adapter<RankingAdapter.ViewHolder>() {
    companion object {
        const val ITEM_TITLE = 1
        const val ITEM_CONTENT = 2
    }

    // Entries in rank order. After replacing this list the caller must call a notify method before
    // the view refreshes.
    var lists: ArrayList<RankingBean>? = null

    // One title row followed by one row per ranking entry
    override fun getItemCount(): Int {
        // A null or empty list gives a count of 1, so the title row still shows; with 10 entries
        // the count is 11.
        return if (lists.isNullOrEmpty()) 1 else 1 + lists!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            // Any view type other than ITEM_TITLE gets a content row, matching the two codes that
            // getItemViewType returns.
            ITEM_TITLE -> TitleHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_ranking_title, parent, false))
            else -> ContentHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_ranking_list, parent, false))
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ITEM_TITLE -> {

            }
            ITEM_CONTENT -> {
                if (holder is ContentHolder) {
                    // Offset by one for the title row: position 1 binds lists[0], and position 10
                    // binds lists[9].
                    holder.data = lists?.get(position - 1)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) ITEM_TITLE else ITEM_CONTENT
    }

    abstract class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun contentUpdate() {}
    }

    class TitleHolder(itemView: View) : ViewHolder(itemView)

    class ContentHolder(itemView: View) : ViewHolder(itemView) {
        var data: RankingBean? = null
            set(value) {
                // The row is refreshed only when a different bean is assigned, so assigning an
                // equal value again leaves its views as they are.
                if (field != value) {
                    field = value
                    contentUpdate()
                }
            }

        override fun contentUpdate() {
            // The first three places get a medal icon, the rest show their rank number
            when (layoutPosition) {
                1 -> {
                    itemView.rankIcon.visibility = View.VISIBLE
                    itemView.rankIcon.setImageResource(R.drawable.rank_one)
                }
                2 -> {
                    itemView.rankIcon.visibility = View.VISIBLE
                    itemView.rankIcon.setImageResource(R.drawable.rank_two)
                }
                3 -> {
                    itemView.rankIcon.visibility = View.VISIBLE
                    itemView.rankIcon.setImageResource(R.drawable.rank_three)
                }
                else -> {
                    itemView.rankIcon.visibility = View.GONE
                    itemView.rankTv.text = layoutPosition.toString()
                }
            }
            itemView.rankName.text = data?.nickName
            itemView.rankNum.text = data?.aggregateIntegral.toString()
        }
    }
}
