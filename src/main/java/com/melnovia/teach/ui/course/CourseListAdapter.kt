/*
 * Lists courses as rows with a title, a cover image and a favourite icon. Clicks on a row or on
 * its follow button are reported to the adapter's listener together with the row position.
 * onCreateViewHolder builds a CourseViewHolder for every view type. That holder redraws only when
 * its bound bean changes. areItemContentsTheSame reports a row as unchanged only when the beans
 * are equal and also share id and isFavority.
 */
package com.melnovia.teach.ui.course

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.melnovia.teach.R
import com.melnovia.teach.model.SecondPageBean
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.utils.load

import kotlinx.android.synthetic.main.row_course_list.view.*

class CourseListAdapter : BaseAdapter<SecondPageBean, CourseListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inFlater = LayoutInflater.from(parent.context).inflate(R.layout.row_course_list, parent, false)
        return CourseViewHolder(inFlater)
    }

    // Base holder whose hooks do nothing; contentUpdate is the redraw hook that CourseViewHolder
    // overrides.
    open class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<SecondPageBean>(itemView) {
        override fun onBind(data: SecondPageBean) {
        }

        override fun onRecycled() {
        }

        open fun contentUpdate() {

        }
    }

    override fun areItemContentsTheSame(oldData: SecondPageBean, newData: SecondPageBean): Boolean {
        return oldData == newData && oldData.id == newData.id && oldData.isFavority == newData.isFavority
    }

    class CourseViewHolder(itemView: View) : ViewHolder(itemView) {
        /**
         * The setter compares with equals, so binding the same bean or an equal one again skips
         * contentUpdate and leaves the row as drawn.
         */
        var data: SecondPageBean? = null
            set(value) {
                if (field != value) {
                    field = value
                    contentUpdate()
                }
            }

        override fun onBind(data: SecondPageBean) {
            super.onBind(data)
            this.data = data
        }

        override fun contentUpdate() {
            super.contentUpdate()
            itemView.classTitle.text = data?.title
            itemView.classBg.load(data?.coverUrl)
            // An isFavority of 0 shows the follow icon; any other value, or null data, shows the
            // collected icon.
            itemView.courseFollow.setImageResource(if (data?.isFavority == 0) R.drawable.icon_course_follow else R.drawable.icon_have_collect_50)
        }

        init {
            // Both listeners pass layoutPosition and the clicked view, so a receiver tells a row
            // click from a follow click by the view; with no listener set, clicks are ignored.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    listener?.onViewClick(layoutPosition, v)
                }
            })
            itemView.courseFollow.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    listener?.onViewClick(layoutPosition, v)
                }

            })
        }

    }
}
