/*
 * Draws a horizontal sign-in progress strip in which each entry from setData gets a column one
 * seventh of the view's width. Each column has a small ring on a baseline, a filled badge with "+"
 * and the entry's points, a line to the next ring, and a date label at the bottom. setData fills
 * two parallel lists (labels and point strings), computes selectPos, then requests a redraw.
 * onDraw walks the label list, colours every column up to selectPos as reached, and draws a bitmap
 * instead of the badge and line in the last column. The paints are created once in init and
 * recoloured per column while drawing.
 */
package com.melnovia.teach.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.melnovia.teach.R
import com.melnovia.teach.model.SignInAward
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.ceil
import org.jetbrains.anko.dip

class ExpressProgView @JvmOverloads constructor(context: Context,
                      attrs: AttributeSet? = null,
                      defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    var selectPos = 0
    var lists = ArrayList<String>()
    /**
     * Must stay the same length as lists, because onDraw indexes it with the indices of lists;
     * setData fills both in one loop to keep them parallel.
     */
    var integralNumLists = ArrayList<String>()
    private val defaultColor = ContextCompat.getColor(context, R.color.color_D8D8D8)
    private val selectColor = ContextCompat.getColor(context, R.color.color_F77B30)
    private val textDefColor = ContextCompat.getColor(context, R.color.color_A2A2A2)
    private val integralDefColor = ContextCompat.getColor(context, R.color.color_FDFCE1)
    private val expressDefColor = ContextCompat.getColor(context, R.color.color_F0F0F4)
    private val integralRadius = getContext().dip(16)


    fun setData(data: ArrayList<SignInAward>?) {
        lists.clear()
        integralNumLists.clear()
        // Dates are compared as "MM.dd" text, so an entry whose signDate matches today's month and
        // day is labelled "今天" instead of its date.
        val df = SimpleDateFormat("MM.dd")
        val date = Date(System.currentTimeMillis())
        val str = df.format(date)
        data?.forEach {
            integralNumLists.add(it.getIntegral)
            if (it.signDate == str) {
                lists.add("今天")
            } else {
                lists.add(it.signDate)
            }
        }
        // the highlighted day is the one before the first unsigned entry
        val postion = data?.indexOfFirst { it.signFlag == 0 } ?: 1
        // Worked cases: flags 1,1,0,0 give an index of 2, so selectPos is 1. With all entries
        // signed, indexOfFirst gives -1, so selectPos is the last index. An unsigned first entry
        // gives -1, so nothing is highlighted. Null data gives 0 with no columns to draw.
        selectPos = if (postion == -1) (data?.size ?: 0) - 1 else postion - 1

        // postInvalidate queues the redraw, so setData can also be called off the UI thread.
        postInvalidate()
    }


    private var paint: Paint? = null
    private var circlePaint: Paint? = null
    private var coreCirclePaint: Paint? = null
    private var textPaint: TextPaint? = null

    private var integralPaint: Paint? = null
    private var integralTvPaint: TextPaint? = null

    init {
        init()
    }

    private fun init() {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint?.strokeWidth = context.dip(1).toFloat()
        paint!!.color = defaultColor
        circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        coreCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint = TextPaint()
        textPaint?.color = textDefColor
        textPaint?.textSize = context.dip(12).toFloat()
        integralPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        integralPaint?.style = Paint.Style.FILL
        integralPaint!!.color = integralDefColor

        integralTvPaint = TextPaint()
        integralTvPaint?.color = textDefColor
        integralTvPaint?.textSize = context.dip(14).toFloat()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // For AT_MOST, the size offered by the parent is used.
        // When both specs are EXACTLY, super's result stands.
        if (widthMode == View.MeasureSpec.AT_MOST && heightMode == View.MeasureSpec.AT_MOST) {
            // All three AT_MOST branches set the full size offered by the parent, so wrap_content
            // makes the view fill the available space.
            setMeasuredDimension(widthSize, heightSize)
        } else if (widthMode == View.MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, heightSize)
        } else if (heightMode == View.MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, heightSize)
        }
    }

    private var radius = 0
    private var circleX = 0
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        lists.indices.forEach {
            // Columns at or before selectPos get the reached colours: an orange ring and badge
            // with white text and a white core.
            if (it <= selectPos) {
                circlePaint!!.color = selectColor
                integralPaint!!.color = selectColor
                integralTvPaint!!.color = Color.WHITE
                coreCirclePaint!!.color = Color.WHITE
            } else {
                circlePaint!!.color = expressDefColor
                integralPaint!!.color = integralDefColor
                integralTvPaint!!.color = selectColor
                coreCirclePaint!!.color = defaultColor
                paint!!.color = defaultColor
            }
            // The connecting line leaving a column is orange only when the next column is also
            // reached, which is why this test is strict.
            if (it < selectPos) {
                paint!!.color = selectColor
            } else {
                paint!!.color = defaultColor
            }
            radius = context.dip(5)
            // Integer division sets the column pitch. For a width of 700, column 3 starts at 300
            // and is centred at 350.
            circleX = width / 7 * it
            var x = circleX.toFloat() + width / 7 / 2
            // Ring centres sit dip(15) below the vertical middle. Badges sit dip(12) above it,
            // badge text has its baseline dip(7) above it, and dates have their baseline dip(5)
            // above the bottom edge.
            var y = (height / 2).toFloat() + context.dip(15)
            canvas.drawCircle(x, y, radius.toFloat(), circlePaint!!)
            x = circleX.toFloat() + width / 7 / 2
            y = (height / 2).toFloat() + context.dip(15)
            canvas.drawCircle(x, y, context.dip(2).toFloat(), coreCirclePaint!!)

            if (it == lists.size - 1) {
                // The bitmap is centred horizontally in the column and vertically on the badge
                // position, taking the badge's place in the final column.
                val bitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_sign_max)
                x = circleX.toFloat() + width / 7 / 2
                x -= bitmap.width / 2
                y = (height / 2).toFloat()
                y -= context.dip(12)
                y -= bitmap.height / 2
                canvas.drawBitmap(bitmap, x, y, paint)
            } else {
                //圆
                x = circleX.toFloat() + width / 7 / 2
                y = (height / 2).toFloat() - context.dip(12)
                canvas.drawCircle(x, y, integralRadius.toFloat(), integralPaint!!)
                //线
                if (it != lists.size - 1) {
                    x = circleX.toFloat() + width / 7 / 2
                    x += radius
                    y = height.toFloat() / 2 + context.dip(15)
                    val x2 = circleX.toFloat() + width / 7 / 2
                    val y2 = height.toFloat() / 2 + context.dip(15)
                    // The line runs from the right edge of this ring to the left edge of the next
                    // column's ring, at the same height.
                    canvas.drawLine(x, y, x2 + width / 7 - radius, y2, paint!!)
                }
            }

            // The points text is still drawn in the last column, over the bitmap. It is centred by
            // shifting left by half its measured width.
            val tvIntegralWidth = getTextWidth(integralTvPaint!!, "+" + integralNumLists[it])
            var integralNum = "+" + integralNumLists[it]
            x = circleX.toFloat() + width / 7 / 2
            x -= tvIntegralWidth / 2
            y = (height / 2).toFloat() - context.dip(7)
            canvas.drawText(integralNum, x, y, integralTvPaint!!)

            val txtWidth = getTextWidth(textPaint!!, lists[it])
            val dataStr = lists[it]
            x = circleX.toFloat() + width / 7 / 2
            x -= txtWidth / 2
            y = height.toFloat()
            y -= context.dip(5)
            canvas.drawText(dataStr, x, y, textPaint!!)
        }
    }

    /**
     * Sums the per-character widths, each rounded up, so the result can be slightly wider than the
     * exact text width. For example, widths 6.2 and 7.0 give 14. Null or empty text gives 0.
     */
    fun getTextWidth(paint: Paint, str: String?): Int {
        var iRet = 0
        if (str != null && str.isNotEmpty()) {
            val len = str.length
            val widths = FloatArray(len)
            paint.getTextWidths(str, widths)
            for (j in 0 until len) {
                iRet += ceil(widths[j].toDouble()).toInt()
            }
        }
        return iRet
    }
}
