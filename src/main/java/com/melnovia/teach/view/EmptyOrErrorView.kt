/*
 * Shows a placeholder for empty or failed content, with an image, a title, a body text and an
 * optional button. It inflates its layout and starts hidden. setEmpty and setError fill preset
 * images and text and decide visibility, setNormal hides it, and the remaining setters adjust
 * single child views.
 */
package com.melnovia.teach.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.melnovia.teach.R

class EmptyOrErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {


    init {
        View.inflate(context, R.layout.view_empty_error, this)
        visibility = GONE
    }

    fun setImage(imgRes: Int) {
        findViewById<ImageView>(R.id.errorImg).setImageResource(imgRes)
    }

    fun setImageDrawable(drawable: Drawable?) {
        findViewById<ImageView>(R.id.errorImg).setImageDrawable(drawable)
    }

    fun setTitle(title: String?) {
        // A null or empty title hides the text view, so no blank gap is left.
        findViewById<TextView>(R.id.errorTv).visibility = if (TextUtils.isEmpty(title)) GONE else VISIBLE
        findViewById<TextView>(R.id.errorTv).text = title

    }

    fun setErrorCon(content: String?) {
        findViewById<TextView>(R.id.errorCon).visibility = if (TextUtils.isEmpty(content)) GONE else VISIBLE
        findViewById<TextView>(R.id.errorCon).text = content
    }

    /**
     * Passing null text hides the button, and passing a null listener clears any earlier click
     * handler.
     */
    fun setBtn(text: String?, listener: OnClickListener?) {
        findViewById<Button>(R.id.errorBtn).visibility = if (TextUtils.isEmpty(text)) GONE else VISIBLE
        findViewById<Button>(R.id.errorBtn).text = text
        findViewById<Button>(R.id.errorBtn).setOnClickListener(listener)
    }

    fun setEmpty(size: Int?) {
        // The view is shown only when the count is null, zero or negative; for example size 3
        // hides it and null shows it.
        visibility = if ((size ?: 0) > 0) GONE else VISIBLE
        setImage(R.drawable.no_content)
        setTitle("暂无相关内容")
        // Clears any retry button that setError left behind.
        setBtn(null, null)
    }

    /**
     * Always shows the view, whatever was set before, with a retry button wired to the given
     * listener.
     */
    fun setError(listener: OnClickListener) {
        visibility = VISIBLE
        setImage(R.drawable.no_wifi)
        setTitle("加载失败,请检查网络")
        setBtn("重新加载", listener)
    }

    fun setbg(color: Int) {
        findViewById<ConstraintLayout>(R.id.bg).setBackgroundColor(color)

    }

    fun setNormal() {
        visibility = GONE
    }

    fun setImageMarginTop(top: Int) {
        // The cast requires the image's parent in the inflated layout to be a ConstraintLayout;
        // top is in pixels.
        val params = findViewById<ImageView>(R.id.errorImg).layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = top
        findViewById<ImageView>(R.id.errorImg).layoutParams = params
    }
}
