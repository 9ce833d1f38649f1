/*
 * Renders each coupon as one row_coupon card: onCreateViewHolder inflates the row, and
 * ViewHolder.onBind fills in the background image, title, amount text and expiry date from a
 * CouponDataBean. Setting the list data and handling clicks are left to BaseAdapter.
 */
package com.melnovia.teach.ui.member

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ralledor.baselibrary.utils.TimeUtil
import com.melnovia.teach.R
import com.melnovia.teach.model.CouponDataBean
import com.melnovia.teach.ui.BaseAdapter
import kotlinx.android.synthetic.main.row_coupon.view.*
import kotlin.math.roundToInt

class CouponAdapter : BaseAdapter<CouponDataBean, CouponAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_coupon, parent, false)
        return ViewHolder(view)
    }

     class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<CouponDataBean>(itemView) {
        override fun onBind(data: CouponDataBean) {
            // Only status 1 gets the coupon_bg_c8c8c8 image; every other status value, including 0
            // and 2, gets coupon_bg.
            if (data.status != 1) {
                itemView.couponImg.setImageResource(R.drawable.coupon_bg)
            } else {
                itemView.couponImg.setImageResource(R.drawable.coupon_bg_c8c8c8)
            }
            if (data.type == 1) {//1.折扣卷  其他.代金卷
                itemView.couponTitle.text = "折扣卷"
                // roundToInt rounds to the nearest whole number, so a discount of 0.85 shows as "85",
                // even when the product lands just below a whole number.
                itemView.couponName.text = itemView.resources.getString(
                    R.string.tv_coupon_title,
                    (data.discount * 100).roundToInt().toString()
                )
            } else {
                itemView.couponTitle.text = "代金卷"
                // money is taken as hundredths and divided as a Double, so 1500 shows as
                // "15.0元代金卷" and 1550 as "15.5元代金卷"; the decimal point always appears.
                itemView.couponName.text = (data.money.toDouble() / 100).toString() + "元代金卷"
            }
            // validityEndDate is formatted by TimeUtil.long2DataYmd and then placed into the
            // tv_coupon_time string.
            itemView.couponTime.text =
                itemView.resources.getString(R.string.tv_coupon_time, TimeUtil.long2DataYmd(data.validityEndDate))
        }

        /**
         * onBind holds nothing per row, so there is nothing to release when a row is recycled.
         */
        override fun onRecycled() {

        }
    }
}
