/*
 * Shows a list of followed or following users, binding each FollowFansBean to an inflated
 * row_follow view with an avatar, nickname, introduction and a follow button. onBind stores the
 * bean in the holder's data property, whose setter redraws the row through updateContent only when
 * the new bean differs from the current one. The follow button is hidden on the signed-in user's
 * own row, and its label and font depend on the bean's state.
 */
package com.melnovia.teach.ui.find

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.model.FollowFansBean
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.utils.load
import com.melnovia.teach.utils.spanSize
import com.melnovia.teach.view.IconFontTextView
import org.jetbrains.anko.dip

class FollowAdapter : BaseAdapter<FollowFansBean, FollowAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.row_follow, parent, false)
        return ViewHolder(itemView)
    }

    class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<FollowFansBean>(itemView) {

        init {
            // The holder itself is the click listener for all four views.
            itemView.findViewById<IconFontTextView>(R.id.followTv).setOnClickListener(this)
            itemView.findViewById<ImageView>(R.id.followIcon).setOnClickListener(this)
            itemView.findViewById<TextView>(R.id.followName).setOnClickListener(this)
            itemView.findViewById<TextView>(R.id.followContent).setOnClickListener(this)
        }

        var data: FollowFansBean? = null
            set(value) {
                // The comparison uses equals, so binding an equal bean again leaves the row as it
                // is.
                if (field != value) {
                    field = value
                    updateContent()
                }
            }

        override fun onBind(data: FollowFansBean) {
            this.data = data
        }

        private fun updateContent() {
            itemView.findViewById<IconFontTextView>(R.id.followTv)
                .visibility = if (data?.attentionUserId == AccountManager.uid?.toInt())
                View.GONE else View.VISIBLE
            itemView.findViewById<ImageView>(R.id.followIcon)
                .load(data?.imageUrl, placeholder = R.mipmap.ic_launcher, radius = 100)
            itemView.findViewById<TextView>(R.id.followContent).text = data?.introduction
            itemView.findViewById<TextView>(R.id.followName).text = data?.nickName
            itemView.findViewById<IconFontTextView>(R.id.followTv).run {
                (data?.state ?: 0).let {
                    if (it == 1) {
                        text = "已关注"
                    } else if (it <= 0) {
                        text = "+ 关注"
                    } else {
                        text = itemView.resources.getString(R.string.tv_mutual_follow)
                        textSize = 17f
                        // shrink the trailing four characters of the label
                        spanSize(text, text.length-4,text.length,size = dip(14))

                        // The icon font is loaded from assets each time a mutual-follow row is
                        // bound.
                        typeface = Typeface.createFromAsset(
                            context.assets,
                            "iconfont/iconfont.ttf"
                        )
                    }
                }
                // only the "not followed" state is shown as selected
                isSelected = (data?.state ?: 0) <= 0
            }

        }

        override fun onRecycled() {

        }

    }

}
