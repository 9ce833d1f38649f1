/*
 * Shows CourseCommentBean items as rows inflated from row_course_recommend. Each row's TextView
 * shows relationName, and Glide loads iconUrl as a 15dp square drawable that is set at the start
 * of that same TextView. Each holder keeps its pending Glide target, so binding again or recycling
 * the row clears the earlier request before anything else happens.
 */
package com.melnovia.teach.ui.course

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.melnovia.teach.R
import com.melnovia.teach.model.CourseCommentBean
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.utils.setDrawableStart

import org.jetbrains.anko.dip

class CourseRecommendAdaper : BaseAdapter<CourseCommentBean, CourseRecommendAdaper.ViewHolder> (){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.row_course_recommend,
                parent,
                false
            )
        )
    }
    class ViewHolder(itemView: View ):BaseAdapter.ViewHolder<CourseCommentBean>(itemView){
        /**
         * Holds the Glide target for this row's current icon request. It is null before the first
         * bind and after recycling.
         */
        private var iconTarget: SimpleTarget<Drawable>? = null

        override fun onBind(data: CourseCommentBean) {
            itemView.setOnClickListener(this)
            itemView.findViewById<TextView>(R.id.courseData).text = data.relationName
            itemView.context.let {
                // Clearing the previous target cancels its load. Without this, an icon requested
                // for the item this holder showed before could arrive after the new text and
                // decorate the wrong row.
                iconTarget?.let { old -> Glide.with(it).clear(old) }
                // Glide is asked for a drawable 15dp by 15dp. On a screen with density 3.0 that is
                // 45px by 45px.
                iconTarget = Glide.with(it).asDrawable().override(it.dip(15),it.dip(15)).load(data.iconUrl).into(object : SimpleTarget<Drawable>(){
                    override fun onResourceReady(drawable: Drawable, transition: Transition<in Drawable>?) {
                        // This runs only when the load succeeds. `it` is the context captured by
                        // the enclosing let, and it converts the 3dp passed with the drawable.
                        this@ViewHolder.itemView.findViewById<TextView>(R.id.courseData).setDrawableStart(drawable,it.dip(3))
                    }
                })
            }
        }

        override fun onRecycled() {
            // Releases the request when the row is recycled. Resetting the field to null keeps the
            // next onBind from clearing the same target a second time.
            iconTarget?.let { Glide.with(itemView.context).clear(it) }
            iconTarget = null
        }

    }

}
