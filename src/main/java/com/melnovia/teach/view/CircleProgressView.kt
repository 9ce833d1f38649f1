/*
 * Draws a round progress indicator: a filled circle of radius mRadius, a stroked arc over it whose
 * sweep is progress out of max, and an icon in the middle. Radius, stroke width and max come from
 * the CircleProgressBar styleable attributes. progress and hasPlaying are set from code, and each
 * change posts a redraw. When a side is AT_MOST, onMeasure sizes the view from the radius, stroke
 * and icon.
 */
package com.melnovia.teach.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import com.melnovia.teach.R
import org.jetbrains.anko.dip

class CircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {

    var mRadius: Float = 0.toFloat()

    var strokeWidth = 0f

    var max = 0

    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    //进度值
    var progress = 0f
        set(value) {
            // Equal and negative values are dropped without a redraw, and values above max are
            // stored as given.
            if (field != value && value >= 0) {
                field = value
                postInvalidate()
            }
        }

    var hasPlaying = true
        set(value) {
            if (field != value) {
                field = value
                // true selects playBitmap and false selects pauseBitmap; the new icon appears on
                // the next draw.
                bitmap = if (hasPlaying) playBitmap else pauseBitmap
                postInvalidate()
            }
        }

    private var playBitmap : Bitmap

    private var pauseBitmap :Bitmap

    var bitmap :Bitmap

    init {
        paint.style = Paint.Style.FILL
        paint.color = ContextCompat.getColor(context, R.color.color_5d5d5d_alpha_20)

        strokePaint.style = Paint.Style.STROKE
        strokePaint.color = ContextCompat.getColor(context, R.color.color_feca32)
        playBitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_video_pause_big)
        pauseBitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_video_playing_big)
        bitmap = if (hasPlaying) playBitmap else pauseBitmap
        parseAttrs(context, attrs)
    }

    private fun parseAttrs(context: Context, attrs: AttributeSet?) {
        // Values are read by index within the CircleProgressBar styleable: index 0 for mRadius
        // with default 10 px, index 2 for strokeWidth with default 6 dp, and index 1 for max with
        // default 100.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar)

        //圆的半径
        mRadius = typedArray.getDimension(0, 10f)
        //圆弧的宽度
        strokeWidth = typedArray.getDimension(2, this.context.dip(6).toFloat())

        max = typedArray.getInteger(1, 100)

        // Returns the TypedArray for reuse, so it must not be read after this call.
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val wSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val wSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        val hSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        val hSpecSize = MeasureSpec.getSize(heightMeasureSpec)
        // An AT_MOST side takes the size of the circle with its stroke (or the icon, if larger),
        // capped by the spec size; when neither side is AT_MOST the size from super.onMeasure stays.
        val desired = maxOf(Math.ceil((2 * mRadius + strokeWidth).toDouble()).toInt(), bitmap.width, bitmap.height)
        val atMostW = minOf(desired, wSpecSize)
        val atMostH = minOf(desired, hSpecSize)
        if (wSpecMode == MeasureSpec.AT_MOST && hSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(atMostW, atMostH)
        } else if (wSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(atMostW, hSpecSize)
        } else if (hSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(wSpecSize, atMostH)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Half the width is used as both centre coordinates, so the drawing assumes the view is at
        // least as tall as it is wide.
        val cx = width/2
        strokePaint.strokeWidth = strokeWidth

        canvas.drawCircle(cx.toFloat(), cx.toFloat(), mRadius, paint)
        val rectF = RectF(cx - mRadius, cx - mRadius, cx + mRadius, cx + mRadius)
        // The arc starts at 270 degrees, the top, and runs clockwise. For example, progress 25
        // with max 100 sweeps 90 degrees, a quarter circle.
        canvas.drawArc(rectF, 270f, 360 * progress / max, false, strokePaint)
        //图标居中显示
        canvas.drawBitmap(bitmap, (cx-playBitmap.width/2).toFloat(), (cx-playBitmap.height/2).toFloat(), bitmapPaint)

    }
}
