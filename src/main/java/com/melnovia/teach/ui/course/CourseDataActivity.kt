/*
 * Shows one course's details and plays its lesson videos in a player embedded in the screen.
 * initView sizes the video area, wires the buttons and asks CourseDataModel for the course. Each
 * time that data arrives, initData picks a CourseType from the goods fields and uses it to set up
 * the buy and group-buy buttons, the three tab fragments and the video area. A Player is created
 * lazily by initPlayer from the current videoPosition. The Player.PlayerListener and
 * PlayerView.GestureListener callbacks then drive the cover, the buttons, the seek bar and the
 * move to the next lesson. The hasSmallVideo flag records whether the inline or the full-screen
 * layout is active, and it is kept in step with setSmallVideo and setMaxVideo by the back
 * handling, the full-screen button, configuration changes and onStop.
 */
package com.melnovia.teach.ui.course

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager

import com.calvevan.corecomponent.base.baserx.RxBus
import com.calvevan.corecomponent.model.entities.CoursesDetailBean
import com.calvevan.usermodule.ui.dynamic.DynamicAdapter
import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.bus.Bus
import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.player.Player
import com.melnovia.teach.player.PlayerManager
import com.melnovia.teach.player.PlayerView
import com.melnovia.teach.ui.BaseActivity
import com.melnovia.teach.ui.order.OrderActivity
import com.melnovia.teach.utils.DeviceUtil
import com.melnovia.teach.utils.DialogUtils
import com.melnovia.teach.utils.load
import com.melnovia.teach.utils.spanSize
import com.melnovia.teach.utils.setAlphaTextColor
import com.melnovia.teach.utils.setAlphaColor
import com.melnovia.teach.utils.VideoUtil
import com.melnovia.teach.utils.stats.StatsHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import kotlin.Pair
import kotlin.math.abs

import kotlinx.android.synthetic.main.activity_course_data.*
import kotlinx.android.synthetic.main.activity_course_data.view.*

import org.jetbrains.anko.dip
import org.jetbrains.anko.intentFor
import com.calvevan.corecomponent.constants.EventConstant

class CourseDataActivity : BaseActivity(), Player.PlayerListener, PlayerView.GestureListener {
    /**
     * These reuse hooks of Player.PlayerListener do nothing here; the listener and the texture
     * view are detached only in releasePlayer.
     */
    override fun onPrepareForRelease(player: Player) {

    }

    override fun onPrepareForReuse(player: Player) {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_course_data
    }

    /**
     * The chosen value is stored in type by its name string, and spellBtn passes that string on to
     * OrderActivity.start.
     */
    enum class CourseType {
        DEFAULT,//默认价格：未购买
        SPELL_NOT,//有拼团未参达：未购买
        SPELL_ING,//有拼团进行中：未购买
        PURCHASED,//已购买
        LIMITED,//限时免费：未购买
    }

    /**
     * requestWindowFeature must run before any content view is set, so it comes ahead of
     * super.onCreate. Clearing FLAG_FULLSCREEN starts the screen in the inline-video layout, which
     * matches the initial value of hasSmallVideo.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Assigned in initView; any read before that throws.
     */
    lateinit var courseDataModel: CourseDataModel

    /**
     * Rebuilt on every data load in initData, in the same order as mTitleArray.
     */
    var fragmentLists = ArrayList<Fragment>()
    private val mTitleArray = arrayListOf("介绍", "目录", "互动")
    var courseData: CoursesDetailBean? = null
    /**
     * Index into simpleCourseSubList of the lesson to play. playNext advances it and the "再学一次"
     * prompt resets it to 0.
     */
    var videoPosition = 0

    var id: String? = null

    /**
     * Runs the layout sizing first, then starts the data load. Every view that depends on the
     * course is filled later, in initData, once the observer fires.
     */
    override fun initView() {
        id = intent.getStringExtra("id")
        // The inline video spans the screen width at a 1.77 ratio; for example, a width of 1080
        // gives a height of 1080 / 1.77 = 610 after truncation.
        smallVideoWidth = DeviceUtil.screenSize.width
        smallVideoHeight = (DeviceUtil.screenSize.width / 1.77).toInt()
        val layoutParams = video.layoutParams
        layoutParams.height = (DeviceUtil.screenSize.width / 1.77).toInt()
        video.layoutParams = layoutParams
        // Full-screen size for landscape: the width comes from the portrait screen height,
        // adjusted by the bottom key bar and the status bar, and the height is the portrait width.
        maxVideoWidth =
            DeviceUtil.screenSize.height - DeviceUtil.getBottomKeyboardHeight(this) + DeviceUtil.statusBarHeight
        maxVideoHeight = DeviceUtil.screenSize.width
        // These are the default button states before any data arrives; initData changes them per
        // CourseType.
        priceBtn.visibility = View.VISIBLE
        spellBtn.visibility = View.GONE
        price.visibility = View.GONE
        courseDataModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(CourseDataModel::class.java)
        // Fires on every load, including the reload after payment, so initData must handle being
        // run more than once. The goods object is also posted on Bus.
        courseDataModel.courseLiveData.observe(this, Observer {
            courseData = it
            initData()
            it?.goods?.run {
                Bus.post(this)
            }
        })
        // A missing id is sent to the model as an empty string.
        courseDataModel.getCourseData(id ?: "")

        equipmentRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        equipmentAdapter = EquipmentAdapter()
        equipmentRv.adapter = equipmentAdapter
        // Each tap toggles the equipment list between shown and gone.
        equipment.setOnClickListener { equipmentRv.visibility = if (equipmentRv.visibility == View.VISIBLE) View.GONE else View.VISIBLE }
        follow.setOnClickListener(FollowClickListener(this))
        share.setOnClickListener(ShareClickListener(this))
        audition.setOnClickListener { play() }
        // price is only shown for SPELL_NOT; it opens an order without a type, while spellBtn
        // passes the current type.
        price.setOnClickListener {
            if (AccountManager.loggedIn)
                OrderActivity.start(this, courseData)
            else DialogUtils.showLogin(this)
        }
        spellBtn.setOnClickListener {
            if (AccountManager.loggedIn)
                OrderActivity.start(this, type, courseData)
            else DialogUtils.showLogin(this)
        }
        // Mirrors onBackPressed: from full screen, the first tap returns to the inline layout in
        // portrait, and only a tap in the inline layout closes the screen.
        back.setOnClickListener {
            if (hasSmallVideo)
                finish()
            else {
                hasSmallVideo = true
                setSmallVideo()
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }

        // A payment success event reloads the course, so initData recomputes type, for example
        // turning DEFAULT into PURCHASED.
        addDisposable(RxBus.getInstance().register<Any>(EventConstant.OB_paySuccess).subscribe({
            courseDataModel.getCourseData(id ?: "")
        }, PayErrorConsumer))
    }

    override fun onBackPressed() {
        if (!hasSmallVideo) {
            hasSmallVideo = true
            setSmallVideo()
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else super.onBackPressed()
    }

    /**
     * Holds the name of a CourseType, or null before the first load.
     */
    var type: String? = null
    private var equipmentAdapter: EquipmentAdapter? = null
    /**
     * Maps courseData onto the views. The visibility and listener settings on the buttons are
     * overwritten by whichever CourseType branch applies.
     */
    private fun initData() {
        appTitle.text = courseData?.title
        courseTitle.text = courseData?.title
        courseContent.text = courseData?.subtitle
        buyNum.text = getString(R.string.tv_course_buy_num, courseData?.learnCnt)
        // The branch sets the label as a side effect and yields the icon that is passed to setIco.
        follow.setIco(if (courseData?.isFavority == 1) {
            follow.setText("取消收藏")
            R.drawable.starp
        } else {
            follow.setText("收藏")
            R.drawable.icon_course_follow
        })
        // Order decides precedence: a purchase flag wins over any promotion. For example,
        // purchased 0 with promotionType 4 gives SPELL_NOT, purchased 1 with promotionType 4 gives
        // PURCHASED, and anything unmatched falls to DEFAULT.
        type = when {
            courseData?.goods?.purchased == 1 -> CourseType.PURCHASED.name
            courseData?.goods?.purchased == 5 -> CourseType.SPELL_ING.name
            courseData?.goods?.promotionType == 4 -> CourseType.SPELL_NOT.name
            courseData?.goods?.promotionType == 2 -> CourseType.LIMITED.name
            else -> CourseType.DEFAULT.name
        }
        // Equipment is taken from the first lesson only.
        equipmentAdapter?.setData(courseData?.simpleCourseSubList?.get(0)?.instrumentDetailList)
        // Reset on each load because the branches below may hide these views.
        audition.visibility = View.VISIBLE
        buyNum.visibility = View.VISIBLE
        when (type) {
            CourseType.DEFAULT.name -> {
                // In DEFAULT, feeSign 1 means a paid course with a price button. Any other value
                // is treated like a free course: the audition button is hidden and the button
                // starts playback directly.
                val buyPrice = courseData?.goods?.getBuyPrice()
                if (courseData?.goods?.feeSign == 1) {
                    priceBtn.text = getString(R.string.tv_course_price, buyPrice)
                    // The enlarged span covers the first three characters plus the price text; a
                    // price of "9.9" enlarges characters 0 to 6.
                    priceBtn.spanSize(
                        getString(R.string.tv_course_price, buyPrice),
                        0,
                        3 + (buyPrice?.length ?: 0),
                        size = dip(16)
                    )
                    priceBtn.setOnClickListener {
                        if (AccountManager.loggedIn)
                            OrderActivity.start(this, courseData)
                        else DialogUtils.showLogin(this)
                    }
                } else {
                    buyNum.visibility = View.GONE
                    priceBtn.text = "去上课"
                    priceBtn.textSize = 16f
                    audition.visibility = View.INVISIBLE
                    priceBtn.setOnClickListener {
                        if (AccountManager.loggedIn) {
                            initPlayer()
                            player?.play()
                        } else DialogUtils.showLogin(this)
                    }
                }
            }
            // A limited-time free course still goes through OrderActivity rather than playing
            // directly.
            CourseType.LIMITED.name -> {
                priceBtn.text = "限时免费"
                priceBtn.textSize = 16f
                audition.visibility = View.INVISIBLE
                priceBtn.setOnClickListener {
                    if (AccountManager.loggedIn)
                        OrderActivity.start(this, courseData)
                    else DialogUtils.showLogin(this)
                }
            }
            // Prices are stored in hundredths and divided by 100 for display; an originalPrice of
            // 1990 shows as "19.9", and its span is 1 + 4 = 5 characters.
            CourseType.SPELL_NOT.name -> {
                priceBtn.visibility = View.GONE
                spellBtn.visibility = View.VISIBLE
                price.visibility = View.VISIBLE
                price.text = getString(
                    R.string.tv_course_purchase,
                    ((courseData?.goods?.originalPrice ?: 0.0) / 100f).toString()
                )
                price.spanSize(
                    getString(
                        R.string.tv_course_purchase,
                        ((courseData?.goods?.originalPrice ?: 0.0) / 100f).toString()
                    ),
                    0,
                    1 + ((courseData?.goods?.originalPrice ?: 0.0) / 100f).toString().length,
                    size = dip(16)
                )
                // The discounted price and the team size fill the group-buy label; a missing
                // teamUpPersonNumber is formatted by toString as the text "null".
                spellBtn.text = getString(
                    R.string.tv_course_spell_purchase,
                    ((courseData?.goods?.discountPrice ?: 0.0) / 100f).toString(),
                    (courseData?.goods?.teamUpPersonNumber).toString()
                )
                spellBtn.spanSize(
                    spellBtn.text,
                    0,
                    1 + ((courseData?.goods?.discountPrice ?: 0.0) / 100f).toString().length,
                    size = dip(16)
                )
            }
            // A group buy in progress swaps back to the single button, which opens that team's
            // SpellDataActivity.
            CourseType.SPELL_ING.name -> {
                priceBtn.visibility = View.VISIBLE
                spellBtn.visibility = View.GONE
                price.visibility = View.GONE
                priceBtn.text = "正在拼课 邀请好友"
                priceBtn.textSize = 16f
                priceBtn.setOnClickListener {
                    SpellDataActivity.start(this, courseData?.goods?.teamUpId?.toString())
                }
            }
            // Purchased courses play on tap once logged in; there is no trial button.
            CourseType.PURCHASED.name -> {
                audition.visibility = View.INVISIBLE
                priceBtn.text = "去上课"
                priceBtn.textSize = 16f
                priceBtn.setOnClickListener {
                    if (AccountManager.loggedIn) {
                        initPlayer()
                        player?.play()
                    } else DialogUtils.showLogin(this)
                }
            }
        }
        // The fragments are recreated on each load. catalogFragment is kept so initPlayer can mark
        // the lesson that is playing.
        fragmentLists.clear()
        fragmentLists.add(
            CourseContentFragment.newInstance(
                courseData?.describeImageUrl
            )
        )
        catalogFragment = CourseCatalogFragment.newInstance(courseData)
        fragmentLists.add(catalogFragment)
        fragmentLists.add(CourseCommentFragment.newInstance(id))
        // With offscreenPageLimit equal to the page count, all three tabs stay alive. Swiping is
        // disabled, so pages change only through tabLayout.
        vp.adapter = DynamicAdapter(supportFragmentManager, this, fragmentLists, mTitleArray)
        vp.offscreenPageLimit = fragmentLists.size
        vp.setCanScroll(false)
        vp.addOnPageChangeListener(PageChangeListener(this))
        tabLayout.setViewPager(vp)
        appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val totalScrollRange = appBarLayout.totalScrollRange
            // The title fades in over the first third of the scroll range. With a range of 600 the
            // divisor is 200 (integer division); an offset of -100 gives 127.5 and -300 gives
            // 382.5, which is clamped to 255.
            val mAlphaPercent = abs(verticalOffset).toFloat() / (totalScrollRange / 3) * 255f
            val alphaFinal = if (mAlphaPercent > 255) 255f else mAlphaPercent
            appTitle.setAlphaTextColor(alphaFinal, R.color.black)
            titleLayout.setAlphaColor(alphaFinal, R.color.white)
        })
        // initVideo reads coverUrl, so it runs after courseData is set.
        initVideo()
        // The floating button can be dragged within bounds and toggles playback when tapped.
        suspension.setOnTouch(View.OnTouchListener { v, event ->
            val x = event?.rawX?.toInt() ?: 0
            val y = event?.rawY?.toInt() ?: 0
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Local coordinates at touch-down, used only for the tap-or-drag test on
                    // release.
                    downX = event.x
                    downY = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    // 偏移量
                    val deltaX = x - mLastX
                    val deltaY = y - mLastY
                    val layoutParams =
                        suspension.layoutParams as CoordinatorLayout.LayoutParams
                    // left is clamped to [0, screen width minus button width], and top to [120dp,
                    // screen height minus button height minus 100dp].
                    layoutParams.leftMargin = Math.max(
                        Math.min(
                            suspension.left + deltaX,
                            DeviceUtil.screenSize.width - suspension.width
                        ), 0
                    )
                    layoutParams.topMargin = Math.max(
                        Math.min(
                            suspension.top + deltaY,
                            DeviceUtil.screenSize.height - suspension.height - dip(
                                100
                            )
                        ), dip(120)
                    )
                    suspension.requestLayout()
                }
                MotionEvent.ACTION_UP -> {
                    // A total movement |dx|+|dy| over 200 px counts as a drag; for example, dx 150
                    // and dy 60 give 210, which is a drag, so playback is not toggled.
                    if (Math.abs(event.x - downX) + Math.abs(event.y - downY) > 200)
                        isMove = true
                    if (!isMove) {
                        if (player == null) {
                            initPlayer()
                            player?.play()
                        } else if (isPlaying()) pause()
                        else play()
                    }
                    // Cleared on every release so the next gesture starts as a tap.
                    isMove = false
                }
            }
            mLastX = x
            mLastY = y
            // Returning true consumes the event, so the button receives the later MOVE and UP
            // events of the gesture.
            true
        })
    }

    var downX = 0f
    var downY = 0f
    var isMove = false
    private var mLastX = 0
    private var mLastY = 0

    /**
     * Set in initData. initPlayer reads it, so initData has to run before any player is created.
     */
    lateinit var catalogFragment: CourseCatalogFragment
    /**
     * Sets the cover and wires the inline controls; these also apply in full screen, which reuses
     * the same views.
     */
    private fun initVideo() {
        playerView.scaleType = 3
        playerView.listener = this
        video.cover.load(courseData?.coverUrl)
        video.playIconBtn.setOnClickListener {
            if (isPlaying()) pause()
            else play()
        }
        video.videoSeelBar.setOnSeekBarChangeListener(VideoSeekBarListener(this))
        // hasSmallVideo and the layout are updated before the orientation request.
        // onConfigurationChanged then sees the state already matches and does not apply the layout
        // again.
        video.playFullScreenBtn.setOnClickListener {
            requestedOrientation = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                hasSmallVideo = false
                setMaxVideo()
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                hasSmallVideo = true
                setSmallVideo()
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    /**
     * True while the inline layout is shown. It always flips together with a call to setSmallVideo
     * or setMaxVideo.
     */
    private var hasSmallVideo = true
    private var smallVideoWidth = 0
    private var smallVideoHeight = 0
    private var maxVideoWidth = 0
    private var maxVideoHeight = 0
    /**
     * Restores the scroll flags so the header collapses again, shows the tabs and buttons, and
     * resizes the video to its inline size.
     */
    private fun setSmallVideo() {
        window?.clearFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        (collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams).run { scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED }
        vp.visibility = View.VISIBLE
        courseBtnLayout.visibility = View.VISIBLE
        videoCourseData.visibility = View.VISIBLE
        video.playerView.layoutParams.width = smallVideoWidth
        video.playerView.layoutParams.height = smallVideoHeight
        video.layoutParams.width = smallVideoWidth
        video.layoutParams.height = smallVideoHeight
        onVideoSizeChanged(smallVideoWidth, smallVideoHeight)
        val layoutParams = titleLayout.layoutParams
        layoutParams.height = dip(75)
        titleLayout.layoutParams = layoutParams
        statusBar.visibility = View.VISIBLE
    }

    /**
     * scrollFlags 0 pins the app bar so the full-screen video cannot scroll away, and the tabs and
     * buttons are hidden.
     */
    private fun setMaxVideo() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        (collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams).run { scrollFlags = 0 }
        vp.visibility = View.GONE
        courseBtnLayout.visibility = View.GONE
        videoCourseData.visibility = View.GONE
        // The layout params are changed in place; onVideoSizeChanged then passes the same size to
        // playerView.
        video.playerView.layoutParams.width = maxVideoWidth
        video.playerView.layoutParams.height = maxVideoHeight
        video.layoutParams.width = maxVideoWidth
        video.layoutParams.height = maxVideoHeight
        onVideoSizeChanged(maxVideoWidth, maxVideoHeight)
        val layoutParams = titleLayout.layoutParams
        layoutParams.height = dip(50)
        titleLayout.layoutParams = layoutParams
        statusBar.visibility = View.GONE
    }

    /**
     * Creates and starts the player on first use; after that it only resumes playback.
     */
    fun play() {
        player?.let {
            it.play()
        } ?: run {
            initPlayer()
            player?.play()
        }
    }

    internal fun pause() {
        player?.pause()
    }

    /**
     * Null until initPlayer runs and again after releasePlayer; several handlers use null to mean
     * "start from scratch".
     */
    var player: Player? = null
    /**
     * Gets a player for the lesson at videoPosition (an empty URL if it is missing) and attaches
     * this activity and the surface. It then records the study session, moves the catalog's
     * playing mark and requests points. Starting playback is left to the caller.
     */
    fun initPlayer() {
        player =
            PlayerManager.getPlayer(
                courseData?.simpleCourseSubList?.get(videoPosition)?.videoUrl ?: ""
            )
        player?.apply {
            setListener(this@CourseDataActivity)
            setTextureView(playerView.surfaceView)
        }
        // relationId is sent as a Long, or 0 when absent.
        addDisposable(ServerApi.obtain().saveMmUserCourseRecord(courseData?.goods?.relationId?.toLong() ?: 0L)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SaveRecordConsumer, SaveRecordErrorConsumer))
        (courseData?.simpleCourseSubList?.indexOfFirst { it.coursePlay } ?: 0).run {
            courseData?.simpleCourseSubList?.get(if (this == -1) videoPosition else this)?.coursePlay =
                false
        }
        courseData?.simpleCourseSubList?.get(videoPosition)?.coursePlay = true
        catalogFragment.updateData(courseData?.simpleCourseSubList)
        /***积分***/
        addDisposable(ServerApi.obtain().getPersonPointByTaskInfo(3)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PointAction, PointErrorConsumer))
    }

    /**
     * Moves to the next lesson after one ends. Purchased or free courses continue, a paid course
     * that is not bought stops with a buy prompt, and after the last lesson a restart prompt is
     * shown. With 3 lessons, position 2 becomes 3, which is not below 3, so the restart prompt
     * appears.
     */
    private fun playNext() {
        videoPosition++
        if (videoPosition < (courseData?.simpleCourseSubList?.size ?: 0)) {
            if (courseData?.goods?.purchased == 1) {
                initPlayer()
            } else {
                if (courseData?.goods?.feeSign == 1) {
                    player?.pause()
                    cover.visibility = View.VISIBLE
                    video.cover.load(courseData?.previewCoverUrl)
                    video.videoHintLayout.visibility = View.VISIBLE
                    video.videoHintText.text = "试听结束,继续播放请先购买"
                    video.videoHintBtn.text = "购买"
                    video.videoHintLayout.setOnClickListener {
                        OrderActivity.start(this, courseData)
                    }
                } else {
                    initPlayer()
                }
            }
        } else {
            video.videoHintLayout.visibility = View.VISIBLE
            video.videoHintText.text = "恭喜您已完成本次课程学习"
            video.videoHintBtn.text = "再学一次"
            video.videoHintLayout.setOnClickListener {
                videoPosition = 0
                initPlayer()
            }
        }
    }

    /**
     * A missing player reports true, so toggle callers call pause(), which does nothing without a
     * player.
     */
    private fun isPlaying(): Boolean {
        return when (player?.state) {
            null -> true
            Player.State.PLAYING, Player.State.PREPARING, Player.State.BUFFERING -> true
            else -> false
        }
    }

    /**
     * Keeps the cover, the play buttons, the floating button and the duration label in line with
     * the player state.
     */
    override fun onStateChanged(player: Player, state: Player.State) {
        when (state) {
            Player.State.PLAYING -> {
                cover.visibility = View.GONE
                playBtn.visibility = View.GONE
                suspension.hidePlayBtn()
                videoHintLayout.visibility = View.GONE
                playIconBtn.setImageResource(R.drawable.icon_video_pause)
                video.videoTime.text = VideoUtil.formatTime(player.duration)
            }
            Player.State.PAUSED -> {
                playBtn.visibility = View.VISIBLE
                suspension.showPlayBtn()
                playIconBtn.setImageResource(R.drawable.icon_video_playing)
            }
            Player.State.BUFFERING -> {
                playBtn.visibility = View.GONE
            }
            // Posted to the main thread because playNext changes views.
            Player.State.ENDED -> {
                AndroidSchedulers.mainThread().scheduleDirect {
                    video.videoTime.text = VideoUtil.formatTime(player.duration)
                    playNext()
                }
            }
            // Idle and error states remove every play prompt.
            Player.State.IDLE, Player.State.ERROR -> {
                suspension.hidePlayBtn()
                cover.visibility = View.GONE
                playBtn.visibility = View.GONE
            }
            else -> {
            }
        }
    }

    /**
     * seekToPosition is shared: drag callbacks set it from the gesture, and onTimeChanged sets it
     * from playback.
     */
    var seekingStart = 0L
    var seekToPosition = 0L
    var isHorizontalDragging = false
    /**
     * Converts the position to a percentage for the seek bar and back to milliseconds for the
     * label; for example, 30000 of 120000 gives progress 25 and a label of 30000 ms.
     */
    override fun onTimeChanged(player: Player, currentPosition: Long) {
        AndroidSchedulers.mainThread().scheduleDirect {
            video.videoSeelBar.progress = (currentPosition.toFloat() / player.duration * 100).toInt()
            seekToPosition = ((currentPosition.toFloat() / player.duration * 100) / 100 * player.duration).toLong()
            video.playTime.text = VideoUtil.formatTime(seekToPosition)
        }

    }

    /**
     * Also called by the two layout methods with the view's own size.
     */
    override fun onVideoSizeChanged(width: Int, height: Int) {
        playerView.setVideoSize(width, height)
    }

    /**
     * Pausing keeps the player; onStop releases it.
     */
    override fun onPause() {
        player?.pause()
        super.onPause()
    }

    /**
     * The player is dropped and the inline layout restored, so returning to the screen needs a new
     * play to recreate the player.
     */
    override fun onStop() {
        releasePlayer()
        hasSmallVideo = true
        setSmallVideo()
        super.onStop()
    }

    /**
     * Removes the payment event subscription registered in initView.
     */
    override fun onDestroy() {
        releasePlayer()
        RxBus.getInstance().unregister(EventConstant.OB_paySuccess)
        super.onDestroy()
    }

    /**
     * The listener is detached first so the pause raises no callbacks into this activity. The
     * field is cleared so the next play builds a new player.
     */
    private fun releasePlayer() {
        player?.let {
            it.setListener(null)
            it.pause()
            it.removeTextureView()
            player = null
        }
    }

    override fun onLongPress() {

    }

    /**
     * With no player yet, a tap starts playback; otherwise it shows or hides the control bar.
     */
    override fun onSingleTap() {
        if (player == null) play()
        else if (video.videoControlBarLayout.visibility == View.VISIBLE) video.videoControlBarLayout.visibility =
            View.GONE
        else video.videoControlBarLayout.visibility = View.VISIBLE
    }

    override fun onDoubleTap() {
        if (isPlaying()) pause()
        else play()
    }

    /**
     * Remembers where the drag began and pauses until the drag ends.
     */
    override fun onHorizontalDraggingStart() {
        player?.let {
            isHorizontalDragging = true
            seekingStart = it.currentPosition
            seekToPosition = seekingStart
            pause()
        }
    }

    /**
     * Jumps to the position chosen during the drag and resumes playback.
     */
    override fun onHorizontalDraggingEnd() {
        isHorizontalDragging = false
        player?.seekTo(seekToPosition)
        play()
    }

    /**
     * A drag across the full screen width moves 1.5 times the duration. With a width of 1080 and a
     * duration of 600000 ms, an xDelta of 360 moves 300000 ms from the start, and the result is
     * clamped to [0, duration].
     */
    override fun onHorizontalDragging(xDelta: Float) {
        player?.let {
            if (it.duration > 0) {
                val p = (xDelta * 1.5 / DeviceUtil.getDisplayMetrics().widthPixels * it.duration + seekingStart).toLong()
                seekToPosition = when {
                    p < 0 -> 0
                    p > it.duration -> it.duration
                    else -> p
                }
                video.videoSeelBar.progress = (seekToPosition * 100 / it.duration).toInt()
            }
        }
    }

    override fun onVerticalFling(yDelta: Float) {

    }

    override fun onVerticalDraggingStart() {
    }

    override fun onVerticalDragging(e: MotionEvent, xDelta: Float, yDelta: Float) {

    }

    override fun onVerticalDraggingEnd(yDelta: Float) {

    }

    /**
     * Handles rotation caused by the device as well as by a requested orientation. The layout is
     * applied only when hasSmallVideo disagrees with the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        when (newConfig?.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                if (hasSmallVideo) {
                    setMaxVideo()
                    hasSmallVideo = false
                }
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                if (!hasSmallVideo) {
                    setSmallVideo()
                    hasSmallVideo = true
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        StatsHelper.onExposure("ClassnamePV")
    }

    companion object {
        /**
         * Logs the click with the user and course id, then passes the id as the "id" extra that
         * initView reads. A null id is logged as the text "null".
         */
        fun start(context: Context, id: String?) {
            StatsHelper.onEvent("OtherCourse-click", hashMapOf<String, String>(Pair("uid", AccountManager.uid.toString()), Pair("courseId", id.toString())))
            val intent = context.intentFor<CourseDataActivity>()
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }
}
