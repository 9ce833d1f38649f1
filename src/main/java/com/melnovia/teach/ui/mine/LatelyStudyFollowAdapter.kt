/*
 * Shows a mixed list of CollectionBean items and picks one of four row layouts from each item's
 * dictValue string. getItemViewType turns that string into a view type, and onCreateViewHolder
 * inflates the matching layout and holder. The base ViewHolder's data setter calls contentUpdate
 * only when the bound item changes, and each subclass fills its own views there. Clicks on a row,
 * and on the course follow icon, go to listener.onViewClick with the row's layout position.
 */
package com.melnovia.teach.ui.mine

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.melnovia.teach.R
import com.melnovia.teach.model.CollectionBean
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.utils.load
import com.melnovia.teach.utils.loadCenterCrop
import com.melnovia.teach.view.CoursePriceTypeView
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource

class LatelyStudyFollowAdapter : BaseAdapter<CollectionBean, LatelyStudyFollowAdapter.ViewHolder>() {

    companion object {
        val COURSE_TYPE = 1 //课程
        val COURSE_PCK_TYPE = 2 //课程包
        val ARTICLE_TYPE = 3 //文章
        val DYNAMIC_TYPE = 4 //动态
    }

    override fun getItemViewType(position: Int): Int {
        // "4" maps to dynamic, "8" to course package and "3" to article; any other value,
        // including an unexpected one, falls back to course. For example, dictValue "8" gives type
        // 2, so row_all_course_list is inflated.
        return when (differ.currentList[position].dictValue) {
            "4" -> DYNAMIC_TYPE //动态
            "8" -> COURSE_PCK_TYPE //课程包
            "3" -> ARTICLE_TYPE //文章
            else -> COURSE_TYPE //课程
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            // Dynamic and article rows share row_article_list; their holders differ in whether
            // articleContent is shown and whether the author photo is loaded.
            DYNAMIC_TYPE -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.row_article_list, parent, false)
                DynamicViewHolder(view)
            }
            COURSE_PCK_TYPE -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.row_all_course_list, parent, false)
                CoursePckViewHolder(view)
            }
            ARTICLE_TYPE -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.row_article_list, parent, false)
                ArticleViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.row_course_list, parent, false)
                CourseViewHolder(view)
            }
        }
    }


    override fun areItemContentsTheSame(oldData: CollectionBean, newData: CollectionBean): Boolean {
        // Returns true only when the items are equal and also share id and isFavority, so a change
        // in isFavority always counts as changed content.
        return oldData == newData && (oldData.id == newData.id) &&
                oldData.isFavority == newData.isFavority
    }

    open class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<CollectionBean>(itemView) {
        /**
         * The setter compares with !=, which uses equals, so binding an equal item again skips
         * contentUpdate and does not reload images or text.
         */
        var data: CollectionBean? = null
            set(value) {
                if (field != value) {
                    field = value
                    contentUpdate()
                }
            }

        override fun onBind(data: CollectionBean) {
            this.data = data
        }

        /**
         * Empty here; each subclass overrides it to fill its views from data.
         */
        open fun contentUpdate() {}

        override fun onRecycled() {}
    }

    class CourseViewHolder(itemView: View) : ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                listener?.onViewClick(layoutPosition, it)
            }

            // Reports the same position as the row click but passes the icon as the view, so the
            // listener can tell a follow tap from a row tap.
            itemView.findViewById<ImageView>(R.id.courseFollow).setOnClickListener {
                listener?.onViewClick(layoutPosition, it)
            }
        }

        override fun contentUpdate() {
            itemView.findViewById<TextView>(R.id.classTitle).text = data?.title

            // Uses previewCoverUrl when it is non-null and otherwise coverUrl.
            itemView.findViewById<ImageView>(R.id.classBg).load(data?.previewCoverUrl
                    ?: data?.coverUrl, itemView.context.dip(5))

            itemView.findViewById<ImageView>(R.id.courseFollow).imageResource =
                    if (data?.isFavority == 0) {
                        R.drawable.icon_course_follow
                    } else {
                        R.drawable.icon_have_collect_50
                    }
        }

        override fun onRecycled() {}
    }

    class CoursePckViewHolder(itemView: View) : ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                listener?.onViewClick(layoutPosition, it)
            }
            // The margins are set once, when the holder is created: 12dp at the top and 18dp on
            // each side.
            itemView.layoutParams = (itemView.layoutParams as? RecyclerView.LayoutParams)?.also {
                it.topMargin = itemView.context.dip(12)
                it.leftMargin = itemView.context.dip(18)
                it.rightMargin = itemView.context.dip(18)
            }
        }

        override fun contentUpdate() {
            super.contentUpdate()
            itemView.findViewById<ImageView>(R.id.courseIcon).loadCenterCrop(data?.coverUrl,8)
            itemView.findViewById<TextView>(R.id.courseTitle).text = data?.title
            itemView.findViewById<TextView>(R.id.courseContent).text = data?.subTitle
            itemView.findViewById<CoursePriceTypeView>(R.id.coursePrice).data = data?.goods
        }
    }

    class ArticleViewHolder(itemView: View) : ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                listener?.onViewClick(layoutPosition, it)
            }
            // Article rows show articleContent so that it can hold the subtitle.
            itemView.findViewById<TextView>(R.id.articleContent).visibility = View.VISIBLE
        }

        override fun contentUpdate() {
            super.contentUpdate()

            itemView.findViewById<ImageView>(R.id.articleImg).loadCenterCrop(data?.coverUrl,
                    itemView.context.dip(8))

            itemView.findViewById<TextView>(R.id.articleTitle).text = data?.title

            itemView.findViewById<TextView>(R.id.articleContent).text = data?.subTitle
        }
    }

    class DynamicViewHolder(itemView: View) : ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                listener?.onViewClick(layoutPosition, it)
            }
            // Dynamic rows hide articleContent with INVISIBLE rather than GONE, so it still takes
            // up its space in the layout.
            itemView.findViewById<TextView>(R.id.articleContent).visibility = View.INVISIBLE
        }

        override fun contentUpdate() {
            super.contentUpdate()

            itemView.findViewById<ImageView>(R.id.articleImg).loadCenterCrop(data?.coverUrl,
                    itemView.context.dip(8))

            itemView.findViewById<TextView>(R.id.articleTitle).text = data?.title

            itemView.findViewById<ImageView>(R.id.articleIcon).loadCenterCrop(data?.authorPhoto,
                    itemView.context.dip(100))
        }
    }
}
