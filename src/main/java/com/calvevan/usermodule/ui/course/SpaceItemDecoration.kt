/*
 * For each child, getItemOffsets works out the gap and finds the adapter position. It then adds
 * the gap only before items that are not first in their row or column. In vertical layouts that
 * means the top and left edges, and in horizontal ones the left edge.
 */
package com.calvevan.usermodule.ui.course

import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

/** Gap between items: [space] in px, or [dp] in dp when given; works for linear and grid lists. */
class SpaceItemDecoration @JvmOverloads constructor(val space: Int = 0, val dp: Int = 0) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A non-zero dp takes priority and is rounded to px. For example, 3 dp at density 1.5
        // gives 4.5 + 0.5 = 5 px.
        val gap = if (dp != 0) (dp * view.resources.displayMetrics.density + 0.5f).toInt() else space
        val position = parent.getChildAdapterPosition(view)
        // Views with no adapter position get no offset.
        if (position == RecyclerView.NO_POSITION) return
        val manager = parent.layoutManager
        val spanCount = (manager as? GridLayoutManager)?.spanCount ?: 1
        if ((manager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL) {
            if (position > 0) outRect.left = gap
        } else {
            // In a 3-span grid, position 4 gets a top gap (4 >= 3) and a left gap (4 % 3 = 1),
            // while position 3 gets only a top gap. A plain LinearLayoutManager counts as one
            // span, so every item after the first gets a top gap.
            if (position >= spanCount) outRect.top = gap
            if (position % spanCount != 0) outRect.left = gap
        }
    }
}
