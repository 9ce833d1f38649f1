/*
 * Shows the home screen as a RecyclerView of sections fed by a HomePageModel, sends taps on
 * section views to course, plan, sign-in and member screens, and plays inline video in class rows.
 * Home data comes either from the "data" argument that newInstance stores or from
 * HomePageModel.refresh(), and the homeLiveData observer pushes it into the adapter. Playback
 * state is shared through player, currPosition and currVideoContentViewHolder: releasePlayer runs
 * before startPlayVideo binds a PlayerManager player to a class holder, and doRealPlay only starts
 * it while the fragment is visible to the user. Player and gesture callbacks then update that
 * holder's cover and play button.
 */
package com.melnovia.teach.ui.home

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View

import com.calvevan.usermodule.ui.WebActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.bus.Bus
import com.melnovia.teach.bus.StudyPlanFirstChangedEvent
import com.melnovia.teach.model.AppHomeNavigatorVOList
import com.melnovia.teach.model.HomeBannerVO
import com.melnovia.teach.model.HomeIndexBean
import com.melnovia.teach.player.Player
import com.melnovia.teach.player.PlayerManager
import com.melnovia.teach.player.PlayerView
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.ui.BaseFragment
import com.melnovia.teach.ui.LoadingState
import com.melnovia.teach.ui.course.AllCourseListActivity
import com.melnovia.teach.ui.course.CourseDataActivity
import com.melnovia.teach.ui.course.CourseMotionDetailActivity
import com.melnovia.teach.ui.course.CourseMotionListActivity
import com.melnovia.teach.ui.integral.SignInActivity
import com.melnovia.teach.ui.member.MemberActivity
import com.melnovia.teach.ui.plan.LearningPlanActivity
import com.melnovia.teach.ui.study.GuideStudyActivity
import com.melnovia.teach.utils.DialogUtils
import com.melnovia.teach.utils.JumpUtil
import com.melnovia.teach.utils.stats.StatsHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import timber.log.Timber

/**
 * Implements Player.PlayerListener to get state changes from the bound player, and
 * PlayerView.GestureListener so that a single tap on a class row's player view toggles playback;
 * the other gesture callbacks are empty.
 */
class HomePageFragment : BaseFragment(), Player.PlayerListener, PlayerView.GestureListener {
    /**
     * Bound to the main looper, so its messages run on the UI thread whichever thread sends them.
     * For MSG_GET_VIDEO_ITEM it only removes any further queued copies of that message, and no
     * other what value is handled.
     */
    private val mainHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message?) {
            if (msg == null) {
                return
            }

            when (msg.what) {
                MSG_GET_VIDEO_ITEM -> {
                    removeMessages(MSG_GET_VIDEO_ITEM)
                }
            }
        }
    }

    /**
     * Set to true in initView and on each pull-to-refresh. The first holder attach after that
     * clears it and posts one delayed MSG_GET_VIDEO_ITEM, so each refresh posts at most one such
     * message from attaches.
     */
    var refreshedPlay: Boolean = true

    override fun initView() {
        refreshedPlay = true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_page_new
    }

    override fun onLazyLoad() {
        super.onLazyLoad()

        showLoading()

        // NewInstanceFactory means HomePageModel is built through a no-arg constructor, and the
        // instance is kept in this fragment's ViewModel store. homePageMudel is lateinit, so this
        // assignment must come before any listener below uses it.
        homePageMudel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(HomePageModel::class.java)
        // Only the terminal states SUCCESS, FAIL and CANCEL stop the refresh and load-more
        // animations and hide the loading view. Other states leave them running.
        homePageMudel.loadStateLiveData.observe(this, object : Observer<LoadingState> {
            override fun onChanged(it: LoadingState?) {
                when (it) {
                    LoadingState.SUCCESS,
                    LoadingState.FAIL,
                    LoadingState.CANCEL -> {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                        hideLoading()
                    }
                    else -> {}
                }
            }
        })
        // Observed with the fragment as lifecycle owner. It stays registered until the fragment
        // is destroyed.
        homePageMudel.homeLiveData.observe(this, object : Observer<HomeIndexBean> {
            // The adapter gets the same reference as data, so the click handler below indexes the
            // same lists the adapter shows. A null bean clears both, and notifyDataSetChanged
            // rebinds every row.
            override fun onChanged(bean: HomeIndexBean?) {
                data = bean
                homeAdapter.data = data
                homeAdapter.notifyDataSetChanged()
                hideLoading()
            }
        })

        val manager = LinearLayoutManager(baseActivity)
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager = manager
        homeAdapter = HomePageAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = homeAdapter
        // The view id picks which list of data is read, and position indexes into it. For example,
        // a tap in homePageFreeRv at position 2 reads freeMmCourseSubList[2]. relationType 9 opens
        // CourseMotionDetailActivity, 8 opens CourseDataActivity, and any other value opens
        // nothing.
        homeAdapter.listener = object : BaseAdapter.Listener {
            override fun onViewClick(position: Int, view: View) {
                when (view.id) {
                    //首页顶部banner
                    R.id.homePageBanner -> {
                        StatsHelper.onClick("Home06PV")
                        var banner: HomeBannerVO? = null
                        // A null list or null entry leaves banner null, and that null is still
                        // passed on to jumpToBanner.
                        if (data?.homeBannerVOList?.get(position) != null) {
                            banner = data?.homeBannerVOList?.get(position)
                        }
                        JumpUtil.jumpToBanner(baseActivity, banner)
                    }
                    R.id.submitLayout -> {
                        var bean: AppHomeNavigatorVOList? = null
                        if (data?.appHomeNavigatorVOList?.get(position) != null) {
                            bean = data?.appHomeNavigatorVOList?.get(position)
                        }
                        // The stats event name comes from the navigator type through
                        // getSourceName, and the same name is passed to AllCourseListActivity as
                        // its source.
                        StatsHelper.onClick(getSourceName(bean))
                        AllCourseListActivity.start(baseActivity, bean, getSourceName(bean))
                    }
                    //免费精品课，详情
                    R.id.item_free_course_list, R.id.homePageFreeRv -> {
                        var bean: HomeIndexBean.FreeCourseSubList? = null
                        if (data?.freeMmCourseSubList?.get(position) != null) {
                            bean = data?.freeMmCourseSubList?.get(position)
                        }
                        if (bean != null && bean.relationType == 9) {
                            CourseMotionDetailActivity.start(baseActivity, bean.id.toString())
                        } else if (bean != null && bean.relationType == 8) {
                            CourseDataActivity.start(baseActivity, bean.id.toString())
                        }
                    }
                    R.id.btn_entry_study, R.id.homePageAdvert -> {
                        // Logged-out users only get the login dialog. The stats event is sent only
                        // for logged-in users.
                        if (AccountManager.loggedIn.not()) {
                            DialogUtils.showLogin(baseActivity)
                        } else {
                            StatsHelper.onClick("Home07PV")
                            GuideStudyActivity.start(baseActivity)
                        }
                    }
                    //热门专题课，详情
                    R.id.item_hot_course_list, R.id.homePageHotRv -> {
                        var bean: HomeIndexBean.FreeCourseSubList? = null
                        if (data?.hotMmCourseSubList?.get(position) != null) {
                            bean = data?.hotMmCourseSubList?.get(position)
                        }
                        if (bean != null && bean.relationType == 9) {
                            CourseMotionDetailActivity.start(baseActivity, bean.id.toString())
                        } else if (bean != null && bean.relationType == 8) {
                            CourseDataActivity.start(baseActivity, bean.id.toString())
                        }
                    }
                    //推荐精品课，详情
                    R.id.item_recommend_course_list, R.id.homePageRecommendRv -> {
                        var bean: HomeIndexBean.FreeCourseSubList? = null
                        if (data?.recommendMmCourseSubList?.get(position) != null) {
                            bean = data?.recommendMmCourseSubList?.get(position)
                        }
                        if (bean != null && bean.relationType == 9) {
                            CourseMotionDetailActivity.start(baseActivity, bean.id.toString())
                        } else if (bean != null && bean.relationType == 8) {
                            CourseDataActivity.start(baseActivity, bean.id.toString())
                        }
                    }

                    R.id.btn_term_plans, R.id.plan -> {
                        StatsHelper.onClick("Home03PV")
                        LearningPlanActivity.start(baseActivity, "")
                    }
                    R.id.motion -> {
                        CourseMotionListActivity.start(baseActivity, "")
                    }
                    R.id.learning_plans_btn, R.id.homePageStudyTitle -> {
                        StatsHelper.onClick("Home03PV")
                        LearningPlanActivity.start(baseActivity, "")
                    }
                    //限时免费，更多
                    R.id.more_free_course -> {
                        // Fixed navigator beans open the course list with an empty source and no
                        // stats event. The constructor values are passed as they stand.
                        var bean = AppHomeNavigatorVOList(48, "育儿", "", 14)
                        AllCourseListActivity.start(baseActivity, bean, "")
                    }
                    //热门课程，更多
                    R.id.more_hot_course -> {
                        var bean = AppHomeNavigatorVOList(51, "科学", "", 4)
                        AllCourseListActivity.start(baseActivity, bean, "")
                    }
                    R.id.recommend_course_more, R.id.homePageRecommendTitle -> {
                        CourseMotionListActivity.start(baseActivity, "Home06PV")
                    }
                    R.id.free_course_more -> {
                        CourseMotionListActivity.start(baseActivity, "Home06PV")
                    }
                    R.id.sign -> {
                    //签到
                        if (AccountManager.loggedIn.not()) {
                            DialogUtils.showLogin(baseActivity)
                        } else {
                            StatsHelper.onClick("Home04PV")
                            SignInActivity.start(baseActivity, "Home04PV")
                        }
                    }
                    R.id.vip -> {
                        StatsHelper.onClick("Home05PV")
                        MemberActivity.start(baseActivity, "")
                    }

                    R.id.learning_plans_recycler, R.id.homePageStudyRv -> { //学习计划
                        // The plan id and AccountManager.uid are joined into the query string of
                        // the page that WebActivity opens.
                        var planBean = data?.studyPlanList?.get(position)
                            WebActivity.enterActivity(baseActivity, "", "http://learning.example/index.html#/plan?id=" + planBean?.id + "&userId=" + AccountManager.uid +"&comeIn=2")
                    }

                    R.id.vip_course_recycler, R.id.homePageTeacherRv -> {//vip精选课程
                        var courseBean = data?.expertCourseList?.get(position)
                        CourseDataActivity.start(baseActivity, courseBean?.relationId.toString())
                    }
                    R.id.class_list_recycler, R.id.homePageClassRv -> {//课程列表
                        // The previous player is released first, so only one player is ever bound
                        // to a holder. The tapped class holder becomes currVideoContentViewHolder.
                        releasePlayer()
                        startPlayVideo(takeClassHolderOf(view), position)
                    }

                    R.id.tv_expert_data, R.id.homePageExpertRv -> {//名师数据库课程
                        var bean: HomeIndexBean.FreeCourseSubList? = null
                        if (data?.expertMmCoursePkgList?.get(position) != null) {
                            bean = data?.expertMmCoursePkgList?.get(position)
                        }
                        if (bean != null && bean.relationType == 9) {
                            CourseMotionDetailActivity.start(baseActivity, bean.id.toString())
                        } else if (bean != null && bean.relationType == 8) {
                            CourseDataActivity.start(baseActivity, bean.id.toString())
                        }
                    }

                    // takeClassHolderOf is called for its side effect of setting
                    // currVideoContentViewHolder. startPlayVideo returns at once if no class row
                    // contains the tapped view.
                    R.id.layout_top, R.id.homePageClassVideo -> {
                        releasePlayer()
                        // Tapping the top layout always plays entry 0 of the tapped class holder.
                        takeClassHolderOf(view)
                        startPlayVideo(currVideoContentViewHolder, 0)
                    }
                }
            }

            override fun onItemClick(position: Int) {

            }
        }

        // Attaching any holder may post the delayed message, as refreshedPlay allows. Detaching a
        // ClassHolder makes it the current holder, releases whatever player is bound, and restores
        // that row's cover and play button.
        homeAdapter.scrollListener = object : HomePageAdapter.ScrollListener {
            override fun onViewAttachedToWindow(holder: HomePageAdapter.ViewHolder) {
                if (refreshedPlay) {
                    refreshedPlay = false
                    mainHandler.sendEmptyMessageDelayed(MSG_GET_VIDEO_ITEM, 500)
                }
            }

            override fun onViewDetachedFromWindow(holder: HomePageAdapter.ViewHolder) {
                if (holder is HomePageAdapter.ClassHolder) {
                    currVideoContentViewHolder = holder
                    releasePlayer()
                    resetCurrVideoHolder()
                    Timber.e("onViewDetachedFromWindow  currVideoContentViewHolder")
                }
            }
        }

        // Setting refreshedPlay lets the next holder attach post the message again. The reload's
        // terminal state then stops the refresh animation through loadStateLiveData.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshedPlay = true
                homePageMudel.refresh()
            }
        })
        // Load-more is turned off, so only pull-to-refresh starts loads from this layout.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)

        // The as? cast yields null when the argument is missing or of another type, and the model
        // then loads from scratch. Otherwise the bean from newInstance is handed to the model as
        // homeListData.
        data = arguments?.getSerializable("data") as? HomeIndexBean
        if (data == null) {
            homePageMudel.refresh()
        } else {
            homePageMudel.homeListData = data!!
        }

        // 第一学期数据变化了
        addDisposable(Bus.onMainThread(StudyPlanFirstChangedEvent::class.java)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<StudyPlanFirstChangedEvent> {
                override fun accept(t: StudyPlanFirstChangedEvent?) {
                    homePageMudel.refresh()
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable?) {
                }
            }))
    }

    /**
     * Maps a navigator type to a stats event name. For example, type 4 gives "Home09UV". A null
     * bean, a null type and any unlisted type such as 9 give "Home13UV".
     */
    private fun getSourceName(navBean: AppHomeNavigatorVOList?): String {
        return when (navBean?.type) {
            1 -> "Home06UV"
            2 -> "Home11UV"
            3 -> "Home05UV"
            4 -> "Home09UV"
            5 -> "Home08UV"
            6 -> "Home07UV"
            7 -> "Home10UV"
            8 -> "Home04UV"
            10 -> "Home12UV"
            else -> "Home13UV"
        }
    }

    var data: HomeIndexBean? = null

    lateinit var homePageMudel: HomePageModel

    lateinit var homeAdapter: HomePageAdapter

    companion object {
        /**
         * Marks that no position is current. releasePlayer resets currPosition to it.
         */
        const val INVAL_POSITION = -1
        const val MSG_GET_VIDEO_ITEM = 1

        /**
         * The bean is stored under the "data" key, which onLazyLoad reads back. With a null bean
         * the bundle stays empty, and the fragment loads its data through the model.
         */
        fun newInstance(homeIndexBean: HomeIndexBean?): HomePageFragment {
            val fragment = HomePageFragment()
            val bundle = Bundle()
            homeIndexBean?.let {
                bundle.putSerializable("data", it)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * PLAYING, PREPARING, BUFFERING and a null state count as playing, and so does a null player.
     * onSingleTap only calls this with a player bound, so any of those states leads to a pause.
     */
    private fun isPlaying(): Boolean {
        return player?.let { player ->
            when (player.state) {
                Player.State.PLAYING, Player.State.PREPARING, Player.State.BUFFERING -> true
                null -> true
                else -> false
            }
        } ?: true
    }

    var player: Player? = null
    var currPosition: Int = INVAL_POSITION

    /**
     * Does nothing when no player is bound. Otherwise it clears the listener, pauses, and detaches
     * the texture view so the player stops drawing into the row's surface. It then resets player
     * and currPosition together.
     */
    private fun releasePlayer() {
        player?.let {
            it.setListener(null)
            it.pause()
            it.removeTextureView()
            player = null
            currPosition = INVAL_POSITION
        }
    }

    /** The class row holding the tapped view, if any; it becomes currVideoContentViewHolder. */
    private fun takeClassHolderOf(view: View): HomePageAdapter.ClassHolder? =
        (requireView().findViewById<RecyclerView>(R.id.rv)
            .findContainingViewHolder(view) as? HomePageAdapter.ClassHolder)
            ?.also { currVideoContentViewHolder = it }

    /**
     * Callers release the previous player first. A null holder, null item data or null list
     * returns before a player is fetched, so player stays null.
     */
    private fun startPlayVideo(videoHolder: HomePageAdapter.ClassHolder?, position: Int) {
        if (videoHolder == null) {
            return
        }
        val courseSubList = videoHolder.itemData?.simpleCourseSubList ?: return
        // Throws if position is outside simpleCourseSubList. A null videoUrl plays nothing.
        // Callers pass either an adapter position or 0.
        val videoUrl = courseSubList[position].videoUrl ?: return

        // When PlayerManager returns no player for the URL, nothing is bound and nothing plays.
        PlayerManager.getPlayer(videoUrl)?.also { matchedPlayer ->
            matchedPlayer.setTextureView(videoHolder.itemView.findViewById<View>(R.id.homePageClassVideo)
                .findViewById<PlayerView>(R.id.playerView).surfaceView)
            matchedPlayer.setListener(this)
            // With a positive duration, the cover and play button are hidden at once, before any
            // PLAYING callback arrives. Otherwise onStateChanged hides them later.
            if (matchedPlayer.duration > 0L) {
                videoHolder.videoViewHolder.hideCover(true)
                videoHolder.videoViewHolder.hidePlayBtn(true)
            }
            player = matchedPlayer
            // The PlayerView's gestures are routed to this fragment, so onSingleTap acts on the
            // row that was just bound.
            videoHolder.itemView.findViewById<View>(R.id.homePageClassVideo)
                .findViewById<PlayerView>(R.id.playerView).listener = this

            doRealPlay()
        }
    }

    var currVideoContentViewHolder: HomePageAdapter.ClassHolder? = null

    /**
     * Nothing starts while the fragment is not visible to the user. A null player posts
     * MSG_GET_VIDEO_ITEM, which the handler only removes from the queue.
     */
    private fun doRealPlay() {
        if (!isVisibleToUser) {
            return
        }

        val matchedPlayer = player
        if (matchedPlayer == null) {
            mainHandler.sendEmptyMessage(MSG_GET_VIDEO_ITEM)
            return
        }

        matchedPlayer.play()

    }

    override fun onResume() {
        super.onResume()
        StatsHelper.onExposure("Home01PV")
    }

    override fun onPause() {
        super.onPause()
        // Pausing keeps the player bound, and onResume does not restart it. A single tap resumes
        // playback.
        player?.pause()
    }

    override fun onStop() {
        super.onStop()
        // Stopping fully releases the player, so after a restart a tap or a new startPlayVideo
        // call must bind one again.
        releasePlayer()
    }

    /**
     * Releases the current holder's video view and shows its cover and play button again. The
     * holder reference itself is kept.
     */
    private fun resetCurrVideoHolder() {
        currVideoContentViewHolder?.videoViewHolder?.release()
        currVideoContentViewHolder?.videoViewHolder?.showCover()
        currVideoContentViewHolder?.videoViewHolder?.showPlayBtn()
    }

    /**
     * With no player, a tap replays entry 0 of the current holder. With a player bound, the tap
     * toggles between pause and play using isPlaying.
     */
    override fun onSingleTap() {
        when (player == null) {
            true -> {
                //视频播放
                releasePlayer()
                startPlayVideo(currVideoContentViewHolder, 0)
            }
            false -> {
                if (isPlaying()) {
                    player?.pause()
                } else {
                    player?.play()
                }
            }
        }
    }

    override fun onDoubleTap() {
    }

    override fun onLongPress() {
    }

    override fun onHorizontalDraggingStart() {
    }

    override fun onHorizontalDragging(distanceX: Float) {
    }

    override fun onHorizontalDraggingEnd() {
    }

    override fun onVerticalDraggingStart() {
    }

    override fun onVerticalDragging(event: MotionEvent, distanceX: Float, distanceY: Float) {
    }

    override fun onVerticalFling(velocityY: Float) {
    }

    override fun onVerticalDraggingEnd(velocityY: Float) {
    }

    override fun onTimeChanged(player: Player, currentPosition: Long) {
    }

    /**
     * The UI updates go to currVideoContentViewHolder, not to a holder derived from the player
     * argument.
     */
    override fun onStateChanged(player: Player, state: Player.State) {
        when (state) {
            Player.State.PLAYING -> {
                currVideoContentViewHolder?.videoViewHolder?.let {
                    it.hideCover()
                    it.hidePlayBtn()
                }
            }
            Player.State.PAUSED -> {
                currVideoContentViewHolder?.videoViewHolder?.showPlayBtn()
            }
            Player.State.BUFFERING -> {
                currVideoContentViewHolder?.videoViewHolder?.let {
                    it.hidePlayBtn()
                }
            }
            Player.State.ENDED -> {
                // On ENDED, doRealPlay is scheduled on the main thread and calls play on the
                // still-bound player again, as long as the fragment is visible.
                AndroidSchedulers.mainThread().scheduleDirect {
                    doRealPlay()
                }
            }
            // ERROR and IDLE hide the cover and play button just as PLAYING does.
            Player.State.ERROR, Player.State.IDLE -> {
                currVideoContentViewHolder?.videoViewHolder?.let {
                    it.hideCover()
                    it.hidePlayBtn()
                }
            }
            else -> {
            }
        }
    }

    override fun onPrepareForRelease(player: Player) {
    }

    override fun onPrepareForReuse(player: Player) {
        // Acts only when PlayerManager is reusing the player this fragment holds. The fragment
        // then drops it and restores the current row's cover and play button.
        if (this.player == player) {
            releasePlayer()
            resetCurrVideoHolder()
        }
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        // The size is forwarded to the current holder's player view and is ignored when there is
        // no holder.
        currVideoContentViewHolder?.videoViewHolder?.playerView?.setVideoSize(width, height)
    }

}
