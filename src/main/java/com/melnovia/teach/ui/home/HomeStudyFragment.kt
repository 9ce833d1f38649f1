/*
 * Drives the home study tab: it shows the monthly plan, a strip of day entries with a progress
 * bar, the selected day's courses as pages, and today's and total study time. onLazyLoad wires the
 * click handlers, a two-tab pager, event-bus subscriptions and a login observer. A login leads to
 * getStudyData, which runs getStudyPlanData, then initData, initStudyData and finally
 * initHeaderVp. The bus events and the day-strip clicks re-enter this chain at different points.
 * The fields data, resultList, selectData and headerVpLists are shared state that each step reads
 * from the step before it. If the plan request fails, the content is hidden and a looping
 * animation plays instead.
 */
package com.melnovia.teach.ui.home

import android.animation.ValueAnimator
import android.arch.lifecycle.Observer
import android.graphics.Rect
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.ralledor.baselibrary.utils.TimeUtil
import com.calvevan.usermodule.ui.WebActivity
import com.calvevan.usermodule.ui.dynamic.DynamicAdapter
import com.calvevan.usermodule.widget.ScrollViewPager
import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.bus.Bus
import com.melnovia.teach.bus.CourseFinishEvent
import com.melnovia.teach.bus.StudyPlanChangedEvent
import com.melnovia.teach.bus.StudyPlanFirstChangedEvent
import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.model.StudyBean
import com.melnovia.teach.model.StudyPlanBean
import com.melnovia.teach.model.StudyPlanCatalogBean
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.ui.BaseFragment
import com.melnovia.teach.ui.course.CourseMotionListActivity
import com.melnovia.teach.ui.main.FragmentAdapter
import com.melnovia.teach.ui.plan.LatelyStudyFragment
import com.melnovia.teach.ui.study.StudyFragment
import com.melnovia.teach.ui.study.StudyTimeAdapter
import com.melnovia.teach.ui.train.ProjectCorseListFragment
import com.melnovia.teach.ui.train.TrainCourseModel
import com.melnovia.teach.utils.DialogUtils
import com.melnovia.teach.utils.PreferencesUtil
import com.melnovia.teach.utils.dialog.LoginDialog
import com.melnovia.teach.utils.spanColor
import com.melnovia.teach.utils.spanSize

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

import kotlinx.android.synthetic.main.fragment_home_study.*
import kotlinx.android.synthetic.main.fragment_home_study.view.*

import org.jetbrains.anko.dip

class HomeStudyFragment : BaseFragment() {
    /**
     * Holds the current plan. It comes from the home-page request or from a
     * StudyPlanFirstChangedEvent, and is set to null on logout.
     */
    var data: StudyPlanBean? = null
    /**
     * Holds the catalog entries of the selected day; initHeaderVp builds one StudyFragment per
     * entry.
     */
    var headerVpLists: ArrayList<StudyPlanCatalogBean>? = null
    /**
     * Holds the day entries of the plan. The day strip displays them, and their select flags mark
     * which day is highlighted.
     */
    var resultList: ArrayList<StudyBean>? = null
    var studyTimeAdapter: StudyTimeAdapter? = null
    /**
     * Holds the day whose courses are shown. initData sets it to today's entry and a strip click
     * replaces it; when it is null, initStudyData does nothing.
     */
    var selectData: StudyBean? = null

    var fragments = ArrayList<StudyFragment>()
    lateinit var pageAdapter: FragmentAdapter
    var loginDialog: LoginDialog? = null

    /**
     * Adds a 5dp gap to the right of every strip item. Because one shared instance is used,
     * getStudyData can remove it before adding it again, so repeated calls do not stack the gaps.
     */
    private val studyMonthDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.right = view.context.dip(5)
        }
    }

    /**
     * Holds the tab titles, matched by index to studyFragments; their order must follow the order
     * in which onLazyLoad adds the fragments.
     */
    var studylists = arrayListOf("最近学习", "收藏")
    var studyFragments: MutableList<Fragment> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_study
    }

    override fun initView() {
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        //运动处方
        studioTitle.setOnClickListener {
            CourseMotionListActivity.start(baseActivity!!, "")
        }

        //跳转到计划
        studyMonthTitle.setOnClickListener {
            WebActivity.enterActivity(baseActivity!!, "", "http://study.example/index.html#/plan?id=" + data?.id + "&userId=${AccountManager.uid}&comeIn=3")
        }

        //跳转到运动处方的课程
        studyLatelyBtn.setOnClickListener {
            CourseMotionListActivity.start(baseActivity!!, "")
        }

        studyFragments.add(LatelyStudyFragment.newInstance())
        studyFragments.add(ProjectCorseListFragment.newInstance(TrainCourseModel.Type.FOLLOW, "Class05PV"))

        studyHomeVp.adapter = DynamicAdapter(childFragmentManager, baseActivity!!, studyFragments.toList(), studylists)
        // Keeps both tabs alive, so switching between them never recreates a page.
        studyHomeVp.offscreenPageLimit = studyFragments.size
        studyHomeVp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }
        })
        studyLatelyTabLayout.setViewPager(studyHomeVp)

        // Replaces the plan straight from the event payload without a network request, and hides
        // the loading animation if it is still showing.
        addDisposable(Bus.onMainThread(StudyPlanFirstChangedEvent::class.java)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({ studyPlanBean: StudyPlanFirstChangedEvent ->

                    if (studyPlanBean.studyPlanBean != null) {

                        data = studyPlanBean.studyPlanBean
                        initData()

                        if (animationStudyLayout.visibility == View.VISIBLE) {
                            animationStudyAnimation.cancelAnimation()
                            animationStudyLayout.visibility = View.GONE
                        }
                    }
                }) { })

        // A plan change only refreshes the duration texts, not the plan itself.
        addDisposable(Bus.onMainThread(StudyPlanChangedEvent::class.java)
                .subscribe({
                    updateStudyTime()
                }) { })

        //更新学习时长
        addDisposable(Bus.onMainThread(CourseFinishEvent::class.java)
                .subscribe({
                    // A finished course rebuilds the strip adapter and reloads both the plan and
                    // the durations.
                    getStudyData()
                }) { })

        //判断是否登录
        AccountManager.self.observe(this, Observer {
            // On logout, all plan state is cleared before initData runs. With a null adapter and a
            // null selectData, the strip and the day pages are left unchanged.
            if (it == null) {
                data = null
                headerVpLists = null
                resultList = null
                studyTimeAdapter = null
                selectData = null
                initData()

                if (animationStudyLayout.visibility == View.VISIBLE) {
                    animationStudyAnimation.cancelAnimation()
                    animationStudyLayout.visibility = View.GONE
                }
            } else {
                getStudyData()
            }
        })

        // Colours the characters from index 6 up to, but not including, index 10 of the
        // empty-state prompt.
        emptySubmit.spanColor("来定制宝宝的学习计划吧!", 6, 10, ContextCompat.getColor(baseActivity!!, R.color.color_96CD63))
    }

    fun getStudyData() {
        // Recreates the layout manager and the adapter on every call, so the strip restarts from a
        // fresh adapter each time the plan is reloaded.
        studyMonthRv.layoutManager = LinearLayoutManager(baseActivity!!, RecyclerView.HORIZONTAL, false)
        studyMonthRv.removeItemDecoration(studyMonthDecoration)
        studyMonthRv.addItemDecoration(studyMonthDecoration)
        studyTimeAdapter = StudyTimeAdapter()
        studyMonthRv.adapter = studyTimeAdapter
        studyTimeAdapter?.listener = object : BaseAdapter.Listener {
            // A click clears every select flag, marks the clicked day, loads that day's catalog,
            // and then pushes the list back so the highlight moves.
            override fun onItemClick(position: Int) {
                val bean = resultList?.get(position)
                resultList?.forEach { data ->
                    data.select = false
                }

                resultList?.get(position)?.select = true

                selectData = bean
                initStudyData()
                studyTimeAdapter?.setData(resultList)
            }

            override fun onViewClick(position: Int, view: View) {
            }
        }

        // Starts the plan request and the duration request together; neither waits for the other.
        getStudyPlanData()
    }

    private fun getStudyPlanData() {
        addDisposable(ServerApi.obtain()
                .getStudyPlanHomePage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ studyPlanBean: StudyPlanBean ->
                    data = studyPlanBean
                    initData()

                    studyEmptyLayout.visibility = View.GONE
                    studyLayout.visibility = View.VISIBLE

                    if (animationStudyLayout.visibility == View.VISIBLE) {
                        animationStudyAnimation.cancelAnimation()
                        animationStudyLayout.visibility = View.GONE
                    }

                }) {
                    // On failure, both the content layout and the empty layout are hidden, leaving
                    // only the animation visible.
                    studyEmptyLayout.visibility = View.GONE
                    studyLayout.visibility = View.GONE
                    animationStudyLayout.visibility = View.VISIBLE
                    animationStudyAnimation.playAnimation()
                })

        updateStudyTime()
    }

    private fun updateStudyTime() {
        addDisposable(ServerApi.obtain()
                .findVideoPlanRecordDuration()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->

                    val dayTime = bean.todayDuration / 60
                    // Both durations are divided by 60 before display, so 3600 is shown as 60.
                    val studyTime = bean.sumDuration / 60

                    studioDayTime.text = getString(R.string.tv_study_today, dayTime.toString())
                    studioData.text = getString(R.string.tv_study_sub_time, studyTime.toString())

                    // Enlarges the text from index 5 to two characters before the end. The
                    // formatted string resource must keep that prefix and suffix length for the
                    // larger size to fall on the number.
                    studioDayTime.spanSize(studioDayTime.text, 5, studioDayTime.text.length - 2, studioDayTime.context.dip(20).toFloat())
                    studioData.spanSize(studioData.text, 5, studioData.text.length - 2, studioData.context.dip(20).toFloat())
                }) {
                })
    }

    fun initData() {

        //获取月计划名称
        studyMonthTitle.setTitle(data?.planName)

        // status counts entries of type 3, and finishStatus counts entries that are neither type 3
        // nor type 0. For example, four type-3 entries, three type-1 entries and three type-0
        // entries give a maximum of 4 and a final progress of 3.
        resultList = data?.getresultList()
        var status = 0
        var finishStatus = 0
        resultList?.forEach {
            if (it.type == 3) {
                status += 1
            }

            if (it.type != 3 && it.type != 0) {
                finishStatus += 1
            }

            // An IsToday result of 0 marks today's entry, which becomes selected and preselects
            // that day's courses.
            if (TimeUtil.IsToday(TimeUtil.long2DataYmdHmsStr3(it.time)) == 0) {
                it.select = true
                selectData = it
            }
        }

        studyMonthProgress.max = status

        // Animates from 0 to 100 over 2 s, with progress set to curPro/100 × finishStatus and
        // truncated. At 50 with finishStatus 3, the bar shows 1.
        val valueAnimator = ValueAnimator.ofFloat(100f)
        valueAnimator.duration = 2000
        valueAnimator.addUpdateListener {
            val curPro = it.animatedValue.toString().toDouble()
            studyMonthProgress.progress = ((curPro / 100) * finishStatus.toDouble()).toInt()
        }
        valueAnimator.start()

        initStudyData()

        studyTimeAdapter?.setData(resultList)

        // A result of -1 means no entry has type 0, which is also the result when resultList is
        // null.
        val findIndex = resultList?.indexOfFirst {
            it.type == 0
        } ?: -1

        //未提交月计划
        if (findIndex < 0 && PreferencesUtil.studyId != data?.id) {
            // Shows the submit dialog only when no type-0 entry exists and PreferencesUtil.studyId
            // differs from the plan id. Tapping the dialog's view opens the course list.
            DialogUtils.showStudySubmitDialog(baseActivity!!, object : BaseAdapter.Listener {
                override fun onItemClick(position: Int) {
                }

                override fun onViewClick(position: Int, view: View) {
                    CourseMotionListActivity.start(baseActivity!!, "")
                }
            })
        }
    }

    private fun initStudyData() {
        selectData?.apply {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val isCal = Calendar.getInstance()
            // DateFormat.parse reads only the leading "yyyy-MM-dd" part of the converted
            // timestamp, so the time of day is dropped. Formatting it back gives the plain date
            // that the request expects.
            isCal.time = sdf.parse(TimeUtil.long2DataYmdHmsStr3(time))

            //今日课程
            addDisposable(
                    ServerApi.obtain()
                            .findStudyPlanCatalogByDate(sdf.format(isCal.time))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // The finishFlag drives the empty view's state. An empty or null
                                // list then switches it to the rest-day image and title with an
                                // inert click.
                                errorView.setEmpty(it.finishFlag)
                                headerVpLists = it.resultList

                                if (headerVpLists.isNullOrEmpty()) {
                                    errorView.setEmpty(0)
                                    errorView.setImage(R.drawable.bg_mine_spell_empty)
                                    errorView.setTitle("休息日")
                                    errorView.setImageMarginTop(errorView.context.dip(60))
                                    errorView.setOnClickListener { }
                                } else {
                                    // The selected date is checked against today again, so
                                    // initHeaderVp can tell today's courses from the preview of
                                    // another day.
                                    initHeaderVp(TimeUtil.IsToday(sdf.format(isCal.time)))
                                }
                            }, {
                                errorView.setEmpty(0)
                                errorView.setImage(R.drawable.bg_mine_spell_empty)
                                errorView.setTitle("休息日")
                                errorView.setImageMarginTop(errorView.context.dip(60))
                                errorView.setOnClickListener { }
                            })
            )
        }
    }

    private fun initHeaderVp(isToday: Int) {
        // Rebuilds the page list and a new FragmentAdapter on every load, so the pages of a
        // previously selected day are dropped.
        fragments.clear()
        var successCount = 0
        headerVpLists?.forEach {
            if (it.finishFlag != 0) {
                successCount++
            }
            fragments.add(StudyFragment.newInstance(it, isToday))
        }

        pageAdapter = FragmentAdapter(childFragmentManager, fragments)
        val pager = studyHeader.findViewById<View>(R.id.studyVp) as ScrollViewPager
        pager.adapter = pageAdapter
        pager.setCanScroll(true)
        // Keeps every course page alive, for the same reason as the lower pager.
        pager.offscreenPageLimit = pageAdapter.count
        indicator.setViewPager(pager)
        pageAdapter.registerDataSetObserver(indicator.dataSetObserver)

        // A catalog entry counts as done when its finishFlag is not 0. Two done out of three gives
        // "已完成2/3" in grey, and three out of three shows the green all-done text.
        if (successCount == pageAdapter.count) {
            studyHeader.studyNowTitle.setTvSubtitle("全部完成！")
            studyHeader.studyNowTitle.setTvSubtitleColor(ContextCompat.getColor(baseActivity!!, R.color.color_96CD63))
        } else {
            studyHeader.studyNowTitle.setTvSubtitle("已完成${successCount}/${pageAdapter.count}")
            studyHeader.studyNowTitle.setTvSubtitleColor(ContextCompat.getColor(baseActivity!!, R.color.color_bababa))
        }

        // A positive IsToday result switches the title to the preview text with the close icon.
        // Otherwise, the icon reflects whether every course is done.
        if (isToday > 0) {
            studyNowTitle.setTitle("当日课程预览")
            studyNowTitle.setIcon(R.drawable.icon_study_close)
        } else {
            studyNowTitle.setTitle("今日课程")
            if (successCount < pageAdapter.count) {
                studyNowTitle.setIcon(R.drawable.icon_study_normal)
            } else {
                studyNowTitle.setIcon(R.drawable.icon_study_select)
            }
        }
    }
}
