/*
 * Feeds a RecyclerView with a header row at position 0, followed by one row per entry of lists.
 * The header holds the comment count, an input box and the current account's avatar. Adapter
 * positions run one ahead of the list, so binding reads lists[position - 1] and comment-row clicks
 * report layoutPosition - 1 to the shared listener. The header reports its own position instead.
 * Each holder redraws from its setter only when the assigned value differs from the one it holds.
 */
package com.melnovia.teach.ui.course

import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.ralledor.baselibrary.utils.TimeUtil
import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.model.NewCommentBean
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.utils.load

class CourseCommentAdapter : RecyclerView.Adapter<CourseCommentAdapter.ViewHolder>() {
    companion object {
        const val ITEM_TITLE = 1
        const val ITEM_CONTENT = 2
    }

    var listener: BaseAdapter.Listener? = null
    /**
     * Comment total shown in the header; it is read only when position 0 is bound, so a new value
     * appears only after that row is bound again.
     */
    var commitCount: Int = 0

    var lists: List<NewCommentBean>? = null

    override fun getItemCount(): Int {
        // The header row exists even with a null or empty list, so the count is never 0; with 3
        // comments it is 4.
        if (lists.isNullOrEmpty()) {
            return 1//头部
        }
        return lists!!.size + 1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ITEM_TITLE -> {
                if (holder is CourseCommentAdapter.TitleHolder) {
                    holder.commentCount = commitCount
                    holder.listener = this.listener
                }
            }
            ITEM_CONTENT -> {
                if (holder is CourseCommentAdapter.ContentHolder) {
                    // Skips past the header: position 3 binds lists[2].
                    holder.data = lists?.get(position - 1)
                    holder.listener = this.listener
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            ITEM_TITLE -> TitleHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.row_course_title, parent, false))
            else -> ContentHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.row_course_interact, parent, false))
        }

    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 is the header; every later position is a comment row, which is why
        // onCreateViewHolder's else branch stands for ITEM_CONTENT.
        return if (position == 0) ITEM_TITLE else ITEM_CONTENT
    }

    abstract class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun contentUpdate() {

        }
    }

    class ContentHolder(itemView: View) : ViewHolder(itemView) {
        var listener: BaseAdapter.Listener? = null
        var data: NewCommentBean? = null
            set(value) {
                // Assigning a value equal to the current one skips the redraw, so a bean that was
                // changed in place and bound again keeps its old views.
                if (field != value) {
                    field = value
                    contentUpdate()
                }
            }

        init {
            // Listeners are attached once per holder, but layoutPosition and listener are read at
            // click time, so they follow recycling and rebinding; subtracting 1 turns the row into
            // a list index.
            itemView.findViewById<TextView>(R.id.start).setOnClickListener {
                listener?.onViewClick(layoutPosition - 1, it)
            }
            itemView.findViewById<ImageView>(R.id.more).setOnClickListener {
                listener?.onViewClick(layoutPosition - 1, it)

            }
            itemView.findViewById<ImageView>(R.id.userIcon).setOnClickListener {
                listener?.onViewClick(layoutPosition - 1, it)
            }
        }

        override fun contentUpdate() {
            super.contentUpdate()
            itemView.findViewById<ImageView>(R.id.userIcon).load(data?.imageUrl, 100)
            itemView.findViewById<TextView>(R.id.name).text = data?.nickName
            itemView.findViewById<TextView>(R.id.start).text = data?.praiseCnt.toString()
            itemView.findViewById<TextView>(R.id.time).text = TimeUtil.getStandardDate(data?.activeTime ?: 0)
            itemView.findViewById<TextView>(R.id.content).text = data?.comment

            var drawable: Drawable
            // Only praiseStatus 1 picks the first icon; 0, any other value, or null picks the
            // second.
            if (data?.praiseStatus != null && data?.praiseStatus == 1) {
                drawable = itemView.context.resources.getDrawable(R.drawable.user_yansexin)
            } else {
                drawable = itemView.context.resources.getDrawable(R.drawable.user_xiaoweiheart)
            }
            // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
            // icon would not show.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            itemView.findViewById<TextView>(R.id.start).setCompoundDrawables(drawable, null, null, null)
        }
    }

    class TitleHolder(itemView: View) : ViewHolder(itemView) {
        /**
         * Starts as null, so the first bind with a count of 0 still differs and triggers
         * contentUpdate.
         */
        var commentCount: Int? = null
            set(value) {
                if (field != value) {
                    field = value
                    contentUpdate()
                }
            }
        var listener: BaseAdapter.Listener? = null

        init {
            itemView.findViewById<EditText>(R.id.commitEdit).setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    when (actionId) {
                        // Only the search IME action is forwarded, passing the header's own
                        // position (0) and the EditText rather than the tapped view; returning
                        // false keeps the editor's default handling.
                        EditorInfo.IME_ACTION_SEARCH -> listener?.onViewClick(layoutPosition, itemView.findViewById(R.id.commitEdit))
                    }
                    return false
                }
            })

        }

        override fun contentUpdate() {
            super.contentUpdate()
            itemView.findViewById<TextView>(R.id.commitCount).text = itemView.resources.getString(R.string.tv_course_comment_num, commentCount.toString())
            // The avatar comes from the signed-in account rather than from a comment, and it is
            // redrawn only together with the count.
            itemView.findViewById<ImageView>(R.id.userIcon).load(AccountManager.self.value?.userInfo?.imageUrl, 100)
        }
    }
}
