/*
 * Renders music rows for CourseMusicActivity. Each ViewHolder keeps the MusicInfo bound to it and
 * redraws the row's musicView only when a different value arrives. Rows with musicSelected "1" get
 * the orange title and content and the checked icons. Every other value, null included, gets the
 * grey colours and the unchecked icons. Because redraws depend on the value changing, the activity
 * swaps items for modified copies when a selection changes.
 */
package com.melnovia.teach.ui.course

import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melnovia.teach.R
import com.melnovia.teach.model.MusicInfo
import com.melnovia.teach.ui.BaseAdapter
import kotlinx.android.synthetic.main.row_course_music.view.*

/**
 *@Description : 课程配乐adapter
 */
class CourseMusicAdapter : BaseAdapter<MusicInfo, CourseMusicAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_course_music, parent, false))
    }

    class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<MusicInfo>(itemView) {
        var data: MusicInfo? = null
            set(value) {
                // != uses equals, so rebinding an equal item leaves the row as drawn; only a
                // changed value reaches updateContent.
                if (value != field) {
                    field = value
                    updateContent()
                }
            }

        override fun onBind(data: MusicInfo) {
            this.data = data
        }

        private fun updateContent() {
            itemView.musicView.setTitle(data?.title)
            // A null singer is shown as empty text.
            itemView.musicView.setContent(data?.singer?:"")
            // Only the exact string "1" counts as selected, and every other value falls through to
            // the unselected style.
            if (data?.musicSelected=="1"){
                itemView.musicView.setTitleColor(ContextCompat.getColor(itemView.context,R.color.color_ffa500))
                itemView.musicView.setContentColor(ContextCompat.getColor(itemView.context,R.color.color_ffa500))
                itemView.musicView.setIcon(R.drawable.home_page_message_icon)
                itemView.musicView.setArrowsIcon(R.drawable.icon_radius_checked_green)
            }else{
                itemView.musicView.setTitleColor(ContextCompat.getColor(itemView.context,R.color.color_333333))
                itemView.musicView.setContentColor(ContextCompat.getColor(itemView.context,R.color.color_999999))
                itemView.musicView.setIcon(R.drawable.huiyinyue)
                itemView.musicView.setArrowsIcon(R.drawable.check_box_no_checked)

            }
        }

        /**
         * The holder holds nothing that needs releasing when recycled.
         */
        override fun onRecycled() {
        }
    }
}
