/*
 * Shows plain strings as course-type labels, each in a row_course_list_type row. A tap on the
 * label is reported through the shared listener with the row's position.
 */
package com.melnovia.teach.ui.course

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melnovia.teach.R
import com.melnovia.teach.ui.BaseAdapter

class CourseListTypeAdapter : BaseAdapter<String, CourseListTypeAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_course_list_type, parent, false)
        return CourseListTypeAdapter.ViewHolder(view)
    }

    open class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<String>(itemView) {
        override fun onBind(data: String) {
            itemView.findViewById<TextView>(R.id.typeName).text = data
            // The listener is replaced on every bind. layoutPosition is read at click time, so the
            // reported index follows the row even after items move.
            itemView.findViewById<TextView>(R.id.typeName).setOnClickListener {
                listener?.onViewClick(layoutPosition, it)
            }
        }

        open fun contentUpdate() {
        }

        override fun onRecycled() {
        }

    }

}
