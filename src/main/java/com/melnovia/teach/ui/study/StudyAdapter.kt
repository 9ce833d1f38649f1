/*
 * Binds a list of SecondPageBean items to study rows, with the list handling and bind dispatch
 * done by BaseAdapter. Each row shows the item's title and subtitle.
 */
package com.melnovia.teach.ui.study

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melnovia.teach.R
import com.melnovia.teach.model.SecondPageBean
import com.melnovia.teach.ui.BaseAdapter
import kotlinx.android.synthetic.main.row_study_item.view.*

class StudyAdapter : BaseAdapter<SecondPageBean, StudyAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_study_item, parent, false)
        )
    }

    class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<SecondPageBean>(itemView) {
        /**
         * A null title or subtitle is shown as an empty string.
         */
        override fun onBind(data: SecondPageBean) {
            itemView.studyItem.setTitle(data.title ?: "")
            itemView.studyItem.setContent(data.subtitle ?: "")
        }

        /**
         * Row holds no resources, so recycling needs no cleanup.
         */
        override fun onRecycled() {

        }
    }
}
