/*
 * Shows home navigator entries as rows with an icon and a name. Equal items are treated as
 * unchanged content. A tap reports the holder's adapter position and the clicked view to the
 * adapter's listener.
 */
package com.melnovia.teach.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.melnovia.teach.R
import com.melnovia.teach.model.AppHomeNavigatorVOList
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.utils.load

class HomePageSubmitAdapter : BaseAdapter<AppHomeNavigatorVOList, HomePageSubmitAdapter.ViewHolder>() {

    /**
     * Uses the entry's equals, so any field difference counts as changed content.
     */
    override fun areItemContentsTheSame(oldItem: AppHomeNavigatorVOList, newItem: AppHomeNavigatorVOList): Boolean {
        return oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomePageSubmitAdapter.ViewHolder {
        return HomePageSubmitAdapter.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_home_page_submit, parent, false))
    }


    class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<AppHomeNavigatorVOList>(itemView) {
        init {
            // Only covers clicks until the first bind: contentUpdate then replaces this listener
            // with the lambda below.
            itemView.setOnClickListener(this)
        }

        /**
         * Rebinding an equal entry skips contentUpdate, which avoids reloading the icon.
         */
        var data: AppHomeNavigatorVOList? = null
            set(newData) {
                if (field != newData) {
                    field = newData
                    contentUpdate()
                }
            }

        override fun onBind(newData: AppHomeNavigatorVOList) {
            data = newData
        }

        override fun onRecycled() {

        }

        private fun contentUpdate() {

            // The URL may be null when data is null. The load extension receives it as is.
            itemView.findViewById<ImageView>(R.id.icon).load(data?.iconUrl)
            itemView.findViewById<TextView>(R.id.title).text = data?.iconName

            itemView.setOnClickListener {
                // adapterPosition is read at click time, so it reflects the holder's current place
                // in the list.
                listener?.onViewClick(adapterPosition, it)
            }

        }
    }
}
