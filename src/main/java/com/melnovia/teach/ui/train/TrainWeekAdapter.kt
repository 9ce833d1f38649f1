/*
 * Renders each plan item as a week label 第N周, shown as selected when hasWeek is true.
 */
package com.melnovia.teach.ui.train

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melnovia.teach.R
import com.melnovia.teach.model.TrainPlanCourseBean
import com.melnovia.teach.ui.BaseAdapter

class TrainWeekAdapter : BaseAdapter<TrainPlanCourseBean.BabyCoursePlansBean, TrainWeekAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_home_train_week, parent, false)
        return ViewHolder(view)
    }

    override fun areItemContentsTheSame(oldData: TrainPlanCourseBean.BabyCoursePlansBean, newData: TrainPlanCourseBean.BabyCoursePlansBean): Boolean {
        // Only id and hasWeek are compared, so a change to planWeek alone does not count as a
        // content change.
        return oldData.id == newData.id && oldData.hasWeek == newData.hasWeek
    }


    class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<TrainPlanCourseBean.BabyCoursePlansBean>(itemView) {


        init {
            itemView.setOnClickListener(this)
        }

        var data: TrainPlanCourseBean.BabyCoursePlansBean? = null
            set(value) {
                // Redraws only when a different value is bound; an equal item keeps the current
                // label.
                if (field != value) {
                    field = value
                    updateContent()
                }
            }



        override fun onBind(data: TrainPlanCourseBean.BabyCoursePlansBean) {
            this.data = data
        }

        override fun onRecycled() {

        }


        fun updateContent() {
            itemView.findViewById<TextView>(R.id.trainWeek).apply {
                // A null hasWeek shows as unselected and a null planWeek as week 1, so planWeek 3
                // gives 第3周 and null gives 第1周.
                isSelected = data?.hasWeek ?: false
                text = "第" + (data?.planWeek ?: 1) + "周"
            }
        }
    }
}
