/*
 * Turns flings into directional callbacks. An instance set as a view's touch listener passes every
 * event to its GestureDetector, which calls onFling, and subclasses override up, down, left or
 * right.
 */
package com.melnovia.teach.utils

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

open class GestureListener(context: Context) : GestureDetector.SimpleOnGestureListener(), View.OnTouchListener {

    var gestureDetector = GestureDetector(context, this)
    var distance = 100
    var velocity = 200

    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // Each direction needs travel over distance px and speed over velocity. The four checks
        // are independent, so a diagonal fling of 150 px left and 150 px up at enough speed calls
        // both left and up.
        if (e1.x - e2.x > distance && abs(velocityX) > velocity) {
            left(e1.x - e2.x)
        }

        if (e1.y - e2.y > distance && abs(velocityY) > velocity) {
            up(e1.y - e2.y)
        }

        if (e2.x - e1.x > distance && abs(velocityX) > velocity) {
            right(e2.x - e1.x)
        }

        if (e2.y - e1.y > distance && abs(velocityY) > velocity) {
            down(e2.y - e1.y)
        }
        return false
    }


    override fun onTouch(v: View, event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        // Returning false leaves the event to the view, so the view's own touch handling still
        // runs.
        return false
    }

    open fun up(distance: Float): Boolean {
        //向上滑动
        return false
    }

    open fun down(distance: Float): Boolean {
        //向下滑动
        return false
    }

    open fun left(distance: Float): Boolean {
        //向左滑动
        return false
    }

    open fun right(distance: Float): Boolean {
        //向右滑动
        return false
    }

}
