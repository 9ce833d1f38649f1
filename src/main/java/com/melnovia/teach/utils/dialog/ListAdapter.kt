/*
 * Supplies the rows of the list dialog: each String is shown in a one-text-view row, and a tap on
 * that text is reported with the row's layout position through the holder's listener, when one is
 * set.
 */
package com.melnovia.teach.utils.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.melnovia.teach.R
import com.melnovia.teach.ui.BaseAdapter

/**
 *列表对话框的适配器
 */
class ListAdapter : BaseAdapter<String, ListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated against the parent for its layout params but not attached, since the
        // RecyclerView attaches rows itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_list_dailog, parent, false)
        return ViewHolder(view)
    }


    class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<String>(itemView) {

        init {
            itemView.findViewById<TextView>(R.id.listTv).setOnClickListener {
                // The listener is read at tap time, so it can be set after the holder is created.
                listener?.onViewClick(layoutPosition, it)
            }
        }

        override fun onBind(data: String) {
            itemView.findViewById<TextView>(R.id.listTv).text = data
        }

        override fun onRecycled() {
        }
    }
}
