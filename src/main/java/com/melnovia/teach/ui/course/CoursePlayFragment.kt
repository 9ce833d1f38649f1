/*
 * Shows one course action in a bottom panel: it loops that action's video through a Player taken
 * from PlayerManager and fills five text sections (steps, precautions, equipment, details, common
 * mistakes). initView reads the arguments written by newInstance, works out selectPos and calls
 * initVideo. initVideo rebuilds the sections and ends in startPlayVideo, and the prev/next buttons
 * change selectPos and call initVideo again. onStop detaches the player and sets it to null, so
 * the play() in onResume gets a new one through initVideo. The panel slides in when it opens, and
 * hideAnim slides it out and then asks CourseMotionDetailActivity to finish the fragment.
 */
package com.melnovia.teach.ui.course

import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextView

import com.ralledor.baselibrary.utils.CustomToast
import com.calvevan.corecomponent.model.entities.CoursesDetailBean
import com.calvevan.corecomponent.model.entities.SimpleCourseActBean
import com.melnovia.teach.R
import com.melnovia.teach.model.VideoPlanRecordBean
import com.melnovia.teach.player.Player
import com.melnovia.teach.player.PlayerManager
import com.melnovia.teach.player.PlayerView
import com.melnovia.teach.ui.BaseFragment
import com.melnovia.teach.utils.GestureListener
import com.melnovia.teach.utils.toSemiangle

import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_course_play.*
import kotlin.math.abs

/**
 * As the player's listener it loops the clip: onStateChanged starts playback again when the state
 * becomes ENDED.
 */
class CoursePlayFragment : BaseFragment(), Player.PlayerListener {

    /**
     * Set only in startPlayVideo, and set back to null in onStop or before the horizontal player
     * opens. When it is null, play() rebuilds it through initVideo.
     */
    var player: Player? = null
    var data: CoursesDetailBean? = null
    /**
     * Course action id from the arguments, used only to find the starting selectPos.
     */
    var selectId = 0
    /**
     * Index into courseLists of the action on screen. The prev/next handlers keep it between 0 and
     * size-1.
     */
    var selectPos = 0
    /**
     * A value above zero locks the video: tapping it shows a toast instead of opening the
     * horizontal player.
     */
    var isToday = 0
    /**
     * Holds only actions with a non-null id, so the !! in the selectPos lookup cannot throw.
     */
    var courseLists: MutableList<SimpleCourseActBean>? = null
    var lastPlayVideo: VideoPlanRecordBean? = null

    /**
     * Pointer position at ACTION_DOWN, compared with the release position to detect a downward
     * swipe.
     */
    var startY = 0f
    var startX = 0f

    companion object {
        /**
         * Stores every value in the fragment arguments under the keys that initView reads back.
         * lastPlayVideo may be null.
         */
        fun newInstance(data: CoursesDetailBean, id: Int, lastPlayVideo:VideoPlanRecordBean?, isToday:Int): CoursePlayFragment {
            val fragment = CoursePlayFragment()
            val bundle = Bundle()
            bundle.putSerializable("data", data)
            bundle.putSerializable("lastPlayVideo", lastPlayVideo)
            bundle.putInt("id", id)
            bundle.putInt("isToday", isToday)
            fragment.arguments = bundle
            return fragment
        }
    }

    class MyGestureListener(var fragment: CoursePlayFragment, var courseScrollLayout: NestedScrollView): GestureListener(fragment.baseActivity) {

        /**
         * Hides the panel only when the scroll view is at its top (scrollY 0), then defers to
         * GestureListener.
         */
        override fun down(distance: Float): Boolean {
            if (courseScrollLayout.scrollY == 0) {
                fragment.hideAnim()
            }
            return super.down(distance)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_course_play
    }

    override fun initView() {
        // Starts the slide-in before the arguments are read, because showAnim only animates
        // courseLayout.
        showAnim()
        data = arguments?.getSerializable("data") as? CoursesDetailBean
        lastPlayVideo = arguments?.getSerializable("lastPlayVideo") as? VideoPlanRecordBean
        selectId = arguments?.getInt("id")?:0
        isToday = arguments?.getInt("isToday")?:0
        courseLists = data?.mmCourseSubActGroupCourseList?.filter { it.id != null }?.toMutableList()
        // Example: ids [5, 8, 9] with selectId 8 give selectPos 1. An id that is not in the list
        // gives -1, which coerceAtLeast raises to 0. A null list also gives 0.
        selectPos = courseLists?.indexOfFirst { courseActionBean ->
            courseActionBean.id!!.toInt() == selectId
        }?.coerceAtLeast(0) ?: 0

        coursePlayLayout.setOnClickListener {
            if (isToday>0) {
                CustomToast.showShortBottom("学习讲究循环渐进\n课程将在当日解锁哦")
            } else {
                // Clears the listener, pauses and detaches the inline player before the horizontal
                // screen opens. Setting player to null makes a later play() build a new one.
                player?.run {
                    setListener(null)
                    pause()
                    removeTextureView()
                    player = null
                }
                CourseHorizontalPlayActivity.start(baseActivity, data, lastPlayVideo, sourceName)
                hideAnim()
            }
        }
        courseClose.setOnClickListener {
            hideAnim()
        }
        lastVideo.setOnClickListener {
            // Stops at the first item. Out-of-range taps do nothing and do not reload.
            if (selectPos > 0) {
                selectPos--
                initVideo()
            }
        }
        nextVideo.setOnClickListener {
            // With a null list the limit is -1, so next never advances.
            if (selectPos < (courseLists?.size?: 0)-1) {
                selectPos++
                initVideo()
            }
        }
        initVideo()

        MyGestureListener(this, courseScrollLayout).apply {
            distance = -1
        }
        courseVideo.gestureDetector = null
        courseVideo.scaleType = 2
        // Example: a finger goes down at y=100 and lifts at y=130 after moving 10 sideways.
        // yDistance is 30, which is at least 20 and larger than 10, so the panel hides if scrollY
        // is 0. Returning false leaves the event to the scroll view, so normal scrolling still
        // works.
        courseScrollLayout.setOnTouchListener { _, event ->
            when (event.action) {
                //手指按下去
                MotionEvent.ACTION_DOWN -> {
                    startY = event.getY(0)
                    startX = event.getX(0)
                }
                MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_UP -> {
                    // Index 0 reads the first pointer, including on ACTION_POINTER_UP.
                    val xDistance = event.getX(0) - startX
                    val yDistance = event.getY(0) - startY
                    if (yDistance >= 20f && abs(yDistance) > abs(xDistance) && courseScrollLayout.scrollY == 0) {
                        hideAnim()
                    }
                }
            }
            false
        }

    }

    private fun initVideo() {
        // An alpha of 0.5 dims the button that has no further item. The 0 branch is checked first,
        // so a one-item list dims only lastVideo even though index 0 is also its last index.
        when (selectPos) {
            0 -> {
                // 第一个
                nextVideo.alpha = 1f
                lastVideo.alpha = 0.5f
            }
            (courseLists?.size?: 0)-1 -> {
                // 倒数第一个
                nextVideo.alpha = 0.5f
                lastVideo.alpha = 1f
            }
            else -> {
                nextVideo.alpha = 1f
                lastVideo.alpha = 1f
            }
        }
        // A null or empty list stops here, leaving the sections and the player unchanged.
        if (courseLists.isNullOrEmpty()) {
            return
        }
        val courseActionBean = courseLists?.get(selectPos)?:return
        courseTitle.text = "${courseActionBean.title}-${courseActionBean.subtitle}"
        // Empties all five containers so that switching actions does not add rows after the
        // previous action's rows.
        courseStepLayout.removeAllViews()
        courseRemindLayout.removeAllViews()
        courseEquipmentLayout.removeAllViews()
        courseDetailsLayout.removeAllViews()
        courseCommonErrorLayout.removeAllViews()
        val steps = courseActionBean.stepList
        val stepSize = steps?.size?:0
        // Each entry inflates one layout_detail row. A null entry is passed to toSemiangle as an
        // empty string.
        for (index in 0 until stepSize) {
            val contentView = LayoutInflater.from(context).inflate(R.layout.layout_detail, null, false)
            contentView.findViewById<TextView>(R.id.content).toSemiangle(steps?.get(index)?:"")
            courseStepLayout.addView(contentView)
        }
        // The header and its container are shown only when the list has entries. The same rule
        // applies to each section below.
        if (steps.isNullOrEmpty()) {
            courseStep.visibility = View.GONE
            courseStepLayout.visibility = View.GONE
        } else {
            courseStep.visibility = View.VISIBLE
            courseStepLayout.visibility = View.VISIBLE
        }
        val precautions = courseActionBean.precautionsList
        val precautionSize = precautions?.size?:0
        for (index in 0 until precautionSize) {
            val contentView = LayoutInflater.from(context).inflate(R.layout.layout_detail, null, false)
            contentView.findViewById<TextView>(R.id.content).toSemiangle(precautions?.get(index)?:"")
            courseRemindLayout.addView(contentView)
        }
        if (precautions.isNullOrEmpty()) {
            courseRemind.visibility = View.GONE
            courseRemindLayout.visibility = View.GONE
        } else {
            courseRemind.visibility = View.VISIBLE
            courseRemindLayout.visibility = View.VISIBLE
        }
        val instrumentDetailList = courseActionBean.instrumentDetailList
        val instrumentSize = instrumentDetailList?.size?:0
        for (index in 0 until instrumentSize) {
            val contentView = LayoutInflater.from(context).inflate(R.layout.layout_detail, null, false)
            // Equipment rows set instrumentName directly instead of going through toSemiangle.
            contentView.findViewById<TextView>(R.id.content).text = instrumentDetailList?.get(index)?.instrumentName
            courseEquipmentLayout.addView(contentView)
        }
        if (instrumentDetailList.isNullOrEmpty()) {
            courseEquipmentLayout.visibility = View.GONE
            courseEquipment.visibility = View.GONE
        } else {
            courseEquipmentLayout.visibility = View.VISIBLE
            courseEquipment.visibility = View.VISIBLE
        }
        val details = courseActionBean.detailList
        val detailSize = details?.size?:0
        for (index in 0 until detailSize) {
            val contentView = LayoutInflater.from(context).inflate(R.layout.layout_detail, null, false)
            contentView.findViewById<TextView>(R.id.content).toSemiangle(details?.get(index)?:"")
            courseDetailsLayout.addView(contentView)
        }
        if (details.isNullOrEmpty()) {
            courseDetails.visibility = View.GONE
            courseDetailsLayout.visibility = View.GONE
        } else {
            courseDetails.visibility = View.VISIBLE
            courseDetailsLayout.visibility = View.VISIBLE
        }
        val mistakes = courseActionBean.commonMistakesList
        val mistakeSize = mistakes?.size?:0
        for (index in 0 until mistakeSize) {
            val contentView = LayoutInflater.from(context).inflate(R.layout.layout_detail, null, false)
            contentView.findViewById<TextView>(R.id.content).toSemiangle(mistakes?.get(index)?:"")
            courseCommonErrorLayout.addView(contentView)
        }
        if (mistakes.isNullOrEmpty()) {
            courseCommonError.visibility = View.GONE
            courseCommonErrorLayout.visibility = View.GONE
        } else {
            courseCommonError.visibility = View.VISIBLE
            courseCommonErrorLayout.visibility = View.VISIBLE
        }
        startPlayVideo()
    }

    fun startPlayVideo() {
        val videoUrl = courseLists?.get(selectPos)?.gifUrl ?: ""
        // If PlayerManager returns null, nothing is attached or started and player keeps its
        // current value.
        PlayerManager.getPlayer(videoUrl)?.let {
            // The texture view and the listener are set before play, so state and video-size
            // callbacks reach this fragment.
            it.setTextureView(courseVideo.surfaceView)
            it.setListener(this)
            player = it
            doRealPlay()
        }
    }


    override fun onResume() {
        super.onResume()
        // After onStop has cleared player, this rebuilds the content and gets a new player through
        // initVideo.
        play()
    }

    fun play() {
        if (player == null) {
            // initVideo ends in startPlayVideo, which already starts the new player through
            // doRealPlay.
            initVideo()
            player?.play()

        } else {
            player?.play()
        }
    }

    fun doRealPlay() {
        player?.run {
            play()
        }
    }

    override fun onPause() {
        super.onPause()
        // Keeps the player and its listener, so onResume continues the same instance.
        player?.pause()
    }
    override fun onStop() {
        super.onStop()
        // The listener is cleared first so no callbacks arrive during teardown. Then the player is
        // paused, its texture view is removed and the reference is dropped.
        player?.run {
            setListener(null)
            pause()
            removeTextureView()
            player = null
        }
    }

    override fun onPrepareForReuse(player: Player) {}
    override fun onTimeChanged(player: Player, currentPosition: Long) {
    }
    override fun onPrepareForRelease(player: Player) {}

    override fun onStateChanged(player: Player, state: Player.State) {
        when (state) {
            Player.State.ENDED -> {
                // doRealPlay is posted to the Android main thread instead of running inside the
                // callback.
                AndroidSchedulers.mainThread().scheduleDirect {
                    doRealPlay()
                }
            }
            else -> {}
        }
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        // Passes the decoded video size to courseVideo so it can lay out the surface.
        courseVideo.setVideoSize(width, height)
    }

    private fun showAnim() {
        // Moves courseLayout from one full height of itself below its place back to its place, in
        // 150 ms. The listener does nothing.
        val translateAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 1F, Animation.RELATIVE_TO_SELF, 0F)
        translateAnimation.duration = 150
        translateAnimation.setAnimationListener(object: Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {
            }
            override fun onAnimationEnd(animation: Animation?) {
            }
            override fun onAnimationStart(animation: Animation?) {
            }
        })
        courseLayout.startAnimation(translateAnimation)
    }

    fun hideAnim() {
        // The reverse movement: from its place to one height below it.
        val translateAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 1F)
        translateAnimation.duration = 150
        translateAnimation.setAnimationListener(object: Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {
            }
            // Finishes through the host only when it is a CourseMotionDetailActivity. With any
            // other host the slide-out has no further effect.
            override fun onAnimationEnd(animation: Animation?) {
                (baseActivity as? CourseMotionDetailActivity)?.onFinishFragment()
            }
            override fun onAnimationStart(animation: Animation?) {
            }
        })
        courseLayout.startAnimation(translateAnimation)
    }

}
