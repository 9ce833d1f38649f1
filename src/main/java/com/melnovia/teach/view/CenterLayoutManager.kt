/*
 * Linear layout manager whose smoothScrollToPosition runs a custom scroller. The scroller brings
 * the target item's centre to the centre of the RecyclerView at a fixed speed scaled by screen
 * density.
 */
package com.melnovia.teach.view

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSmoothScroller
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.util.DisplayMetrics

/**
 *LinearLayoutManager居中滚动类,重写LinearSmoothScroller重写其calculateDtToFit使得其滚动的位置居中
 */
class CenterLayoutManager : LinearLayoutManager {
    constructor(context: Context) : super(context)
    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val linearSmoothScroller = CenterSmoothScroller(recyclerView.context)
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }

    private class CenterSmoothScroller internal constructor(context: Context) : LinearSmoothScroller(context) {
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            // Returns the distance from the view's centre to the box's centre and ignores
            // snapPreference. For example, a box of 0..1000 and a view of 700..900 give 500 - 800
            // = -300, which moves the item 300 px back to the middle.
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Milliseconds per pixel: at 480 dpi that is about 0.21 ms, so a 1000 px scroll takes
            // about 208 ms.
            return 100f / displayMetrics.densityDpi
        }
    }
}
