/*
 * Binds CourseMotionSortBean entries into the sort-option rows of CourseMotionListSortFragment,
 * which flips the select flags on a click and calls setData again. Each row shows the option name,
 * shows its arrow only when the option is selected, and colors the title by the same flag.
 */
package com.melnovia.teach.ui.course

import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melnovia.teach.R
import com.melnovia.teach.model.CourseMotionSortBean
import com.melnovia.teach.ui.BaseAdapter
import kotlinx.android.synthetic.main.row_course_motion_sort.view.*

class CourseMotionSortAdapter :
    BaseAdapter<CourseMotionSortBean, CourseMotionSortAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.row_course_motion_sort, parent, false
            )
        )
    }


    override fun areItemContentsTheSame(
        oldData: CourseMotionSortBean, newData: CourseMotionSortBean
    ): Boolean {
        return (oldData.select != newData.select) && (oldData.name != newData.name)
    }

    class ViewHolder(itemView: View) :
        BaseAdapter.ViewHolder<CourseMotionSortBean>(itemView) {
        /**
         * Arrow visibility and title color are both set on every bind, so a reused row loses the
         * selected look of the item it showed before.
         */
        override fun onBind(data: CourseMotionSortBean) {
            itemView.courseSort.setTitle(data.name)
            itemView.courseSort.setHasArrows(data.select)
            if (data.select) {
                itemView.courseSort.setTitleColor(
                    ContextCompat.getColor(
                        itemView.context, R.color.color_feca32
                    )
                )
            } else {
                itemView.courseSort.setTitleColor(
                    ContextCompat.getColor(
                        itemView.context, R.color.color_343434
                    )
                )
            }
        }

        override fun onRecycled() {

        }

    }
}
