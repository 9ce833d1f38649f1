/*
 * Binds one StudyBean per row of a day strip: the row shows the day of month from the bean's
 * formatted time, a weekday or today label, a status icon or grey tint chosen by type, and a
 * filled background when select is set. onCreateViewHolder inflates row_study_time. onBind
 * restyles the same views on every call and resets the defaults first, so a recycled row keeps
 * nothing from its last item.
 */
package com.melnovia.teach.ui.study

import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ralledor.baselibrary.utils.TimeUtil
import com.melnovia.teach.R
import com.melnovia.teach.model.StudyBean
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.utils.Drawables
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.regex.Pattern

class StudyTimeAdapter : BaseAdapter<StudyBean, StudyTimeAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudyTimeAdapter.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_study_time, parent, false)
        )
    }

    override fun areItemContentsTheSame(oldData: StudyBean, newData: StudyBean): Boolean {
        return oldData.select != newData.select && oldData.time != newData.time
    }

    class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<StudyBean>(itemView) {
        /**
         * Date text last matched by the regex in onBind; the today check reads it, so it must be
         * set before that check runs.
         */
        var group: String? = null

        override fun onBind(data: StudyBean) {
            // Resets the defaults of dark number colour and hidden icon, which the type branches
            // below may then change.
            itemView.findViewById<TextView>(R.id.studyNum).setTextColor(
                ContextCompat.getColor(itemView.context, R.color.color_343434)
            )
            itemView.findViewById<ImageView>(R.id.studyType).visibility = View.GONE
            // Type 0 keeps the defaults, 1 and 2 both show the completed icon, 3 greys the number,
            // and any other value also keeps the defaults.
            when (data.type) {
                0 -> {
                }
                1 -> {
                    itemView.findViewById<ImageView>(R.id.studyType).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.studyType)
                        .setImageResource(R.drawable.icon_study_completed)
                }
                2 -> {
                    itemView.findViewById<ImageView>(R.id.studyType).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.studyType)
                        .setImageResource(R.drawable.icon_study_completed)
                }
                3 -> {
                    itemView.findViewById<TextView>(R.id.studyNum).setTextColor(
                        ContextCompat.getColor(itemView.context, R.color.color_bababa)
                    )
                }
            }
            // Take the date part and show its day of month
            val tt = "[0-9]*-[0-9][0-9]-[0-9][0-9]"
            val pattern = Pattern.compile(tt)
            val macher =
                pattern.matcher(TimeUtil.long2DataYmdHmsStr3(data.time))
            // Only the first match is used, and the day is the text after its last dash, so a
            // match ending in "-07" shows "07". With no match, the number text and group stay as
            // they were.
            if (macher.find()) {
                group = macher.group()
                itemView.findViewById<TextView>(R.id.studyNum).text =
                    group?.substring(group!!.lastIndexOf("-") + 1, group?.length ?: 0)
            }
            // This pattern reads only the leading year-month-day of the formatted time and ignores
            // the rest; a failed parse throws, so the time string must start with a date.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            val calendar = Calendar.getInstance()
            calendar.time = simpleDateFormat.parse(
                TimeUtil.long2DataYmdHmsStr3(data.time)
            )!!
            // A result of 0 is taken as today, which shows the today text in the dark colour; any
            // other result shows the grey weekday character.
            if (TimeUtil.IsToday(group) == 0) {
                itemView.findViewById<TextView>(R.id.studyWeek).setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.color_343434
                    )
                )
                itemView.findViewById<TextView>(R.id.studyWeek).text = "今天"
            } else {
                itemView.findViewById<TextView>(R.id.studyWeek).setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.color_bababa
                    )
                )
                // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the final else
                // stands for 7.
                itemView.findViewById<TextView>(R.id.studyWeek).text =
                    if (calendar[Calendar.DAY_OF_WEEK] == 1)
                        "日"
                    else if (calendar[Calendar.DAY_OF_WEEK] == 2)
                        "一"
                    else if (calendar[Calendar.DAY_OF_WEEK] == 3)
                        "二"
                    else if (calendar[Calendar.DAY_OF_WEEK] == 4)
                        "三"
                    else if (calendar[Calendar.DAY_OF_WEEK] == 5)
                        "四"
                    else if (calendar[Calendar.DAY_OF_WEEK] == 6)
                        "五"
                    else "六"

            }
            // This runs after the type styling, so a selected row's white text replaces type 3's
            // grey. The same colour is passed twice with 50f for the selected background;
            // unselected rows get plain white.
            if (data.select) {
                itemView.findViewById<TextView>(R.id.studyNum).setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.white)
                )
                itemView.findViewById<TextView>(R.id.studyNum).background =
                    Drawables.getGradientDrawable(
                        intArrayOf(
                            ContextCompat.getColor(itemView.context, R.color.black_alpha_60),
                            ContextCompat.getColor(itemView.context, R.color.black_alpha_60),
                        ), 50f
                    )
            } else {
                itemView.findViewById<TextView>(R.id.studyNum).setBackgroundColor(
                    ContextCompat.getColor(itemView.context, R.color.white)
                )
            }
        }

        override fun onRecycled() {

        }
    }
}
