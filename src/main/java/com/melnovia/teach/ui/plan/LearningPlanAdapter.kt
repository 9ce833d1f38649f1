/*
 * Shows learning plan items as rows built from one layout, passing the adapter's type into each
 * holder as it is created. A holder resizes itself once when the type is 1, and on every bind it
 * fills in the title, period text, cover image and a gradient overlay.
 */
package com.melnovia.teach.ui.plan

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.melnovia.teach.R
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.utils.DeviceUtil
import com.melnovia.teach.utils.Drawables
import com.melnovia.teach.utils.loadCenterCrop
import org.jetbrains.anko.dip

class LearningPlanAdapter(
        var type: Int
) : BaseAdapter<LearningPlanItemBean, LearningPlanAdapter.ViewHolder>() {

    /**
     * The type is copied into the holder here, so later changes to the adapter's type reach only
     * holders created afterwards.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(
                    R.layout.row_learning_plan, parent, false), type
            )

    class ViewHolder(itemView: View, var type: Int) : BaseAdapter.ViewHolder<LearningPlanItemBean>(itemView) {

        init {
            // Type 1 rows are sized to a fraction of the screen width with a 2:1 aspect ratio
            if (type == 1) {
                // Width is set first because height is read back from it, so a 1080 px wide screen
                // gives a row 777 px wide and 388 px high. If the params are not
                // RecyclerView.LayoutParams, both assignments are skipped.
                val lp = itemView.layoutParams
                (lp as? RecyclerView.LayoutParams)?.width = (DeviceUtil.screenSize.width * 0.72).toInt()
                (lp as? RecyclerView.LayoutParams)?.height = lp.width / 2
                itemView.layoutParams = lp as? RecyclerView.LayoutParams
            }
        }

        override fun onBind(data: LearningPlanItemBean) {
            itemView.findViewById<TextView>(R.id.planTitle).text = data.planName
            itemView.findViewById<TextView>(R.id.planTime).text = itemView.resources.getString(
                    R.string.tv_learning_date, data.planPeriod.toString(), data.weeklyToClassDay.toString()
            )
            itemView.findViewById<ImageView>(R.id.planBg).loadCenterCrop(data.coverUrl, itemView.context.dip(8))
            itemView.findViewById<ImageView>(R.id.planBgLayout).background = Drawables.getGradientDrawable(
                    intArrayOf(ContextCompat.getColor(itemView.context, R.color.transparent), ContextCompat.getColor(itemView.context, R.color.black_alpha_30)),
                    itemView.context.dip(8))
        }

        // Nothing is released when a row is recycled.
        override fun onRecycled() {
        }
    }
}
