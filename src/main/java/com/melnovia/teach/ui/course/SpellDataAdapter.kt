/*
 * Binds each team-up member entry to a grid cell that shows only the member's avatar. onBind sets
 * itemData, whose setter redraws only when the new entry is not equal to the current one, so
 * rebinding an equal entry leaves the cell unchanged. Padding entries and members without an image
 * URL show a default user icon.
 */
package com.melnovia.teach.ui.course

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.melnovia.teach.R
import com.melnovia.teach.model.TcourseTeamUpDetailVOS
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.utils.load

class SpellDataAdapter : BaseAdapter<TcourseTeamUpDetailVOS, SpellDataAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater
            .from(parent.context)
            .inflate(R.layout.row_spell_data, parent, false))
    }

    class ViewHolder(view: View) : BaseAdapter.ViewHolder<TcourseTeamUpDetailVOS>(view) {
        init {
            // The holder itself is registered as the click listener for its whole cell view.
            view.setOnClickListener(this)

        }

        override fun onBind(data: TcourseTeamUpDetailVOS) {
            itemData = data
        }

        override fun onRecycled() {

        }

        var itemData: TcourseTeamUpDetailVOS? = null
            set(value) {
                if (field != value) {
                    field = value
                    contentUpdate()
                }
            }

        fun contentUpdate() {
            // isNullOrEmpty covers both a null itemData and a padding entry with no URL, so both
            // show the default icon.
            if (itemData?.imageUrl.isNullOrEmpty()) {
                itemView.findViewById<ImageView>(R.id.userIcon).setImageResource(R.drawable.icon_spell_user_icon)
            } else {
                itemView.findViewById<ImageView>(R.id.userIcon).apply {
                    load(itemData?.imageUrl, 100)
                }
            }
        }
    }
}
