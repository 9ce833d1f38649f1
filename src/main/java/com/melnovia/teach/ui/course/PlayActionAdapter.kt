/*
 * Shows a list of course actions as numbered rows and marks the one that is playing. The adapter
 * inflates each row and decides when two items count as the same content. Each ViewHolder gets its
 * item through onBind, which assigns data. The setter on data redraws the row at once. Row clicks
 * go to the shared listener along with the row's position.
 */
package com.melnovia.teach.ui.course

import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ralledor.baselibrary.utils.TimeUtil
import com.calvevan.corecomponent.model.entities.SimpleCourseActBean
import com.melnovia.teach.R
import com.melnovia.teach.ui.BaseAdapter

class PlayActionAdapter : BaseAdapter<SimpleCourseActBean, PlayActionAdapter.ViewHolder>() {

    /**
     * Contents match only when both id and isPlaying agree, so a change in the playing flag alone
     * makes the row differ.
     */
    override fun areItemContentsTheSame(oldData: SimpleCourseActBean, newData: SimpleCourseActBean): Boolean {
        return oldData.isPlaying == newData.isPlaying && oldData.id == newData.id
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_course_play_action, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) :
        BaseAdapter.ViewHolder<SimpleCourseActBean>(itemView) {


        init {
            itemView.setOnClickListener {
                listener?.onViewClick(layoutPosition, it)
            }
        }

        /**
         * The setter calls contentUpdate on every assignment, so onBind only has to store the item
         * for the row to be redrawn.
         */
        var data: SimpleCourseActBean? = null
            set(value) {
                field = value
                contentUpdate()
            }

        override fun onRecycled() {

        }

        override fun onBind(data: SimpleCourseActBean) {
            this.data = data

        }

        fun contentUpdate() {
            // The number shown is layoutPosition plus one, so the row at position 0 reads "1."
            // before its title.
            itemView.findViewById<TextView>(R.id.actionTitle).text = "${layoutPosition + 1}.${data?.title}"
            itemView.findViewById<TextView>(R.id.actionContent).text = data?.subtitle

            // The playing row gets the highlight title color, hides its duration and shows the
            // style view; every other row gets a white title, shows its duration and hides the
            // style view.
            if (data?.isPlaying == true) {
                itemView.findViewById<TextView>(R.id.actionTitle).setTextColor(ContextCompat.getColor(itemView.context, R.color.color_feca32))
                itemView.findViewById<TextView>(R.id.actionTime).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.actionStyle).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.actionTitle).setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                itemView.findViewById<TextView>(R.id.actionTime).apply {
                    visibility = View.VISIBLE
                    // A missing contentDuration becomes 0 before it is formatted as minutes.
                    text = TimeUtil.convertToMinuteTime(data?.contentDuration?.toLong() ?: 0)
                }
                itemView.findViewById<TextView>(R.id.actionStyle).visibility = View.GONE
            }

        }
    }
}
