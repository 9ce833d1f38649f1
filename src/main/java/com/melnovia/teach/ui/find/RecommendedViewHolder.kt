/*
 * Shows a list row that holds a two-column grid of users and passes its user list and click
 * listener on to a RecommendedAdapter. The adapter is created and attached in init, and the data
 * and listener setters push each new value to it.
 */
package com.melnovia.teach.ui.find

import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.melnovia.teach.R
import com.melnovia.teach.model.UserInfo
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.ui.BaseViewHolder
import org.jetbrains.anko.dip

class RecommendedViewHolder(view: View) : BaseViewHolder(view) {

    var data: ArrayList<UserInfo>? = null
        set(value) {
            field = value
            // The adapter is always set by init, so each assignment here reaches the grid right
            // away.
            adapter?.setData(value)
        }

    var listener: BaseAdapter.Listener? = null
        set(value) {
            // Assigning the same listener again does nothing, so the adapter is not touched twice.
            if (field != value) {
                field = value
                adapter?.listener = value
            }
        }

    var adapter: RecommendedAdapter? = null

    init {
        view.findViewById<RecyclerView>(R.id.rv).apply {
            layoutManager = GridLayoutManager(view.context, 2)
        }
        view.findViewById<RecyclerView>(R.id.rv).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Positions 0 and 2 form the left column and get a 15dp left inset; other
                // positions get a 15dp right inset. Only the first row, positions 0 and 1, gets a
                // 15dp top inset. For example, position 1 gets right 15dp and top 15dp, and
                // position 2 gets only left 15dp.
                val position = parent?.getChildAdapterPosition(view) ?: 0
                if (position == 0 || position == 2) {
                    outRect?.left = view?.context!!.dip(15)
                } else {
                    outRect?.right = view?.context!!.dip(15)
                }
                if (position < 2) {
                    outRect?.top = view?.context!!.dip(15)
                }
            }
        })
        adapter = RecommendedAdapter()
        view.findViewById<RecyclerView>(R.id.rv).adapter = adapter
    }
}
