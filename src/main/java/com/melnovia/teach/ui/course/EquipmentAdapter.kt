/*
 * Binds instrument entries to rows that each take a fixed share of the screen width and show an
 * image and a name. Binding goes through onBind, which sets itemData. Its setter redraws the row
 * only when the new item differs from the current one.
 */
package com.melnovia.teach.ui.course

import android.support.constraint.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.ralledor.baselibrary.utils.ScreenUtils
import com.calvevan.corecomponent.model.entities.InstrumentDetailListBean
import com.melnovia.teach.R
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.utils.load

class EquipmentAdapter : BaseAdapter<InstrumentDetailListBean, EquipmentAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_equipment, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<InstrumentDetailListBean>(itemView) {

        /**
         * When an equal item is bound again to the same holder, contentUpdate is skipped and the
         * views are left as they are.
         */
        var itemData: InstrumentDetailListBean? = null
            set(value) {
                if (field != value) {
                    field = value
                    contentUpdate()
                }
            }

        override fun onBind(data: InstrumentDetailListBean) {
            itemData = data
        }

        fun contentUpdate() {
            val layoutParams = itemView.findViewById<ConstraintLayout>(R.id.equipmentLayout).layoutParams
            // Sizes the row so three and a half rows fit across the screen. For example, a width
            // of 1080px gives 308.57, which is truncated to 308px.
            var size: Double = ScreenUtils.getScreenWidth() / 3.5
            layoutParams.width = size.toInt()
            itemView.findViewById<ConstraintLayout>(R.id.equipmentLayout).layoutParams = layoutParams
            itemView.findViewById<ImageView>(R.id.icon).load(itemData?.imageUrl)
            itemView.findViewById<TextView>(R.id.name).text = itemData?.instrumentName
        }

        override fun onRecycled() {

        }
    }

    override fun areItemContentsTheSame(
        oldData: InstrumentDetailListBean,
        newData: InstrumentDetailListBean
    ): Boolean {
        // Contents count as unchanged only when the beans are equal and their ids also match.
        return oldData == newData && oldData.id == newData.id
    }


}
