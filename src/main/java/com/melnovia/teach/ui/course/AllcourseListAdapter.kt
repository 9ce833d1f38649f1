/*
 * Binds CourseFilterBean items to row_all_course_list rows. Each ViewHolder keeps its current item
 * and redraws the cover, title, subtitle and price only when a different item is bound.
 */
package com.melnovia.teach.ui.course

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.melnovia.teach.R
import com.melnovia.teach.model.CourseFilterBean
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.utils.loadCenterCrop
import com.melnovia.teach.view.CoursePriceTypeView

class AllcourseListAdapter : BaseAdapter<CourseFilterBean, AllcourseListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.row_all_course_list, parent, false)
        return ViewHolder(itemView)
    }

    override fun areItemContentsTheSame(oldData: CourseFilterBean, newData: CourseFilterBean): Boolean {
        // Contents count as unchanged only when the beans are equal and also share an id.
        return oldData == newData && oldData.id == newData.id
    }

    class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<CourseFilterBean>(itemView) {

        init {
            // The holder itself is registered as the click listener for the whole row.
            itemView.setOnClickListener(this)
        }

        /**
         * Compared with equals, so binding an equal bean again skips contentUpdate and keeps the
         * views as drawn.
         */
        var itemData: CourseFilterBean? = null
            set(value) {
                if (field != value) {
                    field = value
                    contentUpdate()
                }
            }

        override fun onBind(data: CourseFilterBean) {
            itemData = data
        }

        override fun onRecycled() {
        }

        fun contentUpdate() {
            // Reads itemData with safe calls, so a null item passes a null URL and sets empty
            // texts and null price data.
            itemView.findViewById<ImageView>(R.id.courseIcon).loadCenterCrop(itemData?.previewCoverUrl, 8)
            itemView.findViewById<TextView>(R.id.courseTitle).text = itemData?.title
            itemView.findViewById<TextView>(R.id.courseContent).text = itemData?.subtitle
            itemView.findViewById<CoursePriceTypeView>(R.id.coursePrice).data = itemData?.goods

        }
    }
}
