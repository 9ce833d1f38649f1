/*
 * Renders HomeSelectCourseBean.DataBean items as selectable text chips through BaseAdapter. onBind
 * sets data, and the setter redraws only for a different item. The chip's selected state follows
 * the item's select flag.
 */
package com.melnovia.teach.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.melnovia.teach.R
import com.melnovia.teach.model.HomeSelectCourseBean
import com.melnovia.teach.ui.BaseAdapter

import kotlinx.android.synthetic.main.row_home_select_moment.view.*

class HomeCourseAdapter : BaseAdapter<HomeSelectCourseBean.DataBean, HomeCourseAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_home_select_moment, parent, false))
    }

    override fun areItemContentsTheSame(oldData: HomeSelectCourseBean.DataBean, newData: HomeSelectCourseBean.DataBean): Boolean {
        // The diff uses deepEquals, while the data setter uses ordinary equals, so the two can
        // disagree on whether an item changed.
        return oldData.deepEquals(newData)
    }

    class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<HomeSelectCourseBean.DataBean>(itemView) {
        var data : HomeSelectCourseBean.DataBean? = null
            set(value) {
                if (field != value) {
                    field = value
                    contentUpdate()
                }
            }

        init {
            // Only the selectMoment view reacts to taps; the rest of the row does not call the
            // holder's listener.
            itemView.selectMoment.setOnClickListener(this)
        }

        override fun onBind(data: HomeSelectCourseBean.DataBean) {
            this.data = data
        }

        private fun contentUpdate() {
            itemView.selectMoment.text = data?.content
            // A null select flag draws the chip as unselected.
            itemView.selectMoment.isSelected = data?.select ?: false
        }

        override fun onRecycled() {
        }
    }
}
