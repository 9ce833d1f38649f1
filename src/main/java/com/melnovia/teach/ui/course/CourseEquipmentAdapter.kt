/*
 * Binds each instrument of a course to a row_equipment_course row that shows its name and, when it
 * has an imageUrl, its image.
 */
package com.melnovia.teach.ui.course

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.calvevan.corecomponent.model.entities.InstrumentDetailListBean
import com.melnovia.teach.R
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.utils.load

import kotlinx.android.synthetic.main.row_equipment_course.view.*

class CourseEquipmentAdapter : BaseAdapter<InstrumentDetailListBean, CourseEquipmentAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.row_equipment_course, parent, false)
        return ViewHolder(inflate)
    }
    class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<InstrumentDetailListBean>(itemView) {
        override fun onBind(data: InstrumentDetailListBean) {
            // The image is hidden first because holders are reused: a row that earlier showed an
            // instrument with an image would otherwise keep it visible when bound to one whose
            // imageUrl is null.
            itemView.equipmentImg.visibility = View.GONE
            if (data.imageUrl != null) {
                itemView.equipmentImg.load(data.imageUrl, 100)
                itemView.equipmentImg.visibility = View.VISIBLE
            }
            itemView.equipmentTv.text = data.instrumentName
        }

        /**
         * Nothing is released when a row is recycled.
         */
        override fun onRecycled() {
        }

    }
}
