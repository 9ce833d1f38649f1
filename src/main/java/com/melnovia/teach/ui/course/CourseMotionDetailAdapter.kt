/*
 * Shows a course's motions as one flat list in which section-title rows and course rows are
 * interleaved, with the layout and holder chosen by item type. Both holder kinds share a base that
 * stores the bound bean and calls contentUpdate whenever it is set, so subclasses fill their views
 * there. Content rows cover their image with a shade unless the account is a valid VIP. They
 * report clicks through the adapter's listener.
 */
package com.melnovia.teach.ui.course

import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.calvevan.corecomponent.model.entities.SimpleCourseActBean
import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.utils.Drawables
import com.melnovia.teach.utils.load
import org.jetbrains.anko.dip

class CourseMotionDetailAdapter :
    BaseAdapter<SimpleCourseActBean, CourseMotionDetailAdapter.ViewHolder>() {

    /**
     * This must differ from HEADERTYPE; if the two were equal, every row would be inflated with
     * the content layout.
     */
    val CONTENTTYPE = 1
    val HEADERTYPE = ITEM_TITLE_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseMotionDetailAdapter.ViewHolder {
        // Any type other than CONTENTTYPE, HEADERTYPE included, gets the title layout.
        return if (viewType == CONTENTTYPE) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.row_course_motion, parent, false)
            CourseMotionDetailAdapter.ContentViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.row_course_motion_title, parent, false)
            CourseMotionDetailAdapter.TitleViewHolder(view)
        }
    }

    // Items carrying a group name are section titles; the rest are course rows.
    override fun getItemViewType(position: Int): Int {
        val type = if (differ.currentList[position].groupName.isNullOrEmpty()) CONTENTTYPE else HEADERTYPE
        return type
    }

    open class ViewHolder(itemView: View) :
        BaseAdapter.ViewHolder<SimpleCourseActBean>(itemView) {

        /**
         * The setter calls contentUpdate, so assigning data in onBind is what refreshes the views.
         */
        var data: SimpleCourseActBean? = null
            set(value) {
                field = value
                contentUpdate()
            }


        override fun onBind(data: SimpleCourseActBean) {
            this.data = data
        }

        open fun contentUpdate() {

        }

        override fun onRecycled() {
        }

    }

    class ContentViewHolder(itemView: View) :
        CourseMotionDetailAdapter.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // Passes the bound item's id, or 0 when data or its id is null, as the first
                // argument instead of the row position.
                listener?.onViewClick(data?.id?.toInt() ?: 0, itemView)
            }
        }
        override fun contentUpdate() {
            super.contentUpdate()
            // VIP status is read at bind time, so a change appears only when the row is bound
            // again.
            if(AccountManager.vipStats.value == AccountManager.VipType.validVip){
                itemView.findViewById<ImageView>(R.id.courseShade).visibility = View.GONE
            }else{
                itemView.findViewById<ImageView>(R.id.courseShade).visibility = View.VISIBLE
                // Two equal colours give a uniform fill, and the corner value is the same 5dp
                // passed to load for the cover.
                itemView.findViewById<ImageView>(R.id.courseShade).background =
                    Drawables.getGradientDrawable(
                        intArrayOf(
                            ContextCompat.getColor(itemView.context, R.color.black_alpha_40),
                            ContextCompat.getColor(itemView.context, R.color.black_alpha_40)
                        ), itemView.context.dip(5)
                    )
            }
            itemView.findViewById<ImageView>(R.id.courseImg).load(data?.coverUrl, itemView.context.dip(5))
            // A null title or subtitle appears as the text "null" through the string template.
            itemView.findViewById<TextView>(R.id.courseTitle).text = "${data?.title} - ${data?.subtitle}"
            // The double-prime sign follows the duration value.
            itemView.findViewById<TextView>(R.id.courseTime).text = "${data?.contentDuration}\u2033"
        }


    }

    class TitleViewHolder(itemView: View) : CourseMotionDetailAdapter.ViewHolder(itemView) {
        override fun contentUpdate() {
            super.contentUpdate()
            itemView.findViewById<TextView>(R.id.motionTitle).text = data?.groupName
        }
    }
}
