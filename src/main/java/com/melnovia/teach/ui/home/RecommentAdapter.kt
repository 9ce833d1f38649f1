/*
 * Shows recommended science course packages with a background image, a title, a subtitle and a
 * price view fed from the package's goods. Holders take whole-row clicks. contentUpdate runs only
 * when a non-null package that differs from the current one is bound.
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
import com.melnovia.teach.view.CoursePriceTypeView

class RecommentAdapter : BaseAdapter<HomeIndexBean.ScienceCoursePkgVO, RecommentAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_home_recomment, parent, false))
    }


    class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<HomeIndexBean.ScienceCoursePkgVO>(itemView) {
        init {
            itemView.setOnClickListener(this)
        }

        var data: HomeIndexBean.ScienceCoursePkgVO? = null
            set(newData) {
                // A null package is ignored, so the row keeps showing the previous package.
                if (field != newData && newData != null) {
                    field = newData
                    contentUpdate()
                }
            }

        override fun onBind(newData: HomeIndexBean.ScienceCoursePkgVO) {
            data = newData
        }

        override fun onRecycled() {
        }


        /**
         * Unlike the other holders, this is public, so it can also be called from outside to
         * redraw the row with the current data.
         */
        fun contentUpdate() {

            // The preview cover is preferred and coverUrl is the fallback. If both are null, load
            // receives null.
            val url: String? = data?.previewCoverUrl ?: data?.coverUrl
            itemView.findViewById<ImageView>(R.id.bg).load(url)
            itemView.findViewById<TextView>(R.id.title).text = data?.title
            itemView.findViewById<TextView>(R.id.content).text = data?.subtitle
            // The price view gets the goods object directly, which may be null.
            itemView.findViewById<CoursePriceTypeView>(R.id.coursePrice).data = data?.goods

        }
    }
}
