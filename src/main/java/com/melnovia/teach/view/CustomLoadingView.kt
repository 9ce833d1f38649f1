/*
 * Draws a looping loading indicator of eight dots placed evenly on a circle, each dot pulsing in
 * size and opacity. Each of the sixteen animators writes its current value into a shared per-dot
 * scale or alpha array and requests a redraw, and onDraw reads those arrays. Update listeners are
 * kept in a map beside the animators, so that stopping can strip them and starting can attach them
 * again. Animation begins in the constructor, stops on detach and restarts on re-attach.
 */
package com.melnovia.teach.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import com.melnovia.teach.R

class CustomLoadingView : View {

    data class Point(val x: Float, val y: Float)

    private var mPaint: Paint? = null

    /**
     * Holds two animators per dot, in the order scale then alpha, filled once by
     * onCreateAnimators.
     */
    private var mAnimators: ArrayList<ValueAnimator>? = null

    /**
     * Stores each animator's listener apart from the animator, because stopAnimators removes every
     * listener and startAnimators needs them again to re-attach.
     */
    private val mUpdateListeners = HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener>()

    /**
     * Holds the current scale of each dot, indexed by dot position 0 to 7 and written by the scale
     * animators.
     */
    private val scaleFloats = floatArrayOf(SCALE, SCALE, SCALE, SCALE, SCALE, SCALE, SCALE, SCALE)

    /**
     * Holds the current alpha of each dot, 0 to 255, written by the alpha animators and applied to
     * the shared paint in onDraw.
     */
    private val alphas = intArrayOf(ALPHA, ALPHA, ALPHA, ALPHA, ALPHA, ALPHA, ALPHA, ALPHA)

    companion object {
        val SCALE = 1.0f
        val ALPHA = 255
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()

    }

    /**
     * The animators must be created before startAnimators runs, or there is nothing to start.
     */
    private fun init() {
        mPaint = Paint()
        mPaint?.color = ContextCompat.getColor(context, R.color.color_fafafa)
        mPaint?.style = Paint.Style.FILL
        mPaint?.isAntiAlias = true

        onCreateAnimators()
        startAnimators()

    }

    /**
     * Attaches each stored listener again before starting, which undoes the listener removal done
     * by stopAnimators.
     */
    fun startAnimators() {
        var size = mAnimators?.size ?: 0
        for (i in 0 until size) {
            val animator = mAnimators!![i]
            val updateListener = mUpdateListeners[animator]
            if (updateListener != null) {
                animator?.addUpdateListener(updateListener)
            }
            animator.start()
        }
    }

    fun stopAnimators() {

        // Only started animators are touched, and once end() runs isStarted is false, which lets
        // onAttachedToWindow start them again.
        mAnimators?.forEach { animator ->
            if (animator.isStarted) {
                animator.removeAllUpdateListeners()
                animator.end()
            }
        }
    }

    fun setColor(mColor: Int) {
        mPaint?.color = mColor
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The constructor has already started the animators, so this restarts them only after a
        // detach has ended them.
        if (mAnimators?.any { it.isStarted } != true) {
            startAnimators()
        }
    }

    override fun onDetachedFromWindow() {
        stopAnimators()
        super.onDetachedFromWindow()
    }


    /**
     * When a side is AT_MOST (wrap_content), that side falls back to 50 px and is not fitted to
     * the available size; other modes use the given spec size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)

        val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)

        if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {

            setMeasuredDimension(50, 50)
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {

            setMeasuredDimension(50, heightSpecSize)
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {

            setMeasuredDimension(widthSpecSize, 50)
        } else {

            setMeasuredDimension(widthSpecSize, heightSpecSize)
        }


    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val paint = mPaint ?: return

        // Integer division sets the dot radius, for example 10 px for a 100 px wide view.
        val radius = width / 10


        for (i in 0..7) {
            canvas.save()
            // Keeps each dot inside the view by placing its centre one dot radius in from the
            // edge, 45 degrees apart; with width 100, dot 0 sits at (90, height/2) and dot 2 at
            // (50, height/2 + 40).
            val point = circleAt(width, height, (width / 2).toFloat() - radius, i * (Math.PI / 4))
            canvas.translate(point.x, point.y)
            // Scaling after the translate shrinks the dot around its own centre, not around the
            // view's origin.
            canvas.scale(scaleFloats[i], scaleFloats[i])
            paint.alpha = alphas[i]
            canvas.drawCircle(0f, 0f, radius.toFloat(), paint)
            // Restoring undoes this dot's translate and scale, so the next dot starts again from
            // the untransformed canvas.
            canvas.restore()
        }


    }

    private fun circleAt(width: Int, height: Int, radius: Float, angel: Double): Point {
        val x = width / 2 + radius * Math.cos(angel)
        val y = height / 2 + radius * Math.sin(angel)
        return Point(x.toFloat(), y.toFloat())
    }


    private fun addUpdateListener(animator: ValueAnimator, updateListener: ValueAnimator.AnimatorUpdateListener) {
        mUpdateListeners[animator] = updateListener
    }

    private fun onCreateAnimators() {


        var animators = ArrayList<ValueAnimator>()

        // A 120 ms stagger with a 1000 ms cycle makes the pulse travel around the ring, the last
        // dot starting 840 ms after the first.
        val delays = intArrayOf(0, 120, 240, 360, 480, 600, 720, 840)

        //预定义8个动画
        for (i in 0..7) {


            val scaleAnim = ValueAnimator.ofFloat(1f, 0.4f, 1f)
            scaleAnim.duration = 1000
            scaleAnim.repeatCount = ValueAnimator.INFINITE
            scaleAnim.startDelay = delays[i].toLong()
            addUpdateListener(scaleAnim, object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator?) {

                    // The lambda captures i, so each listener updates only its own dot;
                    // postInvalidate schedules onDraw so the new value is drawn.
                    scaleFloats[i] = animation!!.animatedValue as Float
                    postInvalidate()
                }

            })

            // Alpha falls from full to about 30 percent and back, in step with the scale of the
            // same dot.
            val alphaAnim = ValueAnimator.ofInt(255, 77, 255)
            alphaAnim.duration = 1000
            alphaAnim.repeatCount = ValueAnimator.INFINITE
            alphaAnim.startDelay = delays[i].toLong()
            addUpdateListener(alphaAnim, object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator?) {
                    alphas[i] = animation!!.animatedValue as Int
                    postInvalidate()
                }
            })

            animators.add(scaleAnim)
            animators.add(alphaAnim)
        }
        mAnimators = animators
    }


}
