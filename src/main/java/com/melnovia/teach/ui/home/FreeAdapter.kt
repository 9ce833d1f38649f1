/*
 * Renders HomeIndexBean.FreeCourseSubList rows with an image, a title and subtitle, and a gradient
 * background, on top of BaseAdapter. Binding sets data, and the setter redraws only when the new
 * item differs by equals from the current one.
 */
package com.melnovia.teach.ui.home

import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.melnovia.teach.R
import com.melnovia.teach.model.HomeIndexBean
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.utils.Drawables
import com.melnovia.teach.utils.load

import kotlinx.android.synthetic.main.row_home_free.view.*

import org.jetbrains.anko.dip

class FreeAdapter : BaseAdapter<HomeIndexBean.FreeCourseSubList, FreeAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_home_free, parent, false)
        )
    }

    override fun areItemContentsTheSame(
            oldData: HomeIndexBean.FreeCourseSubList,
            newData: HomeIndexBean.FreeCourseSubList
    ): Boolean {
        // Relies on the equals of FreeCourseSubList for every field that counts as content.
        return oldData == newData
    }

    class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<HomeIndexBean.FreeCourseSubList>(itemView) {

        var data : HomeIndexBean.FreeCourseSubList? = null
            set(value) {
                // Skips the redraw when the holder is bound again to an equal item, which avoids
                // reloading the image.
                if (field != value) {
                    field = value
                    contentUpdate()
                }
            }

        init {
            itemView.setOnClickListener(this)
        }

        override fun onBind(data: HomeIndexBean.FreeCourseSubList) {
            this.data = data
        }

        private fun contentUpdate() {
            itemView.freeImg.load(data?.coverUrl)
            itemView.freeContent.setTitle(data?.title)
            // A null subtitle is shown as an empty string, not left as the previous row's text.
            itemView.freeContent.setContent(data?.subtitle ?: "")
            // Builds a new gradient drawable from the two color resources on each redraw; 14 dp is
            // converted to pixels for the current screen.
            itemView.freeToContent.background = Drawables.getGradientDrawable(intArrayOf(ContextCompat.getColor(itemView.context, R.color.color_ABD682),ContextCompat.getColor(itemView.context, R.color.color_96CD63)), itemView.context.dip(14))
        }

        override fun onRecycled() {

        }
    }
}
