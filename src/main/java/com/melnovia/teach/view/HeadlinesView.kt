/*
 * A TextSwitcher that cycles through an adapter's texts, sliding each new line up from below while
 * the old one slides out above. The view is its own Runnable: run() shows the next text and
 * reposts itself every INTERVAL ms. It starts on attach and is cancelled on detach. index grows
 * without bound and is wrapped by the adapter size at display time.
 */
package com.melnovia.teach.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextSwitcher
import android.widget.TextView

/** Vertical headline ticker: shows the adapter's texts one after another, sliding up. */
class HeadlinesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextSwitcher(context, attrs), Runnable {

    var isRunning = false
        private set
    private var adapter: DataSetAdapter<*>? = null
    /**
     * The next position to show, before wrapping. Setting a new adapter resets it to 0.
     */
    private var index = 0

    init {
        setFactory {
            TextView(context).apply {
                setSingleLine()
                ellipsize = TextUtils.TruncateAt.END
                gravity = Gravity.CENTER_VERTICAL
                textSize = 13f
                setTextColor(0xFF333333.toInt())
            }
        }
        // Offsets are relative to the view's own height: the new text enters from one height
        // below, and the old text leaves one height above.
        inAnimation = slide(1f, 0f)
        outAnimation = slide(0f, -1f)
    }

    private fun slide(from: Float, to: Float) = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to
    ).apply { duration = 500 }

    fun setDataSetAdapter(adapter: DataSetAdapter<*>) {
        this.adapter = adapter
        index = 0
        // When the ticker is idle, the first text appears at once and index becomes 1, so the
        // first tick shows the second text. While it is running, the next tick shows item 0.
        if (!isRunning && adapter.size > 0) setCurrentText(adapter.textAt(index++))
    }

    /** Shows the next headline now and schedules the following one. */
    override fun run() {
        // Cancelling first keeps a call from onAttachedToWindow from starting a second chain.
        removeCallbacks(this)
        // For example, with 3 texts and index 4 this shows text 4 % 3 = 1. With a missing or empty
        // adapter nothing is shown, but the tick is still rescheduled.
        adapter?.takeIf { it.size > 0 }?.let { setText(it.textAt(index++ % it.size)) }
        isRunning = true
        postDelayed(this, INTERVAL)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        run()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(this)
        isRunning = false
        super.onDetachedFromWindow()
    }

    abstract class DataSetAdapter<T>(private val list: List<T>) {
        abstract fun text(t: T): String
        val size get() = list.size
        fun textAt(position: Int) = text(list[position])
    }

    companion object {
        private const val INTERVAL = 3000L
    }
}
