package com.melnovia.teach.view

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.melnovia.teach.ui.BaseAdapter

/** Spaces a list of text (title) rows and content rows: 20dp above each title but the first, 10dp above content rows. */
class TextItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position <= 0) return
        val title = parent.adapter?.getItemViewType(position) == BaseAdapter.ITEM_TITLE_TYPE
        outRect.top = ((if (title) 20 else 10) * view.resources.displayMetrics.density).toInt()
    }
}
