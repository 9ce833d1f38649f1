/*
 * Shows CourseRecordBean items as rows inflated from row_all_course_list. onBind only stores the
 * bean in data. The setter of data calls contentUpdate, which fills the cover image, title,
 * subtitle and price view, but only when the stored bean changes. The click listener is attached
 * once per holder and reports the row's position through the adapter listener.
 */
package com.melnovia.teach.ui.course

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.melnovia.teach.R
import com.melnovia.teach.model.CourseRecordBean
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.utils.loadCenterCrop
import com.melnovia.teach.view.CoursePriceTypeView

class CourseRecordAdapter:BaseAdapter<CourseRecordBean, CourseRecordAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_all_course_list, parent, false)
        )
    }

    class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<CourseRecordBean>(itemView) {
        /**
         * The setter compares with !=, which uses equals. Rebinding the same bean, or one equal to
         * it, leaves the views untouched.
         */
        var data: CourseRecordBean? = null
            set(value) {
                if (field != value) {
                    field = value
                    contentUpdate()
                }
            }

        init {
            // This is registered once, when the holder is created. layoutPosition is read at click
            // time, so it reflects the row's current place in the list. If no listener is set,
            // clicks are ignored.
            itemView.setOnClickListener {
                listener?.onViewClick(layoutPosition, it)
            }
        }

        override fun onBind(data: CourseRecordBean) {
           this.data = data
        }

        /**
         * contentUpdate reads the nullable data. When data is null, each view receives null for
         * its field.
         */
        fun contentUpdate() {

            itemView.findViewById<ImageView>(R.id.courseIcon).loadCenterCrop(data?.coverUrl,8)
            itemView.findViewById<TextView>(R.id.courseTitle).text=data?.title
            itemView.findViewById<TextView>(R.id.courseContent).text =data?.subtitle
            itemView.findViewById<CoursePriceTypeView>(R.id.coursePrice).data = data?.goods

        }

        /**
         * Nothing is reset here, so data keeps the last bean. If the holder is later bound to an
         * equal bean, contentUpdate is skipped.
         */
        override fun onRecycled() {
        }
    }
}
