/*
 * Binds TabLayoutBean items as rounded place labels. Each label shows its categoryName and
 * switches its background between two rounded drawables according to the select flag, while
 * inflation and item comparison follow the BaseAdapter contract.
 */
package com.melnovia.teach.ui.course

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melnovia.teach.R
import com.melnovia.teach.model.TabLayoutBean
import com.melnovia.teach.ui.BaseAdapter
import kotlinx.android.synthetic.main.row_course_motion_place.view.*

class CourseMotionPlaceAdapter :
    BaseAdapter<TabLayoutBean, CourseMotionPlaceAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.row_course_motion_place, parent, false
            )
        )
    }


    override fun areItemContentsTheSame(oldData: TabLayoutBean, newData: TabLayoutBean): Boolean {
        return (oldData.select != newData.select) && (oldData.id != newData.id)
    }

    class ViewHolder(itemView: View) :
        BaseAdapter.ViewHolder<TabLayoutBean>(itemView) {
        /**
         * The background is set in both branches, so a recycled view never keeps the highlight of
         * the item it showed before.
         */
        override fun onBind(data: TabLayoutBean) {
            itemView.coursePlaceTv.text = data.categoryName
            if (data.select) {
                itemView.coursePlaceTv.setBackgroundResource(R.drawable.shape_border_radius30_ffa500)
            } else {
                itemView.coursePlaceTv.setBackgroundResource(R.drawable.shape_border_radius30_f9f9f9)
            }
        }

        override fun onRecycled() {

        }

    }
}
