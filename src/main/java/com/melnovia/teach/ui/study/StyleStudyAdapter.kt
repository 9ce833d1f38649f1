/*
 * Shows one selectable style name per row. onBind stores the bean in data, and the setter of data
 * calls contentUpdate, which copies select into the TextView's selected state and name into its
 * text.
 */
package com.melnovia.teach.ui.study

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melnovia.teach.R
import com.melnovia.teach.model.StyleStudyBean
import com.melnovia.teach.ui.BaseAdapter

class StyleStudyAdapter : BaseAdapter<StyleStudyBean, StyleStudyAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StyleStudyAdapter.ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_study_style, parent, false))
    }

    override fun areItemContentsTheSame(oldData: StyleStudyBean, newData: StyleStudyBean): Boolean {
        // Only id and select are compared, so a change of name alone counts as the same content.
        return oldData.id==newData.id && oldData.select==newData.select
    }

    class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<StyleStudyBean>(itemView) {
        override fun onBind(data: StyleStudyBean) {
            this.data=data

        }
        var data:StyleStudyBean? = null
            get() = field
            set(value) {
                field=value
                contentUpdate()
            }
        fun contentUpdate(){
            // With data null, selection is off and the text is set to null.
            itemView.findViewById<TextView>(R.id.studyStyle).setSelected(data?.select==true)
            itemView.findViewById<TextView>(R.id.studyStyle).text =  data?.name
        }
        override fun onRecycled() {

        }
    }
}
