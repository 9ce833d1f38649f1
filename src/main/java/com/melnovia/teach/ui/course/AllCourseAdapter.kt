/*
 * Shows the category tabs. Each row displays a bean's dictLabel and is marked selected and bold
 * when the bean's select flag is true. The holder redraws only when a different bean is bound.
 * contentUpdate makes the holder itself the row's click listener, so row clicks go through the
 * base holder's handling.
 */
package com.melnovia.teach.ui.course

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.melnovia.teach.R
import com.melnovia.teach.model.AllCourseTitleBean
import com.melnovia.teach.ui.BaseAdapter

class AllCourseAdapter : BaseAdapter<AllCourseTitleBean, AllCourseAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_all_course, parent, false)
        return ViewHolder(view)
    }

    override fun areItemContentsTheSame(oldData: AllCourseTitleBean, newData: AllCourseTitleBean): Boolean {
        // The separate select check matters when select is not part of the bean's equality; the
        // activity swaps in copies with select flipped so a tab change counts as a content change.
        return oldData == newData && oldData.select == newData.select
    }

    class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<AllCourseTitleBean>(itemView) {

        var data: AllCourseTitleBean? = null
            set(value) {
                // A bean that compares equal to the current one leaves the row untouched,
                // including its click listener.
                if (field != value) {
                    field = value
                    contentUpdate()
                }
            }

        override fun onBind(data: AllCourseTitleBean) {
            this.data = data
        }

        override fun onRecycled() {

        }

        fun contentUpdate() {
            itemView.findViewById<TextView>(R.id.courseTab).isSelected = data?.select ?: false
            // This runs on every redraw rather than once in an init block, so a row gets no click
            // handling until its first bean is bound.
            itemView.setOnClickListener(this)
            itemView.findViewById<TextView>(R.id.courseTab).text = data?.dictLabel
            // A null bean or an unselected one gives normal weight.
            itemView.findViewById<TextView>(R.id.courseTab).setTypeface(Typeface.SANS_SERIF, if (data?.select == true) Typeface.BOLD else Typeface.NORMAL)
        }
    }
}
