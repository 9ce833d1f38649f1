/*
 * Supplies RecyclerView rows that each show a learning plan: a title, a formatted period line, a
 * cover image and a gradient overlay. The adapter passes its type to every holder it creates. When
 * that value is 1, each row is narrowed to a fixed share of the screen width.
 */
package com.melnovia.teach.ui.plan

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melnovia.teach.R
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.utils.DeviceUtil
import com.melnovia.teach.utils.Drawables
import com.melnovia.teach.utils.loadCenterCrop
import kotlinx.android.synthetic.main.row_home_learning_plan.view.*
import org.jetbrains.anko.dip

class HomeLearningPlanAdapter(var type: Int) :
    BaseAdapter<LearningPlanItemBean, HomeLearningPlanAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.row_home_learning_plan, parent, false)
        // The holder gets the type value it had at creation. A later change to type affects only
        // holders created afterwards.
        return ViewHolder(v, type)
    }

    class ViewHolder(itemView: View, var type: Int) : BaseAdapter.ViewHolder<LearningPlanItemBean>(itemView) {

        init {
            // Example: on a screen 1080 px wide, 1080 × 0.72 = 777.6, which toInt truncates to 777
            // px.
            if (this.type == 1) {
                itemView.apply {
                    // Relies on the inflated row already having RecyclerView.LayoutParams. That
                    // holds because inflate is given the parent with attachToRoot set to false.
                    layoutParams = (layoutParams as? RecyclerView.LayoutParams)?.apply {
                        width = (DeviceUtil.screenSize.width * 0.72).toInt()
                    }
                }
            }
        }
        override fun onBind(data: LearningPlanItemBean) {
            itemView.apply {
                planTitle.text = data.planName
                // Both numbers are turned into strings to fill the two placeholders in
                // R.string.tv_learning_date.
                planTime.text = resources.getString(
                    R.string.tv_learning_date,
                    data.planPeriod.toString(),
                    data.weeklyToClassDay.toString()
                )
                // The same 8 dp, converted to pixels, is passed to both the cover image and the
                // gradient, so the two stay the same size.
                planBg.loadCenterCrop(data.coverUrl, context.dip(8))
                // The gradient runs from the transparent colour to the black_alpha_20 colour,
                // drawn over the cover.
                planBgLayout.background = Drawables.getGradientDrawable(
                    intArrayOf(
                        ContextCompat.getColor(context, R.color.transparent),
                        ContextCompat.getColor(context, R.color.black_alpha_20)
                    ),
                    context.dip(8)
                )
            }
        }

        /**
         * Holds no resources, so there is nothing to release.
         */
        override fun onRecycled() {

        }
    }

}
