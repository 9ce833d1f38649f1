/*
 * Shows selectable years as rows of text. It works like the moment adapter, with the year as text
 * and the select flag driving the selected state. Clicks are attached to the selectYear text view.
 * Contents are compared with deepEquals.
 */
package com.melnovia.teach.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melnovia.teach.R
import com.melnovia.teach.model.HomeSelectAgeYearBean
import com.melnovia.teach.ui.BaseAdapter

class HomeSelectAgeYearAdapter : BaseAdapter<HomeSelectAgeYearBean, HomeSelectAgeYearAdapter.ViewHolder>() {

    override fun areItemContentsTheSame(oldItem: HomeSelectAgeYearBean, newItem: HomeSelectAgeYearBean): Boolean {
        // deepEquals decides whether a year row's content changed, so a change in the select flag
        // counts as changed content.
        return oldItem.deepEquals(newItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeSelectAgeYearAdapter.ViewHolder {
        return HomeSelectAgeYearAdapter.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_home_select_year, parent, false))
    }


    class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<HomeSelectAgeYearBean>(itemView) {
        init {
            // Only the year text view forwards clicks to the holder.
            itemView.findViewById<TextView>(R.id.selectYear).setOnClickListener(this)
        }

        var data: HomeSelectAgeYearBean? = null
            set(newData) {
                // Redraws only when the new bean is not equal to the current one.
                if (field != newData) {
                    field = newData
                    contentUpdate()
                }
            }

        override fun onBind(newData: HomeSelectAgeYearBean) {
            data = newData
        }

        override fun onRecycled() {

        }

        private fun contentUpdate() {

            // With a null bean, toString on the null year gives the text "null".
            itemView.findViewById<TextView>(R.id.selectYear).text = data?.year.toString()
            // Falls back to unselected when the bean or its flag is null.
            itemView.findViewById<TextView>(R.id.selectYear).isSelected = data?.select?:false

        }
    }
}
