/*
 * A text view that renders in an icon font loaded from assets. The Typeface is created on the
 * first construction and cached in the companion for all later instances.
 */
package com.melnovia.teach.view

import android.content.Context
import android.graphics.Typeface
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet

class IconFontTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        typeface = iconFont ?: Typeface.createFromAsset(context.assets, "iconfont/iconfont.ttf").also { iconFont = it }
    }

    companion object {
        private var iconFont: Typeface? = null
    }
}
