/*
 * Binds TabLayoutBean items as time-range cards. Each card has a category name, a month-range text
 * and a background that marks whether it is selected.
 */
package com.melnovia.teach.ui.course

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melnovia.teach.R
import com.melnovia.teach.model.TabLayoutBean
import com.melnovia.teach.ui.BaseAdapter
import kotlinx.android.synthetic.main.row_course_motion_list.view.*

class CourseMotionTimeAdapter :
    BaseAdapter<TabLayoutBean, CourseMotionTimeAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.row_course_motion_list, parent, false
            )
        )
    }


    override fun areItemContentsTheSame(oldData: TabLayoutBean, newData: TabLayoutBean): Boolean {
        return (oldData.select != newData.select) && (oldData.id != newData.id)
    }

    class ViewHolder(itemView: View) :
        BaseAdapter.ViewHolder<TabLayoutBean>(itemView) {
        override fun onBind(data: TabLayoutBean) {
            itemView.courseTimeName.text = data.categoryName
            // lowerMonth and upperMonth are turned into strings and filled into the tv_course_time
            // format in that order.
            itemView.courseTimeContent.text = itemView.context.resources.getString(
                R.string.tv_course_time, data.lowerMonth.toString(), data.upperMonth.toString()
            )
            // Setting the background in both branches keeps a recycled card from showing a stale
            // highlight.
            if (data.select) {
                itemView.courseLayout.setBackgroundResource(R.drawable.shape_border_radius30_ffa500)
            } else {
                itemView.courseLayout.setBackgroundResource(R.drawable.shape_border_radius30_f9f9f9)
            }
        }

        override fun onRecycled() {

        }

    }
}
