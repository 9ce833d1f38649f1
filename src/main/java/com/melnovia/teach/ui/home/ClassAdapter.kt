/*
 * Renders SimpleCourseSub rows with a cover, a title and a play icon, using the list and click
 * handling in BaseAdapter. onBind assigns data, and the setter redraws the row at once.
 */
package com.melnovia.teach.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.melnovia.teach.R
import com.melnovia.teach.model.SimpleCourseSub
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.utils.loadCenterCrop

import kotlinx.android.synthetic.main.row_home_class.view.*

class ClassAdapter : BaseAdapter<SimpleCourseSub, ClassAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_home_class, parent, false)
        )
    }

    override fun areItemContentsTheSame(oldData: SimpleCourseSub, newData: SimpleCourseSub): Boolean {
        // Only id and coursePlay count as content, so a change to the title or cover alone does
        // not mark the item as changed.
        return oldData.id == newData.id && oldData.coursePlay == newData.coursePlay
    }

    class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<SimpleCourseSub>(itemView) {

        var data : SimpleCourseSub? = null
            set(value) {
                // There is no equality check here, so every bind redraws, even for the same item.
                field = value
                updateContent()
            }

        init {
            itemView.setOnClickListener(this)
        }

        override fun onBind(data: SimpleCourseSub) {
            this.data = data
        }

        private fun updateContent() {
            itemView.icon.loadCenterCrop(data?.coverUrl, 8)
            itemView.title.text = data?.title
            // The play icon shows only when coursePlay is exactly false; null or true hides it.
            if(data?.coursePlay == false){
                itemView.play.visibility = View.VISIBLE
            }else{
                itemView.play.visibility = View.GONE
            }
        }

        override fun onRecycled() {

        }
    }
}
