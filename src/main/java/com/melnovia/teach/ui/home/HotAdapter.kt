/*
 * Shows free course items as rows with a title, an optional subtitle and a cover image. The
 * adapter's type is passed into each holder when it is created, and that value decides whether the
 * subtitle is shown. Rows are diffed by equals and report whole-row clicks through the holder.
 */
package com.melnovia.teach.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.melnovia.teach.R
import com.melnovia.teach.model.HomeIndexBean
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.utils.load

/**
 * type is read only in onCreateViewHolder, so changing it later affects only holders created after
 * the change.
 */
class HotAdapter(var type: Int) : BaseAdapter<HomeIndexBean.FreeCourseSubList, HotAdapter.ViewHolder>() {

    override fun areItemContentsTheSame(oldItem: HomeIndexBean.FreeCourseSubList, newItem: HomeIndexBean.FreeCourseSubList): Boolean {
        return oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Each holder keeps its own copy of type, taken when the holder is created.
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_home_hot, parent, false),type)
    }

    class ViewHolder(itemView: View,var type:Int) : BaseAdapter.ViewHolder<HomeIndexBean.FreeCourseSubList>(itemView) {
        init {
            itemView.setOnClickListener(this)
        }

        var data: HomeIndexBean.FreeCourseSubList? = null
            set(newData) {
                // An equal item skips contentUpdate, so the title, subtitle and cover are not set
                // again.
                if (field != newData) {
                    field = newData
                    contentUpdate()
                }
            }

        override fun onBind(newData: HomeIndexBean.FreeCourseSubList) {
            data = newData
        }

        override fun onRecycled() {

        }

        private fun contentUpdate() {

            itemView.findViewById<TextView>(R.id.hotTitle).text =  data?.title
            // Type 2 hides the subtitle. Any other value, such as 1, shows it with data.subtitle.
            if(type==2){
                itemView.findViewById<TextView>(R.id.hotContent).visibility =View.GONE
            }else{
                // Visibility is set in both branches, so a reused view never keeps a GONE state
                // from an earlier bind.
                itemView.findViewById<TextView>(R.id.hotContent).visibility =View.VISIBLE
                itemView.findViewById<TextView>(R.id.hotContent).text = data?.subtitle
            }
            // The cover URL may be null. It is passed to load unchanged.
            itemView.findViewById<ImageView>(R.id.hotImg).load(data?.coverUrl)
        }
    }
}
