/*
 * Shows expert-course cover images in a list, one row per course from the home index data. Each
 * holder keeps the course it is bound to and reloads the cover only when a different course
 * arrives. Its init block also fixes each cover's width from the screen width.
 */
package com.melnovia.teach.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralledor.baselibrary.utils.ScreenUtils
import com.melnovia.teach.R
import com.melnovia.teach.model.HomeIndexBean
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.utils.loadCenterCrop
import kotlinx.android.synthetic.main.row_home_teacher.view.*
import org.jetbrains.anko.dip

class TeacherAdapter : BaseAdapter<HomeIndexBean.ExpertCourse, TeacherAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.row_home_teacher, parent, false)
        return ViewHolder(inflate)
    }

    override fun areItemContentsTheSame(oldData: HomeIndexBean.ExpertCourse, newData: HomeIndexBean.ExpertCourse): Boolean {
        return oldData == newData
    }

    class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<HomeIndexBean.ExpertCourse>(itemView) {
        var data: HomeIndexBean.ExpertCourse? = null
            set(value) {
                // An equal course bound again, for example after a refresh, skips the image
                // reload.
                if (field != value) {
                    field = value
                    contentUpdate()
                }
            }

        override fun onBind(data: HomeIndexBean.ExpertCourse) {
            this.data = data
        }

        private fun contentUpdate() {
            // A null data passes a null URL to loadCenterCrop.
            itemView.homeTeacher.loadCenterCrop(data?.coverUrl,8)
        }

        override fun onRecycled() {
        }

        init {
            // The holder itself is the click listener, so taps go through BaseAdapter.ViewHolder.
            itemView.setOnClickListener(this)

            // On a 1080px-wide screen at 3x density, 40dp is 120px, so the width is (1080 - 120) /
            // 2.5 = 384px.
            val params = itemView.homeTeacher.layoutParams

            // about two and a half covers fit across the screen
            params.width = ((ScreenUtils.getScreenWidth() - itemView.context.dip(40)) / 2.5).toInt()

            itemView.homeTeacher.layoutParams = params
        }
    }

}
