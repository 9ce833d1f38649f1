/*
 * Inflates one row per item, shows the item's content and select flag in its selectMoment text
 * view, and uses deepEquals to decide whether two items' contents match.
 */
package com.melnovia.teach.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.melnovia.teach.R
import com.melnovia.teach.model.HomeEquipmentBean
import com.melnovia.teach.ui.BaseAdapter
import kotlinx.android.synthetic.main.row_home_select_moment.view.*

class HomeEquipmentAdapter : BaseAdapter<HomeEquipmentBean.DataBean, HomeEquipmentAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return LayoutInflater.from(parent.context).inflate(R.layout.row_home_select_moment, parent, false)
            .run(HomeEquipmentAdapter::ViewHolder)
    }

    override fun areItemContentsTheSame(oldData: HomeEquipmentBean.DataBean, newData: HomeEquipmentBean.DataBean): Boolean {
        return oldData.deepEquals(newData)
    }

    class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<HomeEquipmentBean.DataBean>(itemView) {
        /**
         * The setter calls contentUpdate only when the new item is not equal to the current one,
         * so rebinding an equal item leaves the view as it is.
         */
        var data: HomeEquipmentBean.DataBean? = null
            set(value) {
                if (field != value) {
                    field = value
                    contentUpdate()
                }
            }

        init {
            // The holder handles taps on the text view itself, and the listener is attached once
            // per holder rather than on each bind.
            itemView.selectMoment.setOnClickListener(this)
        }

        override fun onBind(data: HomeEquipmentBean.DataBean) {
            this.data = data
        }

        private fun contentUpdate() {
            itemView.selectMoment.text = data?.content
            // With no bound item, the text is set to null and the selection falls back to false.
            itemView.selectMoment.isSelected = data?.select ?: false
        }

        override fun onRecycled() {

        }
    }
}
