/*
 * Extension helpers for TextView. The four span helpers each wrap content in a new SpannableString
 * and attach one span from startPos inclusive to endPos exclusive. They then set that string as
 * the view's text and return it, so each call replaces any earlier text and spans. The other
 * helpers convert full-width characters, blend the text colour and place a compound drawable.
 */
package com.melnovia.teach.utils

import android.animation.ArgbEvaluator
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

fun TextView.spanSize(content: CharSequence, startPos: Int, endPos: Int, size: Float): SpannableString {
    val spanText = SpannableString(content)
    val verticalCenterSpan = VerticalCenterSpan(size)
    spanText.setSpan(verticalCenterSpan, startPos, endPos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    this.text = spanText
    return spanText
}

fun TextView.spanSize(content: CharSequence, startPos: Int, endPos: Int, size: Int): SpannableString {
    val spanText = SpannableString(content)
    val sizeSpan = AbsoluteSizeSpan(size)
    spanText.setSpan(sizeSpan, startPos, endPos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    this.text = spanText
    return spanText
}

fun TextView.spanColor(content: CharSequence, startPos: Int, endPos: Int, color: Int): SpannableString {
    val spanText = SpannableString(content)
    spanText.setSpan(ForegroundColorSpan(color), startPos, endPos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    this.text = spanText
    return spanText
}

/**
 * onClick is attached exactly as given, so any span object works here; indices outside content
 * make setSpan throw.
 */
fun TextView.spanLinkClick(content: CharSequence, startPos: Int, endPos: Int, onClick: Any): SpannableString {
    val spanText = SpannableString(content)
    spanText.setSpan(onClick, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.text = spanText
    return spanText
}

/**
 * 转化半角
 */
fun TextView.toSemiangle(src: String) {
    val c = src.toCharArray()
    for (i in c.indices) {
        if (c[i] == '\u3000') {
            c[i] = ' '
        } else if (c[i].toInt() in 65281..65374) {
            c[i] = (c[i].toInt() - 65248).toChar()
        }
    }
    text = String(c)
}

fun TextView.setViewColorAlpha(startColor: Int, endColor: Int, alpha: Float) {
    // ArgbEvaluator blends each channel linearly: alpha 0 gives startColor, 1 gives endColor and
    // 0.5 the midpoint.
    setTextColor(ArgbEvaluator().evaluate(alpha, startColor, endColor) as Int)
}

/**
 * TextView设置右边图标
 */
fun TextView.setDrawableEnd(drawable: Drawable?, padding: Int) {
    drawable?.let {
        // Bounds are taken from the drawable's minimum size because setCompoundDrawables uses them
        // as given; passing null for the other three sides clears them.
        it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
    }
    compoundDrawablePadding = padding
    setCompoundDrawables(null, null, drawable, null)
}

/**
 * TextView设置左边图标
 */
fun TextView.setDrawableStart(drawable: Drawable?, padding: Int) {
    drawable?.let {
        it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
    }
    compoundDrawablePadding = padding
    setCompoundDrawables(drawable, null, null, null)
}
