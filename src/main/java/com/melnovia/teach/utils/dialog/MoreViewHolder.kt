/*
 * Fills the three entries of the "more" menu, background music, course feedback and share, and
 * sends a tap on any of them to one Listener. All three entries use the same inner layout with an
 * icon and a title. The caller tells them apart by the clicked View's id.
 */
package com.melnovia.teach.utils.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.melnovia.teach.R
import com.melnovia.teach.ui.BaseViewHolder

class MoreViewHolder(view: View) : BaseViewHolder(view) {

    var listener: Listener? = null

    init {
        view.findViewById<View>(R.id.bgMusic).findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.icon_music)
        view.findViewById<View>(R.id.bgMusic).findViewById<TextView>(R.id.title).text = "背景音乐设置"
        // The handler reads listener at tap time, so the listener can be set after construction.
        view.findViewById<View>(R.id.bgMusic).setOnClickListener { listener?.onItemClick(it) }

        view.findViewById<View>(R.id.courseBack).findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.fenxiangnews)
        view.findViewById<View>(R.id.courseBack).findViewById<TextView>(R.id.title).text = "课程反馈"
        view.findViewById<View>(R.id.courseBack).setOnClickListener { listener?.onItemClick(it) }

        view.findViewById<View>(R.id.share).findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.icon_course_share)
        view.findViewById<View>(R.id.share).findViewById<TextView>(R.id.title).text = "分享"
        // MoreDialog can hide this entry, and then it cannot be tapped.
        view.findViewById<View>(R.id.share).setOnClickListener { listener?.onItemClick(it) }

    }

    /**
     * Receives the tapped entry's root view: bgMusic, courseBack or share.
     */
    interface Listener {
        fun onItemClick(view: View)
    }
}
