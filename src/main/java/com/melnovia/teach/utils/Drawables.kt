/*
 * Builds linear-gradient drawables from color arrays, with optional corner rounding and direction,
 * and sets alpha on an existing drawable.
 */
package com.melnovia.teach.utils

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

object Drawables {

    fun getGradientDrawable(colors: IntArray, radius: Float = 0f, orientation: GradientDrawable.Orientation? = null): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.gradientType = GradientDrawable.LINEAR_GRADIENT  //设置渐变
        drawable.setColors(colors)  //设置颜色数组值
        // A radius of 0 or less leaves the corners square, and a null orientation keeps
        // GradientDrawable's default direction.
        if (radius > 0) {
            drawable.cornerRadius = radius    //设置四个角的半径
        }
        if (orientation != null) {
            drawable.orientation = orientation
        }
        return drawable
    }

    fun getGradientDrawable(colors: IntArray, radius: Int) = getGradientDrawable(colors, radius.toFloat())

    //透明度的设置
    fun getAlphaDrawable(drawable: Drawable?, alpha: Int): Drawable? {
        // Changes the passed drawable in place and returns it; null input returns null.
        drawable?.alpha = alpha
        return drawable
    }


}
