/*
 * Renders each planned course day as a selectable label, showing 今日 for today's plan and otherwise
 * the day part of its plan date, with the selected state following hasDay.
 */
package com.melnovia.teach.ui.train

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ralledor.baselibrary.utils.TimeUtil
import com.melnovia.teach.R
import com.melnovia.teach.model.TrainPlanCourseBean
import com.melnovia.teach.ui.BaseAdapter

class TrainDayAdapter : BaseAdapter<TrainPlanCourseBean.BabyCoursePlansBean, TrainDayAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_home_train_day, parent, false)
        return ViewHolder(view)
    }

    override fun areItemContentsTheSame(oldData: TrainPlanCourseBean.BabyCoursePlansBean, newData: TrainPlanCourseBean.BabyCoursePlansBean): Boolean {
        // Only id and hasDay are compared, so a change limited to other fields, such as planDate,
        // does not count as a content change.
        return oldData.id == newData.id && oldData.hasDay == newData.hasDay
    }

    class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<TrainPlanCourseBean.BabyCoursePlansBean>(itemView) {

        init {
            itemView.setOnClickListener(this)
        }

        var data: TrainPlanCourseBean.BabyCoursePlansBean? = null
            set(value) {
                // An equal value is ignored, so the label is redrawn only when a different item is
                // bound.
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
            val planDate = data?.planDate
            // Today is detected by string equality between the formatted current time and
            // planDate, so both must share one format.
            val trainDay = TimeUtil.long2DataYmdHmsStr3(System.currentTimeMillis()) == planDate

            itemView.findViewById<TextView>(R.id.trainDay).run {
                if (trainDay) {
                    text = "今日"
                } else {
                    // Shows the text after the last hyphen, so a value ending in -07 shows 07.
                    // With no hyphen, -1 plus 1 gives 0 and the whole string is shown, and a null
                    // planDate sets null text.
                    text = planDate?.substring(planDate.lastIndexOf("-") + 1, planDate.length)
                }
            }
            // A null item or a null hasDay shows as unselected.
            itemView.findViewById<TextView>(R.id.trainDay).isSelected = data?.hasDay ?: false
        }
    }
}
