/*
 * Binds purchased-course CollectionBean items to rows of row_all_course_list, each row labelled
 * "已购买". onBind hands the item to the data setter, which redraws the cover, title and subtitle
 * only when the item differs. Row taps are reported to the adapter's listener as onViewClick with
 * the current position.
 */
package com.melnovia.teach.ui.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.melnovia.teach.R
import com.melnovia.teach.model.CollectionBean
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.utils.loadCenterCrop

import kotlinx.android.synthetic.main.row_all_course_list.view.*

class AlreadyBuyAdapter : BaseAdapter<CollectionBean, AlreadyBuyAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.row_all_course_list, parent, false))
    }

    class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<CollectionBean>(itemView) {

        init {
            // The label is the same for every row, so it is set once per holder rather than on
            // each bind.
            itemView.buyTv.text = "已购买"
            itemView.setOnClickListener {
                // layoutPosition is read at tap time, so the activity indexes its list with the
                // row's current position.
                listener?.onViewClick(layoutPosition, it)
            }
        }

        var data: CollectionBean? = null
            set(value) {
                // The check uses CollectionBean equality, so rebinding an equal item skips
                // reloading the image and text.
                if (field != value) {
                    field = value
                    contentUpdate()
                }
            }

        fun contentUpdate() {
            itemView.courseIcon.loadCenterCrop(data?.coverUrl, 8)
            itemView.courseTitle.text = data?.title
            itemView.courseContent.text = data?.subTitle
        }

        override fun onBind(data: CollectionBean) {
            this.data = data
        }

        override fun onRecycled() {
        }
    }
}
