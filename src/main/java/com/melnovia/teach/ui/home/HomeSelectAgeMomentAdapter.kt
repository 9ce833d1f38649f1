/*
 * Shows age-moment choices as rows of text. Each row marks the choice as selected from the bean's
 * flag. Clicks are registered on the selectMoment text view only, not on the whole row. Contents
 * are compared with the bean's deepEquals.
 */
package com.melnovia.teach.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melnovia.teach.R
import com.melnovia.teach.model.HomeSelectAgeMomentBean
import com.melnovia.teach.ui.BaseAdapter

class HomeSelectAgeMomentAdapter : BaseAdapter<HomeSelectAgeMomentBean, HomeSelectAgeMomentAdapter.ViewHolder>() {

    override fun areItemContentsTheSame(oldItem: HomeSelectAgeMomentBean, newItem: HomeSelectAgeMomentBean): Boolean {
        // deepEquals is used instead of equals, so a change in the selection flag can be seen as
        // changed content.
        return oldItem.deepEquals(newItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeSelectAgeMomentAdapter.ViewHolder {
        return HomeSelectAgeMomentAdapter.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_home_select_moment, parent, false))
    }


    class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<HomeSelectAgeMomentBean>(itemView) {
        init {
            // The holder itself is the click handler, attached to this view only.
            itemView.findViewById<TextView>(R.id.selectMoment).setOnClickListener(this)
        }

        /**
         * The view updates only when the bound bean differs by equals, so an equal bean leaves the
         * view untouched.
         */
        var data: HomeSelectAgeMomentBean? = null
            set(newData) {
                if (field != newData) {
                    field = newData
                    contentUpdate()
                }
            }

        override fun onBind(newData: HomeSelectAgeMomentBean) {
            data = newData
        }

        override fun onRecycled() {

        }

        private fun contentUpdate() {

            itemView.findViewById<TextView>(R.id.selectMoment).text = data?.moment
            // A null bean or a null flag both give the unselected state.
            itemView.findViewById<TextView>(R.id.selectMoment).isSelected = data?.momentSelect?:false

        }
    }
}
