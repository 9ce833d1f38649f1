/*
 * Shows a list of membership purchase options, one row per item, with the selection state, the
 * discounted price, the member name, a second price line and an optional tag. The adapter passes
 * its firstStatus into every holder it inflates. When firstStatus is 1, the row at position 0
 * shows a two-line new-user first-month and next-month price in place of the plain original price.
 * Prices are divided by 100 before display.
 */
package com.melnovia.teach.ui.member

import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.melnovia.teach.R
import com.melnovia.teach.model.MeberGoodsBean
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.utils.Drawables

import org.jetbrains.anko.dip

/**
 * firstStatus is copied into each holder when that holder is created, so a later change here
 * reaches only holders inflated after the change.
 */
class MemberPayAdapter(var firstStatus: Int) :
    BaseAdapter<MeberGoodsBean, MemberPayAdapter.ViewHolder>() {

    /**
     * Only id and select are compared, so an item with the same id and selection counts as
     * unchanged even if its price, name or tag differs.
     */
    override fun areItemContentsTheSame(oldData: MeberGoodsBean, newData: MeberGoodsBean): Boolean =
        oldData.id == newData.id && oldData.select == newData.select

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.row_member_pay,
                parent,
                false
            ), firstStatus
        )

    class ViewHolder(itemView: View, var firstStatus: Int) :
        BaseAdapter.ViewHolder<MeberGoodsBean>(itemView) {

        override fun onBind(data: MeberGoodsBean) {
            itemView.findViewById<ConstraintLayout>(R.id.payLayout).isSelected = data.select
            // A Double divided by 100f stays a Double, so a discountPrice of 1990.0 gives "19.9".
            // A null goods gives "0.0".
            itemView.findViewById<TextView>(R.id.discountPrice).text =
                itemView.context.getString(
                    R.string.monery_format1,
                    ((data.goods?.discountPrice ?: 0.0) / 100f).toString()
                )
            itemView.findViewById<TextView>(R.id.memberTime).text =
                data.memberName
            // layoutPosition is this holder's current row. For example, discountPrice 990 and
            // originalPrice 3000 give "新用户首月¥9.9" over "次月¥30.0".
            if (firstStatus == 1 && layoutPosition == 0) {
                itemView.findViewById<TextView>(R.id.originalPrice).text =
                    "新用户首月¥${(data.goods?.discountPrice ?: 0.0) / 100f}" + "\n次月¥${(data.goods?.originalPrice ?: 0.0) / 100f}"
            } else {
                itemView.findViewById<TextView>(R.id.originalPrice).text =
                    "原价" + itemView.context.getString(
                        R.string.monery_format1,
                        ((data.goods?.originalPrice ?: 0.0) / 100f).toString()
                    )
            }

            // A null or empty tag hides the view. Because holders are reused, the else branch must
            // set visibility back to VISIBLE as well as set the text.
            if (data.tag.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.payTag).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.payTag).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.payTag).text = data.tag
                // Both entries in the colour array are the same resource, so the background has no
                // visible gradient.
                itemView.findViewById<TextView>(R.id.payTag).background =
                    Drawables.getGradientDrawable(
                        intArrayOf(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.color_FFF0C4
                            ),
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.color_FFF0C4
                            )
                        ),
                        itemView.context.dip(4)
                    )
            }
        }

        // Recycling releases nothing.
        override fun onRecycled() {

        }
    }

}
