/*
 * Binds collection items into course rows: each new holder inflates row_project_course, and
 * binding stores the bean, which redraws the cover image, title, subtitle and formatted duration.
 */
package com.melnovia.teach.ui.train

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melnovia.teach.R
import com.melnovia.teach.model.CollectionBean
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.utils.loadCenterCrop
import com.melnovia.teach.utils.VideoUtil
import kotlinx.android.synthetic.main.row_project_course.view.*

class RecommentListAdapter : BaseAdapter<CollectionBean, RecommentListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_project_course, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<CollectionBean>(itemView) {
        /**
         * Setting a value equal to the current one does nothing, so rebinding an equal bean leaves
         * the row as drawn, while a new value redraws through contentUpdate.
         */
        var itemData: CollectionBean? = null
            set(value) {
                if (field != value) {
                    field = value
                    contentUpdate()
                }
            }

        init {
            // The holder registers itself as the row's click listener, so a tap anywhere on the
            // row reaches the click handling in BaseAdapter.ViewHolder.
            itemView.setOnClickListener(this)
        }

        override fun onBind(data: CollectionBean) {
            itemData = data
        }

        override fun onRecycled() {

        }

        fun contentUpdate() {

            itemView.courseImg.loadCenterCrop(itemData?.coverUrl, 12)
            itemView.courseTitle.text = itemData?.title
            itemView.projectContent.text = itemData?.subTitle
            // A null duration counts as 0, and the value is multiplied by 1000 before formatting,
            // so 90 becomes 90000.
            itemView.projectTime.text = VideoUtil.formatTime((itemData?.videoDuration ?: 0L) * 1000)

        }
    }
}
