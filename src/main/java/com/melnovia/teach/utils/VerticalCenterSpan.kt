/*
 * A ReplacementSpan that draws its characters at fontSizePx and moves the baseline so that the
 * text's vertical centre sits on the centre of the line box. getSize and draw both measure with a
 * copy of the incoming paint resized by getCustomTextPaint, so the caller's paint is left
 * unchanged.
 */
package com.melnovia.teach.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.text.style.ReplacementSpan

/**
 * Span控制大小
 */
class VerticalCenterSpan(var fontSizePx: Float) : ReplacementSpan() {
    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val usePaint = text.subSequence(start, end)
        val measuredPaint = getCustomTextPaint(paint)
        val fm = measuredPaint.fontMetricsInt
        // Example: top 0, bottom 60, baseline y 45, ascent -20 and descent 5 give fontCenter 37
        // and rectCenter 30, so the text is drawn at 38.
        val fontCenter = (fm.descent + y + y + fm.ascent) / 2
        val rectCenter = (bottom + top) / 2
        val resultY = y - (fontCenter - rectCenter)
        canvas.drawText(usePaint.toString(), x, resultY.toFloat(), measuredPaint)
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val sub = text?.subSequence(start, end)
        val measuredPaint = getCustomTextPaint(paint)
        return measuredPaint.measureText(sub.toString()).toInt()
    }

    private fun getCustomTextPaint(srcPaint: Paint): TextPaint {
        val textPaint = TextPaint(srcPaint)
        textPaint.textSize = fontSizePx
        return textPaint
    }
}
