/*
 * Shows one course's detail page and the actions around it. The launcher puts a course id, a today
 * flag and a source name into the intent, and initView reads them back. initView then asks
 * CourseMotionDetailModel for the course and, each time the course arrives, stores it in data and
 * fills the views through initData. That bean is shared by the recommend list, the lesson list and
 * the share, music, follow and feedback actions, and a CourseMusicEvent replaces it. Lesson
 * playback and the introduction open as fragments in the courseDetail container. Back presses ask
 * those fragments to hide, and onFinishFragment removes them.
 */
package com.melnovia.teach.ui.course

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.calvevan.corecomponent.model.entities.CoursesDetailBean
import com.calvevan.usermodule.ui.course.newsdt.NewsDetailActivity
import com.calvevan.usermodule.ui.coursedetail.feedback.FeedbackActivity
import com.calvevan.usermodule.ui.dynamic.detail.DynamicDetailActivity
import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.bus.Bus
import com.melnovia.teach.bus.CourseFinishEvent
import com.melnovia.teach.bus.CourseMusicEvent
import com.melnovia.teach.bus.GoodChangedEvent
import com.melnovia.teach.model.CourseCommentBean
import com.melnovia.teach.model.VideoPlanRecordBean
import com.melnovia.teach.ui.BaseActivity
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.ui.member.MemberActivity
import com.melnovia.teach.utils.DialogUtils
import com.melnovia.teach.utils.Drawables
import com.melnovia.teach.utils.PreferencesUtil
import com.melnovia.teach.utils.load
import com.melnovia.teach.utils.setAlphaColor
import com.melnovia.teach.utils.setAlphaTextColor
import com.melnovia.teach.utils.setViewColorAlpha
import com.melnovia.teach.utils.dialog.MoreViewHolder
import com.melnovia.teach.utils.share.ShareDialog
import com.melnovia.teach.utils.share.ShareHelper
import com.melnovia.teach.utils.share.ShareViewHolder
import com.melnovia.teach.utils.stats.StatsHelper
import com.melnovia.teach.view.TextItemDecoration

import com.ralledor.baselibrary.utils.CustomToast
import com.ralledor.baselibrary.utils.ToastUtil

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_course_motion_detail.*

import org.jetbrains.anko.internals.AnkoInternals

class CourseMotionDetailActivity : BaseActivity() {

    companion object {
        /**
         * Shortcut that passes isToday 0 and an empty source name, so for a VIP user the start
         * button launches playback instead of showing the locked toast.
         */
        fun start(context: Context, courseId: String?) {
            start(context, courseId, 0, "")
        }

        /**
         * Logs a click event with the uid and course id, then starts this activity with three
         * extras. initView reads the extras back under the same keys. A null courseId is logged as
         * the text "null" because toString is called on the nullable value.
         */
        fun start(context: Context, courseId: String?, isToday: Int, sourceName: String?) {
            StatsHelper.onEvent("CoreCourse-click", hashMapOf("uid" to AccountManager.uid.toString(),
                "courseId" to courseId.toString()))
            val intent: Intent = AnkoInternals.createIntent(context, CourseMotionDetailActivity::class.java, arrayOf()).apply {
                putExtra("courseId", courseId)
                putExtra("isToday", isToday)
                putExtra("sourceName", sourceName)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Assigned in initView. Because it is lateinit, any use before initView runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var courseMotionModel: CourseMotionDetailModel

    var courseId: String? = null

    /**
     * A value above zero locks the start button for VIP users: it shows a toast instead of
     * launching playback. The value is also passed on to CoursePlayFragment.
     */
    var isToday: Int = 0

    /**
     * Latest course bean, or null until the first load. It is set by the course observer and
     * replaced by CourseMusicEvent, and every click handler reads it at click time.
     */
    var data: CoursesDetailBean? = null

    var detailAdapter: CourseMotionDetailAdapter? = null

    var recommendAdapter: CourseRecommendAdaper? = null

    /**
     * Non-null only while a CoursePlayFragment added by startVideoDialog is in courseDetail;
     * onBackPressed and onFinishFragment depend on this.
     */
    var videoFragment: CoursePlayFragment? = null

    /**
     * Non-null only while the introduction fragment is shown; it is cleared together with
     * videoFragment in onFinishFragment.
     */
    var detailFragment: CourseDetailFragment? = null

    /**
     * Unfinished play record that matches a lesson of this course. It is handed to the horizontal
     * player and to CoursePlayFragment.
     */
    var lastVideo: VideoPlanRecordBean? = null

    override fun initView() {
        courseId = intent?.getStringExtra("courseId")
        sourceName = intent?.getStringExtra("sourceName")
        isToday = intent?.getIntExtra("isToday", 0) ?: 0
        // The activity is the ViewModel owner, so the same model instance is returned for this
        // activity across configuration changes.
        courseMotionModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(CourseMotionDetailModel::class.java)
        // Looks for the track marked "1". For example, a list marked "0","1" gives index 1 and
        // nothing changes, while a list with no mark gives -1 and falls into the default below.
        courseMotionModel.courseLiveData.observe(this, Observer<CoursesDetailBean> { bean ->
            val selectIndex = (bean?.musicList?.indexOfFirst {
                it.musicSelected == "1"
            } ?: -1)
            // No music chosen and no remembered background music: default to the first track
            if (selectIndex < 0) {
                // The default applies only when no background music URL was stored before. With an
                // empty or null music list, getOrNull(0) yields null, so no track gets marked.
                if (PreferencesUtil.autoPlayBackgroudMusicUrl.isNullOrEmpty()) {
                    bean?.musicList?.getOrNull(0)?.musicSelected = "1"
                    PreferencesUtil.autoPlayBackgroudMusic = true
                    PreferencesUtil.autoPlayBackgroudMusicUrl = bean?.musicList?.getOrNull(0)?.resourceUrl
                }
            }
            // data must be set before initData, because initData reads every field from it.
            data = bean
            initData()
        })
        // Only starts the load; the bean comes back through courseLiveData above.
        courseMotionModel.getCourseSubDetail(courseId)
        courseMotionModel.videoPlanRecordBean.observe(this, Observer<VideoPlanRecordBean> {
            // Keeps a record only if finishFlag is 0 and its relevanceId, compared as a string,
            // equals a lesson id. If this arrives before the course, data is null, the index is -1
            // and the record is dropped.
            if (it != null && it.finishFlag == 0) {
                val index = data?.mmCourseSubActGroupCourseList?.indexOfFirst { item ->
                    item.id == it.relevanceId.toString()
                } ?: -1
                if (index >= 0) lastVideo = it
            }
        })
    }

    fun initData() {
        courseImage.load(data?.coverUrl)
        courseTitle.text = data?.title
        toolbarTitle.text = data?.title
        // The separator is added only when equipment names exist, so an empty list leaves no stray
        // dot.
        val equipment = if (data?.instrumentNames.isNullOrEmpty()) "" else "${data?.instrumentNames} · "
        // Integer division by 60 truncates: a duration of 150 shows 2, and a missing duration
        // shows 0.
        courseEquipment.text = getString(R.string.tv_course_motion_detail_submit_title,equipment, "${(data?.duration?.toLong() ?: 0L)/60} 分钟",data?.ageText.toString())
        courseContent.text = data?.description
        courseFollow.setImageResource(if (data?.isFavority == 1) R.drawable.starp else R.drawable.icon_course_follor_black)

        // Runs again on every VIP state change. Each branch sets the button text, click listener
        // and background, and returns the text colour applied after the when.
        AccountManager.vipStats.observe(this, Observer {
            val color = when (it) {
                AccountManager.VipType.validVip -> {
                    courseStartTv.text = if (isToday > 0) {
                        // While the course is locked for today, the click only shows a toast and
                        // never launches the player.
                        courseStartLayout.setOnClickListener {
                            CustomToast.showShortBottom("学习讲究循环渐进\n课程将在当日解锁哦")
                        }
                        "课程将在当日解锁"
                    } else {
                        courseStartLayout.setOnClickListener {
                            // Playback starts only when the course has lessons. lastVideo lets the
                            // player resume an unfinished lesson.
                            if (!data?.mmCourseSubActGroupCourseList.isNullOrEmpty()) {
                                CourseHorizontalPlayActivity.start(this, data, lastVideo,sourceName)
                            }
                        }
                        "开始练习"
                    }
                    courseStartLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_feca32))
                    Color.WHITE
                }
                AccountManager.VipType.noLogin -> { //未登录
                    courseStartTv.text = "登录查看课程"
                    courseStartLayout.setOnClickListener {
                        // Login is checked at click time, not when the observer ran. A user who
                        // has logged in since then gets the upgrade dialog.
                        if (AccountManager.loggedIn) {
                            showUpdateVipDialog()
                        } else {
                            DialogUtils.showLogin(this)
                        }
                    }
                    courseStartLayout.background = Drawables.getGradientDrawable(
                        intArrayOf(ContextCompat.getColor(this, R.color.color_D7BC8E), ContextCompat.getColor(this, R.color.color_B78E50)), 0f)
                    ContextCompat.getColor(this, R.color.color_6B4B1B)
                }
                else -> {//非会员
                    courseStartTv.text = "成为会员 解锁课程"
                    courseStartLayout.setOnClickListener {
                        if (AccountManager.loggedIn) {
                            showUpdateVipDialog()
                        } else {
                            DialogUtils.showLogin(this)
                        }
                    }
                    courseStartLayout.background = Drawables.getGradientDrawable(
                        intArrayOf(ContextCompat.getColor(this, R.color.color_FFE3B3), ContextCompat.getColor(this, R.color.color_FCB455)), 0f)
                    ContextCompat.getColor(this, R.color.color_6B4B1B)
                }
            }
            // Re-binds the lesson rows after the VIP state changes.
            detailAdapter?.notifyDataSetChanged()

            courseStartTv.setTextColor(color)
        })

        courseRecommendRv.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recommendAdapter = CourseRecommendAdaper()
        courseRecommendRv.adapter = recommendAdapter
        recommendAdapter?.setListener(object : BaseAdapter.Listener {
            override fun onViewClick(position: Int, view: View) {
                // Reads the tapped entry by position. Type 1 opens another instance of this
                // screen, 2 opens a news detail, and 3 opens a dynamic detail; any other type or a
                // null entry does nothing.
                val courseMob: CourseCommentBean? = (if (data != null && data?.mmSportTagRelationList != null) {
                    data?.mmSportTagRelationList?.get(position)
                } else {
                    null
                })
                when(courseMob?.type){
                    1->{
                        start(this@CourseMotionDetailActivity, courseMob.relationId.toString())
                    }
                    2->{
                        NewsDetailActivity.enterActivity(this@CourseMotionDetailActivity, courseMob.relationId.toString(),1)
                    }
                    3->{
                        DynamicDetailActivity.enterActivity(this@CourseMotionDetailActivity, courseMob.relationId.toString(),2)
                    }
                }
            }

            override fun onItemClick(position: Int) {
            }
        })
        recommendAdapter?.setData(data?.mmSportTagRelationList)
        // The whole recommend section is hidden when the list is null or empty.
        courseRecommendLayout.visibility = if (data?.mmSportTagRelationList.isNullOrEmpty()) View.GONE else View.VISIBLE
        courseRv.layoutManager = LinearLayoutManager(this)
        // Nested scrolling is turned off so the lesson list moves with courseScrollView instead of
        // scrolling on its own.
        courseRv.isNestedScrollingEnabled = false
        courseRv.addItemDecoration(TextItemDecoration())
        detailAdapter = CourseMotionDetailAdapter()
        courseRv.adapter = detailAdapter
        detailAdapter?.setListener(object : BaseAdapter.Listener {
            override fun onViewClick(position: Int, view: View) {
                // A lesson row opens the player only when both VIP flags are true. Otherwise
                // logged-in users get the upgrade dialog and others get the login prompt.
                if (AccountManager.isVip && AccountManager.isVipExpiration) {
                    startVideoDialog(position)
                } else {
                    if (AccountManager.loggedIn) {
                        showUpdateVipDialog()
                    } else {
                        DialogUtils.showLogin(this@CourseMotionDetailActivity)
                    }
                }
            }

            override fun onItemClick(position: Int) {
            }
        })
        detailAdapter?.setData(data?.mmCourseSubActGroupCourseList)

        // The toolbar title starts fully transparent and fades in as the page scrolls.
        toolbarTitle.setAlphaTextColor(0f, R.color.black)
        courseScrollView.setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            var value = (scrollY / 200.0f) * 255f
            if (value > 255f) {
                value = 255f
            }
            toolbarTitle.setAlphaTextColor(value, R.color.black)
            toolbarLayout.setAlphaColor(value, R.color.white)
            titleBack.setViewColorAlpha(Color.WHITE, Color.BLACK, value / 255f)
            titleMore.setViewColorAlpha(Color.WHITE, Color.BLACK, value / 255f)
        }
        courseIntroduce.setOnClickListener {
            // Nothing happens before the course has loaded. Otherwise the fragment is added over
            // courseDetail and remembered for back handling.
            data?.let {
                detailFragment = CourseDetailFragment.newInstance(it)
                supportFragmentManager.beginTransaction().add(R.id.courseDetail, detailFragment!!).commit()
            }
        }

        courseShare.setOnClickListener { startShare() }

        courseMusic.setOnClickListener {
            if (AccountManager.loggedIn) {
                CourseMusicActivity.start(this, data)
            } else {
                DialogUtils.showLogin(this@CourseMotionDetailActivity)
            }
        }

        courseFollow.setOnClickListener {
            if (AccountManager.loggedIn) {
                val activity = this
                showLoading()
                // Sends the current favourite flag to the model. On success the flag is flipped
                // locally, the icon is redrawn and GoodChangedEvent is posted. On error only the
                // loading view is hidden, so the flag stays unchanged.
                addDisposable(courseMotionModel.follow(data?.isFavority ?: 0, courseId!!).subscribe({
                    data?.isFavority = if (data?.isFavority == 1) 0 else 1
                    courseFollow.setImageResource(if (data?.isFavority == 1) R.drawable.starp else R.drawable.icon_course_follor_black)
                    activity.hideLoading()
                    Bus.post(GoodChangedEvent())
                }, {
                    activity.hideLoading()
                }))
            } else {
                DialogUtils.showLogin(this@CourseMotionDetailActivity)
            }
        }
        titleBack.setOnClickListener { finish() }
        titleMore.setOnClickListener { showMoreDialog() }

        addDisposable(Bus.onMainThread(CourseMusicEvent::class.java).subscribe(
            {
                // Replaces the bean that later music, share and feedback actions read. The views
                // already drawn are not refreshed here.
                this.data = it.data
            }, {
            }
        ))

        addDisposable(Bus.onMainThread(CourseFinishEvent::class.java).subscribe(
            {
                // Closes this screen on a course finish event only when it was opened with that
                // exact source name.
                if (sourceName.equals("click296")) {
                    finish()
                }
            }, {

            }
        ))
    }

    //更多
    private fun showMoreDialog() {
        // Each menu entry closes the dialog after handling its action. The music entry does so
        // even when it shows the login prompt instead.
        val dialog = DialogUtils.showMoreDialog(this, 0)
        dialog.moreViewHolder.listener = object : MoreViewHolder.Listener {
            override fun onItemClick(view: View) {
                when (view.id) {
                //反馈
                    R.id.courseBack -> {
                        FeedbackActivity.enterActivity(this@CourseMotionDetailActivity,data)
                        dialog.dismiss()
                    }
                //音乐
                    R.id.bgMusic -> {
                        if (AccountManager.loggedIn) {
                            CourseMusicActivity.start(this@CourseMotionDetailActivity, data)
                        } else {
                            DialogUtils.showLogin(this@CourseMotionDetailActivity)
                        }
                        dialog.dismiss()
                    }
                //分享
                    R.id.share -> {
                        startShare()
                        dialog.dismiss()
                    }
                }
            }
        }
        dialog.show(titleMore)
    }

    fun showUpdateVipDialog() {
        // Only the submit button acts, opening MemberActivity; other buttons are left to the
        // dialog itself.
        val dialog = DialogUtils.showNormalDialog(this, View.OnClickListener {
            when (it.id) {
                R.id.dialogSubmit -> {
                    MemberActivity.start(this@CourseMotionDetailActivity, "")
                }
            }
        })
        dialog.content = "成为会员后可立即学习哦"
        dialog.submit = "成为会员"
        dialog.submitBackColor = Color.WHITE
        dialog.submitTextColor = ContextCompat.getColor(this, R.color.color_B78E50)
        dialog.cancel = "稍后再说"
    }

    private fun startShare() {
        // Returns before any dialog is built when the course has not loaded.
        val shareWebBean = (data ?: return).getShareWebBean(courseId)
        val dialog = ShareDialog(this, ShareDialog.ShareType.DEFAULT, true)
        dialog.shareViewHolder.listener = object : ShareViewHolder.Listener {
            override fun onItemClick(view: View, position: Int, id: Int) {
                var shareMode: Single<String>? = null
                // 1001 shares as a mini program to WX, while 1002 to 1004 are plain shares to
                // WX_CIRCLE, WB and QQ. Any other id just closes the dialog.
                when (id) {
                    1001 -> shareMode = ShareHelper.shareSmallRoutine(this@CourseMotionDetailActivity, ShareHelper.Platform.WX, shareWebBean)
                    1002 -> shareMode = ShareHelper.share(this@CourseMotionDetailActivity, ShareHelper.Platform.WX_CIRCLE, shareWebBean)
                    1003 -> shareMode = ShareHelper.share(this@CourseMotionDetailActivity, ShareHelper.Platform.WB, shareWebBean)
                    1004 -> shareMode = ShareHelper.share(this@CourseMotionDetailActivity, ShareHelper.Platform.QQ, shareWebBean)

                    else -> {
                        dialog.dismiss()
                    }
                }
                if (shareMode != null) {
                    dialog.dismiss()
                    // The share runs on the io scheduler, and its result string or error message
                    // is toasted on the main thread.
                    addDisposable(shareMode.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            ToastUtil.showShort("$it")
                        }, {
                            ToastUtil.showShort(it.message)
                        }))
                }
            }
        }
        dialog.show()
    }

    private fun startVideoDialog(position: Int) {
        data?.let {
            // position picks the lesson to play; isToday and lastVideo are passed along unchanged.
            videoFragment = CoursePlayFragment.newInstance(it, position, lastVideo, isToday)
            supportFragmentManager.beginTransaction().add(R.id.courseDetail, videoFragment!!).commit()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_course_motion_detail
    }

    override fun onBackPressed() {
        // While either fragment is shown, back asks it to run hideAnim instead of leaving. The
        // activity closes only when both fields are null.
        if (videoFragment == null && detailFragment == null) {
            super.onBackPressed()
        } else {
            videoFragment?.hideAnim()
            detailFragment?.hideAnim()
        }
    }

    fun onFinishFragment() {
        // Removes each fragment that is present and nulls its field, so the next back press leaves
        // the activity normally.
        if (videoFragment == null && detailFragment == null)
            return
        videoFragment?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
            videoFragment = null
        }
        detailFragment?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
            detailFragment = null
        }
    }
}
