/*
 * Renders the lesson rows of a course catalog: cover, title, subtitle, duration, a lock or
 * audition badge, and a playing or paused icon. The adapter holds one course-wide
 * CoursesDetailBean and copies it into every holder after the base bind call. Each holder redraws
 * its whole row whenever either its course or its row item changes. Lock and audition badges
 * depend on the row position and on the course's fee and purchase flags.
 */
package com.melnovia.teach.ui.course

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.ralledor.baselibrary.utils.TimeUtil
import com.calvevan.corecomponent.model.entities.CoursesDetailBean
import com.melnovia.teach.R
import com.melnovia.teach.model.SimpleCourseSub
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.utils.loadCenterCrop

import org.jetbrains.anko.dip

class CourseCatalogAdapter : BaseAdapter<SimpleCourseSub, CourseCatalogAdapter.ViewHolder>() {

    var data: CoursesDetailBean? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_course_catalog, parent, false)
        return ViewHolder(view)
    }

    /**
     * Returns true only when id and type match and both items have coursePlay set. Any pair where
     * either item is not playing counts as changed.
     */
    override fun areItemContentsTheSame(oldData: SimpleCourseSub, newData: SimpleCourseSub): Boolean {
        return oldData.id == newData.id && oldData.type == newData.type
                && oldData.coursePlay && newData.coursePlay
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Set after the base bind call. The setter skips an equal course, so rebinding the same
        // course does not redraw twice.
        holder.data = this.data
    }

    class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<SimpleCourseSub>(itemView) {


        /**
         * Redraws only when the new value differs by equals. Setting the same course again does
         * nothing.
         */
        var data: CoursesDetailBean? = null
            set(value) {
                if (field != value) {
                    field = value
                    contentUpdate()
                }
            }

        /**
         * Same change-only redraw as data. Together the two setters can call contentUpdate twice
         * in one bind.
         */
        var itemData: SimpleCourseSub? = null
            set(value) {
                if (field != value) {
                    field = value
                    contentUpdate()
                }
            }


        init {
            // The holder itself receives row clicks.
            itemView.setOnClickListener(this)
        }

        override fun onBind(data: SimpleCourseSub) {
            this.itemData = data
        }

        override fun onRecycled() {
        }

        /**
         * Either field may still be null here. A null item gives blank texts and a duration built
         * from 0.
         */
        fun contentUpdate() {
            itemView.findViewById<ImageView>(R.id.courseIcon)
                    .loadCenterCrop(itemData?.coverUrl, itemView.context.dip(4))

            itemView.findViewById<TextView>(R.id.courseTitle).text = itemData?.title
            itemView.findViewById<TextView>(R.id.courseContent).text = itemData?.subtitle

            // A missing duration is passed as 0 rather than skipped.
            itemView.findViewById<TextView>(R.id.courseTime).text =
                    TimeUtil.convertToMinuteTime(itemData?.videoDuration ?: 0)

            // Every lesson after the first is locked unless the course is free or purchased
            if (layoutPosition == 0
                    || data?.goods?.feeSign == 0
                    || data?.goods?.purchased == 1) {
                itemView.findViewById<ImageView>(R.id.noVip).visibility = View.GONE
                // For a paid, unpurchased course, row 0 shows the audition badge and row 3 shows
                // the lock. For a purchased course, every row hides both.
                if (layoutPosition == 0
                        && data?.goods?.purchased != 1) {
                    itemView.findViewById<TextView>(R.id.courseVideoAudition).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<TextView>(R.id.courseVideoAudition).visibility = View.GONE
                }
            } else {
                itemView.findViewById<ImageView>(R.id.noVip).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.courseVideoAudition).visibility = View.GONE
            }

            // The "== true" check treats a null item as paused.
            if (itemData?.coursePlay == true) {
                itemView.findViewById<ImageView>(R.id.courseTypeIcon).setImageResource(R.drawable.icon_course_item_playing)
            } else {
                itemView.findViewById<ImageView>(R.id.courseTypeIcon).setImageResource(R.drawable.icon_course_item_pase)
            }
        }
    }
}
