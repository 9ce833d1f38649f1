/*
 * Plays a course's lessons one after another in a full-screen landscape player, with an optional
 * background-music player alongside it. initView reads the course and an optional resume record
 * from the intent, picks the starting lesson and calls initVideo. initVideo fills in the lesson's
 * step, reminder and mistake lists, fetches a player for the lesson's video and starts it. Player
 * state callbacks save progress to the server every 10 seconds while playing and on pause,
 * buffering and end; at the end of a lesson they advance, replay or show the finish dialog.
 * Controls fade out 3 seconds after the last showImmerse call, and finishPlay releases both
 * players so that play() later rebuilds them through initVideo.
 */
package com.melnovia.teach.ui.course

import android.animation.ValueAnimator
import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.TextView

import com.ralledor.baselibrary.utils.TimeUtil
import com.calvevan.corecomponent.model.entities.CoursesDetailBean
import com.calvevan.corecomponent.model.entities.SimpleCourseActBean
import com.calvevan.usermodule.ui.coursedetail.feedback.FeedbackActivity
import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.bus.Bus
import com.melnovia.teach.bus.CourseFinishEvent
import com.melnovia.teach.bus.StudyPlanChangedEvent
import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.model.VideoPlanRecordBean
import com.melnovia.teach.player.Player
import com.melnovia.teach.player.PlayerManager
import com.melnovia.teach.player.PlayerView
import com.melnovia.teach.ui.BaseActivity
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.utils.DialogUtils
import com.melnovia.teach.utils.PreferencesUtil
import com.melnovia.teach.utils.toSemiangle
import com.melnovia.teach.utils.dialog.CourseActionDialog
import com.melnovia.teach.utils.dialog.MoreDialog
import com.melnovia.teach.utils.dialog.MoreViewHolder
import com.melnovia.teach.utils.dialog.NormalDialog
import com.melnovia.teach.utils.stats.StatsHelper

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.Serializable
import java.util.concurrent.TimeUnit

import kotlin.Pair

import kotlinx.android.synthetic.main.activity_horizontal_video.*

import org.jetbrains.anko.dip
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.px2sp

import timber.log.Timber

class CourseHorizontalPlayActivity : BaseActivity(),Player.PlayerListener, PlayerView.GestureListener {

    /**
     * Player reuse and release callbacks, and every drag, long-press and double-tap gesture, are
     * left empty; of the gestures only onSingleTap acts.
     */
    override fun onPrepareForRelease(player: Player) {}

    override fun onPrepareForReuse(player: Player) {}

    override fun onVerticalDraggingStart() {}

    override fun onVerticalDragging(event: MotionEvent, distanceX: Float, distanceY: Float) {}

    override fun onVerticalDraggingEnd(velocityY: Float) {}

    override fun onVerticalFling(velocityY: Float) {}

    override fun onHorizontalDraggingStart() {}

    override fun onHorizontalDragging(distanceX: Float) {}

    override fun onHorizontalDraggingEnd() {}

    override fun onLongPress() {}

    override fun onDoubleTap() {}

    /**
     * Last state passed to onStateChanged.
     */
    var state: Player.State? = null

    var player: Player? = null

    /**
     * Set by initMusic only when the music preference is on and a music URL is stored; nulled
     * whenever it is released.
     */
    var musicPlayer: Player? = null

    /**
     * The 10-second progress-saving interval, started on PLAYING and disposed on PAUSED and ENDED.
     */
    var subscribe : Disposable? =null

    /**
     * Course from the intent; its id goes into every saved record and into the finish event.
     */
    var data: CoursesDetailBean? = null

    /**
     * True while the back, more and hint controls are faded out.
     */
    var immerse: Boolean = false

    /**
     * Pending 3-second auto-hide scheduled by showImmerse; disposing it cancels the hide.
     */
    var immerseSubscribe: Disposable? = null

    var moreDialog: MoreDialog? = null

    var finishDialog: NormalDialog? = null

    var backDialog: NormalDialog? = null

    var courseDialog: CourseActionDialog? = null

    /**
     * Read on ENDED: 0 advances to the next lesson, and any other value replays the current one.
     */
    var playStyleType = 0

    var courseLists : MutableList<SimpleCourseActBean>? = null

    /**
     * Index of the current lesson in courseLists.
     */
    var selectPos =0

    /**
     * Lesson at selectPos, set by initVideo; its id and prepareDuration feed the saves and the
     * progress bar.
     */
    var bean: SimpleCourseActBean? = null

    /**
     * Resume record from the intent; initVideo seeks to its videoPlan seconds, and switching
     * lessons clears it so the new lesson starts at zero.
     */
    var lastPlayVideo : VideoPlanRecordBean? = null

    override fun initView() {
        // Sticky immersive mode hides the status and navigation bars and lays content out as if
        // they were absent, so the video fills the screen.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        // Either extra may be missing or of another type, and as? then leaves the field null.
        data = intent?.getSerializableExtra("data") as? CoursesDetailBean
        lastPlayVideo = intent?.getSerializableExtra("lastVideo") as?VideoPlanRecordBean
        sourceName = intent?.getStringExtra("sourceName")

        // Lessons with a null id are dropped, so selectPos, the title counter and the first and
        // last checks all count over this filtered list.
        courseLists = data?.mmCourseSubActGroupCourseList?.filter {
            it.id !=null
        }?.toMutableList()

        // Resumes at the lesson whose id equals the recorded relevanceId; with no record, or one
        // whose lesson is no longer listed, it starts at the first lesson.
        selectPos = if(lastPlayVideo == null){
            0
        }else{
            courseLists?.indexOfFirst {
                it.id == lastPlayVideo?.relevanceId.toString()
            }?.coerceAtLeast(0) ?: 0
        }

        backImg.setOnClickListener {
            showBackDialog()
        }

        // isPlaying() also counts preparing, buffering, no state and no player as playing, so in
        // those cases a tap goes to pause.
        playIconBtn.setOnClickListener {
            if (isPlaying()) {
                player?.pause()
            } else {
                play()
            }
        }

        //上一节
        playLastBtn.setOnClickListener {
            lastVideo()
        }

        //下一节
        playNextBtn.setOnClickListener {
            nextVideo()
        }

        playMoreIcon.setOnClickListener {
            showMoreDialog()
        }

        playHint.setOnClickListener {
            // Slides the hint panel in from the right: it starts one own width to the right and
            // ends in place over 150 ms, while the other controls are hidden.
            val ta = TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 1f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f
            )
            ta.duration = 150
            playHintScroll.startAnimation(ta)
            playHintScroll.visibility = View.VISIBLE
            hideIcon(View.GONE)
        }

        //课程列表
        courseDialog = DialogUtils.showCourseActionDialog(this@CourseHorizontalPlayActivity,object : BaseAdapter.Listener{
            // Taps on the item itself do nothing; only taps on a row's view switch lessons.
            override fun onItemClick(position: Int) {
            }
            override fun onViewClick(position: Int, view: View) {
                // As lastVideo(): the lesson left is saved, and the record's position, which
                // belongs to the lesson it was opened at, is dropped.
                addDisposable(savePersonVideoPlanRecord(player?.currentPosition ?: 0,1).subscribe({},{}))
                lastPlayVideo = null
                playIconBtn.progress = 0f
                selectPos = position
                initVideo()
                courseDialog?.dismiss()
            }
        })

        //视频播放
        initVideo()

        // Single taps on the video reach onSingleTap through this listener.
        playerView.listener = this@CourseHorizontalPlayActivity
    }

    /**
     * Starts the video and syncs the background music. With no player, as after finishPlay,
     * initVideo rebuilds one for selectPos and itself calls play(), so the start and initMusic
     * then run a second time on the new player.
     */
    fun play() {

        if (player == null) {
            initVideo()
            player?.play()
        } else {
            player?.play()
        }

        initMusic()
    }

    /**
     * Follows the preference on each call. When it is on and a URL is stored, a music player is
     * fetched for that URL and started; when it is off, any existing music player is detached,
     * paused and dropped. With the preference on but no URL, nothing changes.
     */
    private fun initMusic(){
        //背景音乐
        if (PreferencesUtil.autoPlayBackgroudMusic) {
            PreferencesUtil.autoPlayBackgroudMusicUrl?.let {
                musicPlayer = PlayerManager.getMusicPlayer(it)
                musicPlayer?.play()
            }
        } else {
            musicPlayer?.let {
                it.setListener(null)
                it.pause()
                it.removeTextureView()

                musicPlayer = null
            }
        }
    }

    /**
     * Rebuilds the screen for courseLists[selectPos] and starts its video. It must run after
     * selectPos is set and, in nextVideo and lastVideo, after the old lesson's record is saved,
     * because the saves read bean, which this replaces.
     */
    private fun initVideo(){

        // The first matching branch wins and only the named button changes: with one lesson, index
        // 0 hides only the previous button; with 5 lessons, index 4 sets only the next button's
        // alpha to 0.
        when(selectPos){
            0 -> playLastBtn.alpha = 0f
            (courseLists?.size ?: 0) -1 -> playNextBtn.alpha = 0f
            else -> {
                playNextBtn.alpha = 1f
                playLastBtn.alpha = 1f
            }
        }

        // Exactly one lesson ends up marked as playing, and the list dialog receives that marking.
        courseLists?.forEach {
            it.isPlaying = false
        }
        courseLists?.get(selectPos)?.isPlaying = true
        courseLists?.let { courseDialog?.courseActionViewHolder?.lists = it }

        bean = courseLists?.get(selectPos)

        bean?.let {

            // Rows from the previous lesson are removed before the new ones are inflated.
            courseStepLayout.removeAllViews()
            courseRemindLayout.removeAllViews()
            courseCommonErrorLayout.removeAllViews()

            val stepList = it.stepList
            for (i in 0 until (stepList?.size ?: 0)) {
                val view = LayoutInflater.from(this@CourseHorizontalPlayActivity).inflate(R.layout.layout_detail, null, false)
                view.findViewById<TextView>(R.id.content).toSemiangle(stepList?.get(i) ?: "")
                courseStepLayout.addView(view)
            }
            // An empty or missing list hides both its header and its container; the two lists
            // below follow the same rule.
            if (stepList.isNullOrEmpty()) {
                courseStepLayout.visibility = View.GONE
                courseStep.visibility = View.GONE
            } else {
                courseStepLayout.visibility = View.VISIBLE
                courseStep.visibility = View.VISIBLE
            }

            val precautionsList = it.precautionsList
            for (i in 0 until (precautionsList?.size ?: 0)) {
                val view = LayoutInflater.from(this@CourseHorizontalPlayActivity).inflate(R.layout.layout_detail, null, false)
                view.findViewById<TextView>(R.id.content).toSemiangle(precautionsList?.get(i) ?: "")
                courseRemindLayout.addView(view)
            }
            if (precautionsList.isNullOrEmpty()) {
                courseRemind.visibility = View.GONE
                courseRemindLayout.visibility =View.GONE
            } else {
                courseRemind.visibility = View.VISIBLE
                courseRemindLayout.visibility = View.VISIBLE
            }

            val commonMistakesList = it.commonMistakesList
            for (i in 0 until (commonMistakesList?.size ?: 0)) {
                val view = LayoutInflater.from(this@CourseHorizontalPlayActivity).inflate(R.layout.layout_detail, null, false)
                view.findViewById<TextView>(R.id.content).toSemiangle(commonMistakesList?.get(i) ?: "")
                courseCommonErrorLayout.addView(view)
            }
            if (commonMistakesList.isNullOrEmpty()) {
                courseCommonErrorLayout.visibility = View.GONE
                courseCommonError.visibility = View.GONE
            } else {
                courseCommonErrorLayout.visibility = View.VISIBLE
                courseCommonError.visibility = View.VISIBLE
            }

            // For example, the third of 8 lessons reads "3/8   title - subtitle".
            playTitle.text = "${selectPos+1}/${courseLists?.size}   ${it.title} - ${it.subtitle}"

            val url = it.videoUrl
            // A missing URL is passed as an empty string; when PlayerManager returns no player,
            // nothing is started and this.player keeps its previous value.
            val player = PlayerManager.getPlayer(url?:"")
            player?.let {
                playerView.scaleType = 2
                it.setTextureView(playerView.surfaceView)
                it.setListener(this)
                this.player = it
                // play() runs before the seek, so the resume record's position is applied to the
                // started player, converted from seconds to milliseconds (95 becomes 95000).
                play()
                lastPlayVideo?.let { video->
                    player.seekTo(video.videoPlan*1000L)
                }
            }
            // onTimeChanged fills the bar with whole seconds past prepareDuration.
            playIconBtn.max = it.contentDuration.toInt()
        }

    }

    /**
     * Does nothing on the last lesson. Otherwise the plan record and the personal record of the
     * lesson being left are both saved as finished, selectPos moves on, and the controls reappear
     * with their 3-second auto-hide.
     */
    fun nextVideo(){
        if(selectPos< (courseLists?.size?:0)-1){
            saveVideoPlanRecord(player?.currentPosition ?: 0,1)
            addDisposable(savePersonVideoPlanRecord(player?.currentPosition ?: 0,1).subscribe({},{}))
            lastPlayVideo = null
            playIconBtn.progress = 0f
            selectPos++
            initVideo()
            showImmerse()
        }
    }

    /**
     * Does nothing on the first lesson. Unlike nextVideo, only the personal record of the lesson
     * being left is saved, as finished.
     */
    fun lastVideo(){
        if(selectPos>0){
            addDisposable(savePersonVideoPlanRecord(player?.currentPosition ?: 0,1).subscribe({},{}))
            lastPlayVideo = null
            playIconBtn.progress = 0f
            selectPos--
            initVideo()
            showImmerse()
        }
    }

    private fun isPlaying(): Boolean {
        return player == null || player?.state == null || player?.state == Player.State.PLAYING || player?.state == Player.State.PREPARING || player?.state == Player.State.BUFFERING
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    /**
     * Resumes the current lesson's player, or rebuilds it after onStop's release.
     */
    override fun onResume() {
        super.onResume()
        play()
    }

    /**
     * finishPlay nulls what it releases, so a call after onStop's finishPlay finds no players and
     * does nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        finishPlay()
    }

    /**
     * Back first closes whichever dialog is open, resuming both players when it was the exit
     * dialog; with no dialog open it shows the exit dialog.
     */
    override fun onBackPressed() {

        if(backDialog!=null && backDialog!!.isShowing){
            backDialog?.dismiss()
            player?.play()
            musicPlayer?.play()
        }else if(finishDialog!=null && finishDialog!!.isShowing){
            finishDialog?.dismiss()
        }else{
            showBackDialog()
        }

    }

    /**
     * Every save here sends the lesson's current position; only ENDED marks the lesson finished,
     * with flag 1.
     */
    override fun onStateChanged(player: Player, state: Player.State) {
        this.state = state
        when (state) {

            Player.State.PLAYING -> {
                playIconBtn.hasPlaying = true
                musicPlayer?.play()
                // A running interval is kept, so repeated PLAYING callbacks do not stack timers.
                if (subscribe == null || subscribe?.isDisposed == true) {
                    // The first tick fires at 0 s, then every 10 s, on the main thread. The state
                    // checked inside is this call's captured PLAYING parameter, so the ticks stop
                    // only when PAUSED or ENDED disposes the interval.
                    subscribe = Observable.interval(0, 10, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe({
                        if (state == Player.State.PLAYING) {
                            saveVideoPlanRecord(player.currentPosition,0)
                        }
                    }, {
                    })
                }
                showImmerse()
            }

            Player.State.PAUSED -> {
                playIconBtn.hasPlaying = false
                Timber.e("Player.State.PAUSED")
                saveVideoPlanRecord(player.currentPosition,0)
                musicPlayer?.pause()
                subscribe?.dispose()
                showImmerse()

            }
            Player.State.BUFFERING -> {
                Timber.e("Player.State.BUFFERING")
                saveVideoPlanRecord(player.currentPosition,0)
            }
            Player.State.ENDED -> {
                subscribe?.dispose()
                Timber.e("Player.State.ENDED")
                saveVideoPlanRecord(player.currentPosition,1)

                // The choice between advancing, replaying and finishing is posted to the main
                // thread, where it changes views.
                AndroidSchedulers.mainThread().scheduleDirect {
                    // For example, with 6 lessons indices 0 to 4 continue and index 5 finishes the
                    // course.
                    if(selectPos < ((courseLists?.size?:0)-1)){
                        if(playStyleType == 0){
                            nextVideo()
                        }else{
                            play()
                        }
                    }else{
                        // On the last lesson the finish dialog shows, CourseFinishEvent carries
                        // the course id, and the music player is released.
                        showFinishDialog()
                        Bus.post(CourseFinishEvent(data?.id))
                        musicPlayer?.let {
                            it.setListener(null)
                            it.pause()
                            it.removeTextureView()
                            musicPlayer=null
                        }
                        showImmerse()
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun onTimeChanged(player: Player, currentPosition: Long) {
        AndroidSchedulers.mainThread().scheduleDirect {
            // The position in ms becomes whole seconds minus the lesson's prepareDuration: 75000
            // ms with prepareDuration 15 gives 60. Integer division drops fractions, and the value
            // is negative during the prepare part.
            playIconBtn.progress = (currentPosition/1000 - (bean?.prepareDuration?.toLong()?:0)).toFloat()
        }
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        playerView.setVideoSize(width, height)
    }

    /**
     * A tap first closes an open hint panel, sliding it out to the right over 150 ms and restoring
     * the controls. It then toggles the fade: visible controls fade out, and hidden ones fade in
     * and restart the 3-second timer.
     */
    override fun onSingleTap() {

        if(playHintScroll.visibility == View.VISIBLE){
            val ta = TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 1f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f
            )
            ta.duration = 150
            playHintScroll.startAnimation(ta)
            hideIcon(View.VISIBLE)
            playHintScroll.visibility = View.GONE
        }

        if(!immerse){
            hideImmerse()
        }else{
            showImmerse()
        }
    }

    /**
     * The request is kept in the activity's disposables, and both its result and its error are
     * ignored. The position goes from ms to whole seconds (65400 becomes 65); a null course id
     * sends 0, and a null lesson id is parsed from "0".
     */
    fun saveVideoPlanRecord(videoPlan : Long, finishFlag : Int){

        addDisposable(ServerApi.obtain().saveVideoPlanRecord(0,data?.id?.toInt()?:0,(bean?.id?:"0").toInt(),videoPlan/1000,finishFlag,1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({

        },{

        }))

    }

    /**
     * Builds the personal-record request but does not send it. The arguments, including bean's id,
     * are read when this is called, and the request runs only once the caller subscribes.
     */
    fun savePersonVideoPlanRecord(videoPlan : Long, finishFlag : Int) : Completable{

        return ServerApi.obtain().savePersonVideoPlanRecord(0,data?.id?.toInt()?:0,(bean?.id?:"0").toInt(),videoPlan/1000,finishFlag,1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    }

    /**
     * The personal record is saved as finished on every stop, and the study plan is refreshed only
     * after the save succeeds. The player is then released, so the play() in onResume rebuilds it
     * through initVideo(). The save is not one of the activity's disposables: onDestroy, which
     * follows a finishing stop at once, would cancel it before it is sent.
     */
    override fun onStop() {
        super.onStop()

        savePersonVideoPlanRecord(player?.currentPosition ?: 0,1).subscribe({
            Bus.post(StudyPlanChangedEvent())
        },{

        })

        // playPos is 1-based: the fourth lesson reports 4 out of playNum.
        val params = hashMapOf(
                Pair("courseId", "${data?.id}"),
                Pair("courseName", "${data?.title}"),
                Pair("playPos", "${selectPos+1}"),
                Pair("playNum", "${courseLists?.size}"),
                Pair("eventTime", TimeUtil.long2DataYmdHSM(System.currentTimeMillis())))

        StatsHelper.onEvent("CoreCourse-use", params)

        // A resumed lesson's record takes the position reached, so the rebuilt player seeks there
        // and not back to where the record first stood.
        lastPlayVideo?.videoPlan = ((player?.currentPosition ?: 0) / 1000).toInt()
        finishPlay()
    }

    /**
     * Sets one visibility on the back, more, previous, next and control-bar views; the hint panel
     * passes GONE when it opens and VISIBLE when it closes.
     */
    private fun hideIcon(visible : Int){

        backImg.visibility = visible
        playMoreIcon.visibility = visible
        playLastBtn.visibility = visible
        playNextBtn.visibility = visible
        videoControlBarLayout.visibility = visible

    }

    /**
     * The dialog hides its cancel button, and its only button finishes the activity.
     */
    fun showFinishDialog(){
        finishDialog = DialogUtils.showNormalDialog(this, View.OnClickListener {
            finish()
        })

        finishDialog?.cancelVisibile = View.GONE
        finishDialog?.content = "恭喜您完成本次练习"
        finishDialog?.submit = "好的"
        finishDialog?.submitBackColor = ContextCompat.getColor(this, R.color.white)
        finishDialog?.submitTextColor = ContextCompat.getColor(this, R.color.color_feca32)
        finishDialog?.margin = dip(200)
    }

    /**
     * Both players pause while the dialog is open; the cancel button, labelled to confirm the
     * exit, ends the practice, and the submit button, labelled to go on, resumes them.
     */
    private fun showBackDialog(){
        
        player?.pause()
        musicPlayer?.pause()

        // The clicked view's id decides: dialogCancel releases the players and closes the
        // activity, and every other click resumes both players.
        backDialog = DialogUtils.showNormalDialog(this, View.OnClickListener {

            when (it?.id) {
                R.id.dialogCancel -> {
                    finishPlay()
                    finish()
                }

                else -> {
                    player?.play()
                    musicPlayer?.play()
                }
            }

        })

        backDialog?.content = "是否退出练习"
        // 18 dp is turned into pixels and then into an sp value; for example, 54 px at density 3
        // with font scale 1 gives 18 sp.
        backDialog?.contentSize = px2sp(dip(18))
        backDialog?.contentColor = ContextCompat.getColor(this, R.color.color_5d5d5d)
        backDialog?.cancel = "确认退出"
        backDialog?.submit = "继续练习"
        backDialog?.submitBackColor = ContextCompat.getColor(this, R.color.white)
        backDialog?.submitTextColor = ContextCompat.getColor(this, R.color.color_feca32)
        backDialog?.margin = dip(200)
    }

    /**
     * The feedback item opens FeedbackActivity with the course, and the music item opens
     * CourseMusicActivity when logged in, or the login dialog otherwise. Either one closes the
     * dialog, and any dismissal calls showImmerse, restarting the 3-second auto-hide.
     */
    fun showMoreDialog() {
        moreDialog = DialogUtils.showMoreDialog(this,View.GONE)
        moreDialog?.moreViewHolder?.listener = object : MoreViewHolder.Listener {
            override fun onItemClick(view: View) {
                when (view.id) {
                    R.id.courseBack -> {
                        FeedbackActivity.enterActivity(this@CourseHorizontalPlayActivity,data)
                        moreDialog?.dismiss()
                    }

                    R.id.bgMusic -> {
                        if(AccountManager.loggedIn){
                            CourseMusicActivity.start(this@CourseHorizontalPlayActivity,data)
                        }else{
                            DialogUtils.showLogin(this@CourseHorizontalPlayActivity)
                        }
                        moreDialog?.dismiss()
                    }
                }

            }
        }

        moreDialog?.show(playMoreIcon)
        moreDialog?.setOnDismissListener {
            showImmerse()
        }
    }

    /**
     * Fades out only when the controls are showing and the more dialog is not open, then reapplies
     * the fullscreen flags. The pending auto-hide is cancelled in every case.
     */
    fun hideImmerse() {
        if (!immerse && moreDialog?.isShowing != true) {
            hideAlphaAnimation(backImg)
            hideAlphaAnimation(playMoreIcon)
            hideAlphaAnimation(playHint)
            immerse = true
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
        immerseSubscribe?.dispose()
    }

    /**
     * The animated value runs from 1 to 0 over 300 ms and is scaled by 255 before use as alpha;
     * the view turns GONE on the frame where it reaches 0, the animation's last value.
     */
    fun hideAlphaAnimation(view: View) {
        val va = ValueAnimator.ofFloat(1f, 0f)
        va.duration = 300
        va.addUpdateListener {
            val x = it.animatedValue.toString().toFloat() * 255
            view.alpha = x
            if (x == 0f) {
                view.visibility = View.GONE
            }
        }
        va.start()
    }

    /**
     * Each call cancels the pending hide, fades the controls back in if they were hidden, and
     * schedules hideImmerse 3000 ms later, so the controls stay up for 3 s after the most recent
     * call.
     */
    fun showImmerse() {
        immerseSubscribe?.dispose()

        if (immerse) {
            showAlphaAnimation(backImg)
            showAlphaAnimation(playMoreIcon)
            showAlphaAnimation(playHint)
            immerse = false
        }

        immerseSubscribe = AndroidSchedulers.mainThread().scheduleDirect({
            hideImmerse()
        }, 3000L, TimeUnit.MILLISECONDS)

    }

    /**
     * The view is made visible before the fade starts, since hideAlphaAnimation left it GONE.
     */
    fun showAlphaAnimation(view: View) {
        val va = ValueAnimator.ofFloat(0f, 1f)
        va.duration = 300
        view.visibility = View.VISIBLE
        va.addUpdateListener {
            val x = it.animatedValue.toString().toFloat() * 255
            view.alpha = x
        }
        va.start()
    }

    /**
     * Each player is rewound, detached from its listener so no more callbacks reach this activity,
     * paused, unbound from its surface and dropped. The nulls make play() rebuild the player
     * through initVideo and make a repeat call do nothing.
     */
    fun finishPlay() {
        player?.let {
            it.seekTo(0)
            it.setListener(null)
            it.pause()
            it.removeTextureView()

            player = null
        }
        musicPlayer?.let {
            it.seekTo(0)
            it.setListener(null)
            it.pause()
            it.removeTextureView()

            musicPlayer = null
        }
    }

    companion object {

        /**
         * bean, the unfinished play record, travels as the "lastVideo" extra that initView() reads.
         */
        fun start(context: Context, data: CoursesDetailBean?,bean: VideoPlanRecordBean?,sourceName: String?) {
            val intent = context.intentFor<CourseHorizontalPlayActivity>()
            intent.putExtra("data", data as Serializable?)
            intent.putExtra("lastVideo", bean as Serializable?)
            intent.putExtra("sourceName", sourceName)
            context.startActivity(intent)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_horizontal_video
    }




}
