/*
 * Shows course cards in a RecyclerView list. onCreateViewHolder inflates each row, and onBind
 * passes a HomeCourseBean to the holder. The holder's setter redraws the row only when the bean
 * differs from the one it already shows. A click on the whole row and a click on the follow icon
 * both go to the listener, if one is set, with the row's layout position. The whole-row click
 * passes the allClassLayout card rather than the clicked view, so the listener can tell the two
 * apart by view.
 */
package com.melnovia.teach.ui.course

import android.support.v7.widget.CardView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.melnovia.teach.R
import com.melnovia.teach.model.HomeCourseBean
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.utils.load
import com.melnovia.teach.view.CoursePriceTypeView

import org.jetbrains.anko.dip

class AddCourseAdapter : BaseAdapter<HomeCourseBean, AddCourseAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_all_class_room, parent, false)
        return ViewHolder(view)
    }

    override fun areItemContentsTheSame(oldData: HomeCourseBean, newData: HomeCourseBean): Boolean {
        // Only id and the favourite flag are compared, so this returns true even when the title,
        // price, cover or learner count differ.
        return oldData.id == newData.id && oldData.isFavority == newData.isFavority
    }

    class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<HomeCourseBean>(itemView) {

        var itemData: HomeCourseBean? = null
            set(value) {
                // Rebinding an equal bean, as defined by HomeCourseBean's equals, skips
                // contentUpdate entirely.
                if (field != value) {
                    field = value
                    contentUpdate()
                }
            }

        init {
            // The card found inside the row is passed, not itemView, which lets the listener
            // distinguish this from the follow-icon click below.
            itemView.setOnClickListener { listener?.onViewClick(layoutPosition, itemView.findViewById<CardView>(R.id.allClassLayout)) }
            itemView.findViewById<ImageView>(R.id.follow).setOnClickListener {
                listener?.onViewClick(layoutPosition, it)
            }
        }

        override fun onBind(data: HomeCourseBean) {
            itemData = data
        }

        override fun onRecycled() {

        }

        fun contentUpdate() {
            itemData?.let {
                // The preview cover is used whenever it is non-null, otherwise coverUrl; the
                // second argument is 5dp converted to pixels for this device.
                itemView.findViewById<ImageView>(R.id.classBg).load(it.previewCoverUrl ?: it.coverUrl, itemView.context.dip(5))
                itemView.findViewById<TextView>(R.id.learnersCount).text = itemView.context.getString(R.string.ex_lookingNum, it.learnCnt)
                // When both bounds are 6 this shows "6月龄"; for 6 and 12 it shows "6-12月龄".
                itemView.findViewById<TextView>(R.id.classAge).text = "${if (it.lowerMonth == it.upperMonth) it.lowerMonth else "${it.lowerMonth}-${it.upperMonth}"}月龄"
                itemView.findViewById<TextView>(R.id.classTitle).text = it.title
                itemView.findViewById<CoursePriceTypeView>(R.id.classPriceType).data = it.goods
                itemView.findViewById<CoursePriceTypeView>(R.id.classPriceType).updateDisCount(1)
                // Only isFavority == 0 shows the not-collected icon; any other value shows the
                // collected one.
                itemView.findViewById<ImageView>(R.id.follow).setImageResource(if (it.isFavority == 0) R.drawable.icon_collect_white_no else R.drawable.icon_have_collect_50)
            }
        }
    }
}
