/*
 * Binds CollectionBean items to row_study_item views, showing each one's title and subtitle.
 * onBind hands the item to the holder, and the itemData setter redraws only when the item changes.
 */
package com.melnovia.teach.ui.train

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melnovia.teach.R
import com.melnovia.teach.model.CollectionBean
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.view.LabelBarView
import kotlinx.android.synthetic.main.row_study_item.view.*

class ProjectCourseListAdapter : BaseAdapter<CollectionBean, ProjectCourseListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_study_item, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<CollectionBean>(itemView) {
        var itemData: CollectionBean? = null
            set(value) {
                // Compared with equals, so rebinding an equal item skips contentUpdate and leaves
                // the views unchanged.
                if (field != value) {
                    field = value
                    contentUpdate()
                }
            }


        init {
            // The holder is its own listener for taps on the whole row.
            itemView.setOnClickListener(this)
        }

        override fun onBind(data: CollectionBean) {
            itemData = data
        }

        override fun onRecycled() {

        }

        fun contentUpdate() {
            itemView.studyItem.setTitle(itemData?.title)
            // A null subTitle is shown as empty text.
            itemView.studyItem.setContent(itemData?.subTitle?.toString() ?: "")
        }

    }
}
