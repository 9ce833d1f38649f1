/*
 * Sets a view's background color, or a text view's text color, from a color resource, keeping its
 * red, green and blue bytes and swapping in the given alpha.
 */
package com.melnovia.teach.utils

import android.graphics.Color
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

fun View.setAlphaColor(alpha: Float, @ColorRes color: Int) {
    val colorInt = ContextCompat.getColor(context, color)
    // alpha is truncated to an Int and used as the 0 to 255 channel, so 128.7f gives 128.
    setBackgroundColor(
        Color.argb(
            alpha.toInt(), (colorInt and 0xff0000) shr 16,
            (colorInt and 0xff00) shr 8,
            colorInt and 0xff
        )
    )
}

fun TextView.setAlphaTextColor(alpha: Float, @ColorRes color: Int) {
    val colorInt = ContextCompat.getColor(context, color)
    setTextColor(
        Color.argb(
            alpha.toInt(), (colorInt and 0xff0000) shr 16,
            (colorInt and 0xff00) shr 8,
            colorInt and 0xff
        )
    )
}
