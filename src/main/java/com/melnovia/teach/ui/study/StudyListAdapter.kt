/*
 * Recycler adapter over String items. It inflates row_study_list_item for each row through its
 * ViewHolder.
 */
package com.melnovia.teach.ui.study

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melnovia.teach.R
import com.melnovia.teach.ui.BaseAdapter

class StudyListAdapter : BaseAdapter<String, StudyListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.row_study_list_item, parent,
                false
            )
        )
    }

    class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<String>(itemView) {
        override fun onBind(data: String) {

        }

        override fun onRecycled() {

        }

    }
}
