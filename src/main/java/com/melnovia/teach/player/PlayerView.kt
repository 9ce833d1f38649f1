/*
 * Hosts a video surface and turns touches into player gestures. A TextureView child is added at
 * construction, and its bounds come from the video size and scaleType instead of from
 * FrameLayout's own layout. setVideoSize and the scaleType setter request a layout only when a
 * value changes, and onLayout then recomputes the child's rectangle. Each touch event goes first
 * to a GestureDetector, which reports taps, double taps, long presses and flings. onTouchEvent
 * then follows drags using horizontalDragging and verticalDragging, which onFling also reads.
 * Results go to the optional listener.
 */
package com.melnovia.teach.player

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.TextureView
import android.view.VelocityTracker
import android.widget.FrameLayout
import timber.log.Timber
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * 播放器视图，处理手势并按缩放类型摆放视频画面
 */
class PlayerView : FrameLayout {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,
            attrs,
            defStyleAttr) {
        // The listener is read only when a gesture fires, so it can be set or replaced at any time
        // after construction.
        gestureDetector = GestureDetector(context,
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                        listener?.onSingleTap()
                        return true
                    }

                    override fun onDoubleTap(e: MotionEvent?): Boolean {
                        listener?.onDoubleTap()
                        return true
                    }

                    override fun onScroll(e1: MotionEvent?,
                                          e2: MotionEvent?,
                                          distanceX: Float,
                                          distanceY: Float): Boolean {
                        // Returning false leaves scrolling to onTouchEvent, which measures drags
                        // from the down point rather than from per-event deltas.
                        return false
                    }

                    override fun onLongPress(e: MotionEvent?) {
                        super.onLongPress(e)
                        listener?.onLongPress()
                    }

                    override fun onFling(e1: MotionEvent?,
                                         e2: MotionEvent?,
                                         velocityX: Float,
                                         velocityY: Float): Boolean {
                        // Because onTouchEvent passes the up event to the detector before clearing
                        // horizontalDragging, a fling that ends a horizontal drag is never
                        // reported as vertical.
                        if (abs(velocityY) > abs(velocityX) && !horizontalDragging) {
                            listener?.onVerticalFling(velocityY)
                        }
                        return false
                    }
                })
        gestureDetector!!.setIsLongpressEnabled(true)
        // It is added with MATCH_PARENT, but onLayout always places it again through
        // layoutPlayerView.
        surfaceView = TextureView(getContext())
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(surfaceView, layoutParams)
    }

    /**
     * This child's rectangle is set only by layoutPlayerView, and it may extend past this view's
     * edges.
     */
    val surfaceView: TextureView

    private var horizontalDragging = false
    private var verticalDragging = false
    /**
     * If both flags are false, move events skip drag detection and return only the detector's
     * result.
     */
    var canHorizontalDrag = true // 是否可以水平拖动
    var canVerticalDrag = true // 是否可以垂直拖动

    private var startX = 0f
    private var startY = 0f
    private var scrolledX = 0f
    private var scrolledY = 0f

    var listener: GestureListener? = null
    var gestureDetector: GestureDetector? = null
    /**
     * -1 or any non-positive size means unknown, and layout then fills the whole view.
     */
    private var videoWith = -1 // 视频实际宽度
    private var videoHeight = -1 // 视频实际高度
    /**
     * Setting the same value again does not trigger a layout.
     */
    var scaleType: Int = SCALE_FIT
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    /**
     * At most one requestLayout is issued, even when both dimensions change.
     */
    fun setVideoSize(with: Int, height: Int) {
        var needLayout = false

        if (videoWith != with) {
            needLayout = true
            videoWith = with
        }

        if (videoHeight != height) {
            if (!needLayout) {
                needLayout = true
            }
            videoHeight = height
        }

        if (needLayout) {
            requestLayout()
        }
    }

    /**
     * Obtained on ACTION_DOWN and recycled on up, pointer-up or cancel, so each gesture gets a
     * fresh tracker.
     */
    private var velocityTracker: VelocityTracker? = null

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        ev ?: return false
        // The detector sees every event before the drag logic, and a null detector makes the view
        // refuse the event.
        var handled = (gestureDetector?.onTouchEvent(ev) ?: return false)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.getX(0)
                startY = ev.getY(0)
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain()
                }
                velocityTracker?.addMovement(ev)
                // Returning true for ACTION_DOWN is what lets this view receive the rest of the
                // gesture.
                handled = true
            }
            MotionEvent.ACTION_MOVE -> {
                if (!canVerticalDrag && !canHorizontalDrag) {
                    return handled
                }
                // Offsets are measured from the down point, so callbacks get the total
                // displacement. For example, a down at x=100 and a move at x=135 give x=35.
                val x = ev.getX(0) - startX
                val y = ev.getY(0) - startY
                velocityTracker?.addMovement(ev)
                // The 20-pixel threshold on either axis keeps small jitter from starting a drag.
                if (Math.abs(x) >= DRAG_BEGIN_DISTANCE || Math.abs(y) >= DRAG_BEGIN_DISTANCE) {
                    when {
                        // Once an axis is chosen it stays fixed until the gesture ends, even if
                        // the finger later moves mostly along the other axis.
                        horizontalDragging -> {
                            listener?.onHorizontalDragging(x)
                            handled = true
                        }
                        verticalDragging -> {
                            listener?.onVerticalDragging(ev, x, y)
                            handled = true
                        }
                        // A drag starts only on the dominant axis. If |x| equals |y|, or that axis
                        // is disabled, no branch matches and handled keeps the detector's result.
                        canHorizontalDrag && !horizontalDragging
                                && abs(x) >= DRAG_BEGIN_DISTANCE
                                && abs(x) > abs(y) -> {
                            // 刚开始拖动
                            horizontalDragging = true
                            // This keeps ancestors from intercepting the drag. It is released when
                            // the drag ends.
                            requestDisallowInterceptTouchEvent(true)
                            listener?.onHorizontalDraggingStart()
                            listener?.onHorizontalDragging(x)
                            handled = true
                        }
                        canVerticalDrag && !verticalDragging
                                && abs(y) >= DRAG_BEGIN_DISTANCE
                                && abs(y) > abs(x) -> {
                            verticalDragging = true
                            requestDisallowInterceptTouchEvent(true)
                            listener?.onVerticalDraggingStart()
                            listener?.onVerticalDragging(ev, x, y)
                            handled = true
                        }
                    }
                } else {
                    // 未达到拖动距离时也消费事件
                    handled = true
                }
            }
            // Lifting any secondary pointer also ends the drag.
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_POINTER_UP,
            MotionEvent.ACTION_CANCEL -> {
                // Units of 1000 make the velocities pixels per second.
                velocityTracker?.computeCurrentVelocity(1000)
                when {
                    horizontalDragging -> {
                        requestDisallowInterceptTouchEvent(false)
                        horizontalDragging = false
                        scrolledX = 0f
                        scrolledY = 0f
                        listener?.onHorizontalDraggingEnd()
                        handled = true
                    }
                    verticalDragging -> {
                        requestDisallowInterceptTouchEvent(false)
                        verticalDragging = false
                        scrolledX = 0f
                        scrolledY = 0f
                        // If there is no tracker, the end velocity is reported as 0.
                        listener?.onVerticalDraggingEnd(velocityTracker?.yVelocity ?: 0f)
                        handled = true
                    }
                }
                // The tracker is cleared so the next ACTION_DOWN obtains a new one.
                velocityTracker?.recycle()
                velocityTracker = null
            }
        }
        return handled
    }

    /**
     * Drag callbacks come in the order Start, then zero or more Dragging, then End, all on one
     * axis per gesture.
     */
    interface GestureListener {
        fun onSingleTap()

        fun onDoubleTap()

        fun onHorizontalDraggingStart()

        /**
         * distanceX is the signed offset from the down point, not the change since the last call.
         */
        fun onHorizontalDragging(distanceX: Float)

        fun onHorizontalDraggingEnd()

        fun onVerticalDraggingStart()

        fun onVerticalDragging(event: MotionEvent, distanceX: Float, distanceY: Float)

        fun onVerticalDraggingEnd(velocityY: Float)

        fun onLongPress()

        /**
         * 水平拖动期间不会回调该方法
         */
        fun onVerticalFling(velocityY: Float)
    }

    /**
     * The parameters are ignored, and only the video surface is positioned.
     */
    override fun onLayout(changed: Boolean,
                          left: Int,
                          top: Int,
                          right: Int,
                          bottom: Int) {
        layoutPlayerView()
    }

    private fun layoutPlayerView() {
        Log.e("PlayView",
                "playerViewWidth" + width + " : playerViewHeight" + height)
        val portWidth: Int = width
        val portHeight: Int = height
        val videoWidth: Int = videoWith
        val videoHeight: Int = videoHeight

        var outWidth = portWidth
        var outHeight = portHeight

        if (videoWidth <= 0
                || videoHeight <= 0
                || portWidth <= 0
                || portHeight <= 0) {
            // 尺寸未知时铺满容器
            outWidth = portWidth
            outHeight = portHeight
        } else {

            // scaleX holds the container's aspect ratio and scaleY holds the video's.
            val scaleX = 1f * portWidth / portHeight // 播放容器的宽高比
            val scaleY = 1f * videoWidth / videoHeight // 视频的宽高比

            val out: Pair<Int, Int>
            when (scaleType) {
                // The height may be larger than the container. For a 1080x600 container and a
                // 1280x720 video, 1080/1.778 rounds to 608, giving outY = -4.
                SCALE_FIT_WIDTH -> {
                    // 以容器宽为准
                    out = portWidth to (portWidth / scaleY).roundToInt()
                }
                CENTER_CROP -> {

                    // The video covers the container fully. For a 1080x1920 container and a
                    // 1920x1080 video, the width is 1920*1.778 = 3413 and outX = (1080-3413)/2 =
                    // -1166.
                    out = if (scaleY > scaleX) {
                        // 以容器的高为准, 视频左右被裁剪
                        (portHeight * scaleY).roundToInt() to portHeight
                    } else {
                        // 以容器宽为准, 视频上下被裁剪
                        portWidth to (portWidth / scaleY).roundToInt()
                    }
                }
                else -> {

                    // SCALE_FIT and any unrecognized value fit the video inside the container. For
                    // a 1920x1080 container and a 720x1280 video, the width is 1080*0.5625 =
                    // 607.5, which rounds to 608, giving outX = 656.
                    out = if (scaleY > scaleX) {
                        // 以容器宽为准, 视频宽太宽了，需要砍高的, 上下有黑边
                        portWidth to (portWidth / scaleY).roundToInt()
                    } else {
                        // 以容器的高为准, 图片是竖着的，左右有黑边
                        (portHeight * scaleY).roundToInt() to portHeight
                    }
                }
            }
            outWidth = out.first
            outHeight = out.second
        }
        // Integer division centers the child. A child larger than the container gets negative
        // offsets, so it is cropped equally on both sides.
        val outX = (portWidth - outWidth) / 2
        val outY = (portHeight - outHeight) / 2
        surfaceView.layout(outX, outY, outX + outWidth, outY + outHeight)
        Timber.d("onLayout, video=[$videoWidth - $videoHeight], portView=[$portWidth - $portHeight], out=[$outWidth - $outHeight]")
    }

    companion object {
        const val SCALE_FIT = 1 // 自适应,视频在某一边铺满屏幕，另一边可能会有黑边
        const val CENTER_CROP = 2 // 视频在某一边铺满屏幕，另一边被裁剪
        const val SCALE_FIT_WIDTH = 3

        /**
         * Compared directly with raw touch coordinates, so the value is in pixels.
         */
        const val DRAG_BEGIN_DISTANCE = 20f
    }

    fun release() {
    }
}
