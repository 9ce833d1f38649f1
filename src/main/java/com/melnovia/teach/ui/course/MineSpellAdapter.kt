/*
 * Shows one team-up purchase per row of row_mine_spell. Each holder stores its bean in itemData,
 * and the setter redraws the row only when a different bean arrives. The holder itself is
 * registered as the click listener for both the spell button and the whole row.
 */
package com.melnovia.teach.ui.course

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.melnovia.teach.R
import com.melnovia.teach.model.SpellListBean
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.utils.loadCenterCrop

class MineSpellAdapter : BaseAdapter<SpellListBean, MineSpellAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_mine_spell, parent, false))
        return holder
    }

    class ViewHolder(itemView: View) : BaseAdapter.ViewHolder<SpellListBean>(itemView) {

        init {
            itemView.findViewById<TextView>(R.id.spellBtn).setOnClickListener(this)
            itemView.setOnClickListener(this)
        }


        /**
         * The setter compares with !=, so binding an equal bean again skips contentUpdate and
         * leaves the views as they are.
         */
        var itemData: SpellListBean? = null
            set(value) {
                if (field != value) {
                    field = value
                    contentUpdate()
                }
            }

        override fun onBind(data: SpellListBean) {
            itemData = data
        }

        override fun onRecycled() {
        }

        fun contentUpdate() {
            itemView.findViewById<ImageView>(R.id.spellImage).loadCenterCrop(itemData?.coverUrl, 8)
            itemView.findViewById<TextView>(R.id.spellTitle).text = itemData?.title
            itemView.findViewById<TextView>(R.id.courseContent).text = itemData?.subtitle
            // The amount is divided by 100.0 for display, so 1990 shows as 19.9. A null amount
            // shows as 0.0.
            itemView.findViewById<TextView>(R.id.spellPrice).text = "实付 ${(itemData?.amount ?: 0) / 100.0}元"
            // A team counts as complete when personNumber equals teamUpPerson. Otherwise the row
            // shows the difference, so 5 and 3 show 2 still missing. If both values are null they
            // are equal, and the row reads as complete with 0.
            itemView.findViewById<TextView>(R.id.spellContent).text = if (itemData?.personNumber == itemData?.teamUpPerson) {
                "${itemData?.personNumber ?: 0}人拼团已完成"
            } else {
                "拼团还差${(itemData?.personNumber ?: 0) - (itemData?.teamUpPerson ?: 0)}人"
            }

            // The button label uses the same completeness test that the activity uses to route a
            // click on this button.
            itemView.findViewById<TextView>(R.id.spellBtn).text = if (itemData?.personNumber == itemData?.teamUpPerson) {
                "学习课程"
            } else {
                "邀请好友拼团"
            }

        }
    }

}
