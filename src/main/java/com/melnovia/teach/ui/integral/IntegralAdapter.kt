/*
 * Lists point-earning tasks, one row per TaskInfoBean. Each holder keeps its bound task and
 * redraws only when a non-equal task arrives. Enabled tasks show a title, a reward and, when
 * limited, a progress count. Other tasks get all texts cleared.
 */
package com.melnovia.teach.ui.integral

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melnovia.teach.R
import com.melnovia.teach.model.TaskInfoBean
import com.melnovia.teach.ui.BaseAdapter
import kotlinx.android.synthetic.main.row_integral.view.*

class IntegralAdapter : BaseAdapter<TaskInfoBean, IntegralAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var inflate = LayoutInflater.from(parent.context).inflate(R.layout.row_integral, parent, false)
        return ViewHolder(inflate)
    }

    override fun areItemContentsTheSame(oldData: TaskInfoBean, newData: TaskInfoBean): Boolean {
        // The extra excuteFlag check only matters if the bean's equals leaves that field out.
        return oldData == newData && oldData.excuteFlag == newData.excuteFlag
    }

    class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<TaskInfoBean>(itemView) {

        var data : TaskInfoBean ?= null
            set(value) {
                if (field != value){
                    field = value
                    updateContent()
                }
            }

        init {
            itemView.setOnClickListener(this)
        }

        override fun onBind(data: TaskInfoBean) {
            this.data = data
        }

        override fun onRecycled() {

        }

        private fun updateContent() {
            if (data?.enableFlag == 1){
                // With limitFlag 1 the count string gets excuteCount and limitCount, for example 2
                // and 5; otherwise the content is blank.
                itemView.integral.setContent(if (data?.limitFlag == 1) itemView.context.getString(R.string.tv_integral_count, data?.excuteCount.toString(), data?.limitCount.toString()) else "")
                itemView.integral.setTitleR("  ${itemView.context.getString(R.string.tv_integral_add, data?.point.toString())}  ")
                itemView.integral.setTitle(data?.title)
                // The subtitle is selected only when excuteEnable is false; a null value counts as
                // true.
                itemView.integral.findViewById<TextView>(R.id.subtitle).isSelected = !(data?.excuteEnable ?: true)
            } else {
                // Disabled tasks or a null data clear every field, so a recycled row shows no
                // leftover text.
                itemView.integral.setContent("")
                itemView.integral.setTitleR("")
                itemView.integral.setTitle("")
                itemView.integral.findViewById<TextView>(R.id.subtitle).isSelected = false
            }
        }
    }


}
