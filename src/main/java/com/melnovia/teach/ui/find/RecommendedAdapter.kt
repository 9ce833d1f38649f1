/*
 * Binds recommended users into rows that show an avatar, nickname, introduction and a follow
 * button whose text and selection follow the user's state. The ViewHolder is the click listener
 * for both the follow button and the whole row, so whoever receives the clicks tells them apart by
 * view id.
 */
package com.melnovia.teach.ui.find

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.model.UserInfo
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.utils.load

class RecommendedAdapter : BaseAdapter<UserInfo, RecommendedAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_recommended, parent, false)
        return ViewHolder(view)
    }

    override fun areItemContentsTheSame(oldData: UserInfo, newData: UserInfo): Boolean {
        // Only id and state count, so a change in just the name, image or introduction is not
        // treated as changed content.
        return oldData.id == newData.id && oldData.state == newData.state
    }

    class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<UserInfo>(itemView) {

        init {
            itemView.findViewById<TextView>(R.id.follow).setOnClickListener(this)
            itemView.setOnClickListener(this)
        }

        var userInfo: UserInfo? = null
            set(value) {
                // Re-renders only when the new item is not equal to the current one.
                if (field != value) {
                    field = value
                    updateContent()
                }
            }

        override fun onBind(data: UserInfo) {
            userInfo = data
        }

        fun updateContent() {
            // The button is hidden on the row of the signed-in account itself.
            itemView.findViewById<TextView>(R.id.follow).visibility = if (AccountManager.uid == userInfo?.id) View.GONE else View.VISIBLE
            itemView.findViewById<ImageView>(R.id.icon).load(userInfo?.imageUrl, 100)
            itemView.findViewById<TextView>(R.id.name).text = userInfo?.nickName
            itemView.findViewById<TextView>(R.id.submit).text = userInfo?.introduction
            itemView.findViewById<TextView>(R.id.follow).apply {
                // A null state counts as 0; 0 or below shows the follow label selected, and
                // anything above shows the followed label unselected.
                if ((userInfo?.state ?: 0) <= 0) {
                    text = "+ 关注"
                    isSelected = true
                } else {
                    text = "已关注"
                    isSelected = false
                }
            }
        }

        override fun onRecycled() {
        }
    }
}
