/*
 * Holds the views of the member payment panel and passes taps on four of them to one Listener. The
 * caller tells them apart by the View it receives.
 */
package com.melnovia.teach.utils.dialog

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.melnovia.teach.R
import com.melnovia.teach.ui.BaseViewHolder
import com.melnovia.teach.view.LabelBarView

class MemberPayViewHolder(view: View) : BaseViewHolder(view) {

    var listener: Listener? = null
        set(value) {
            // Every assignment registers the four click handlers again. Each handler reads the
            // property when tapped, so later assignments take effect.
            field = value
            view.findViewById<LabelBarView>(R.id.couponLab).setOnClickListener {
                listener?.onItemClick(it)
            }
            view.findViewById<LabelBarView>(R.id.agreementVip).setOnClickListener {
                listener?.onItemClick(it)
            }
            view.findViewById<TextView>(R.id.tvExchangeMemberLab).setOnClickListener {
                listener?.onItemClick(it)
            }
            view.findViewById<TextView>(R.id.tv_member_submit).setOnClickListener {
                listener?.onItemClick(it)
            }
        }


    init {

        // The member RecyclerView gets a three-column grid layout.
        view.findViewById<RecyclerView>(R.id.memberRv).layoutManager = GridLayoutManager(view.context, 3)
    }

    interface Listener {
        fun onItemClick(view: View)
    }
}
