/*
 * Shows a paged, pull-to-refresh list of learning plans filtered by a selected month tab, and lets
 * the user open a plan as a web page. The shared account tab data and the picker fragment both set
 * the model's monthId and then call onRefresh, and the model's LiveData streams feed the month
 * label, the picker's list, the plan list and the refresh indicators. The month list is fetched
 * once at start and again on refresh only while it is still null. The picker fragment is added
 * over hideLayout on the first tap, and back removes it and clears the reference.
 */
package com.melnovia.teach.ui.plan

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.calvevan.usermodule.ui.WebActivity
import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.model.MotionTimeBean
import com.melnovia.teach.model.TabLayoutBean
import com.melnovia.teach.ui.BaseActivity
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.ui.LoadingState
import com.melnovia.teach.ui.course.CourseMotionTimeFragment
import com.melnovia.teach.utils.DialogUtils

import kotlinx.android.synthetic.main.activity_learning_plan.*

import org.jetbrains.anko.dip
import org.jetbrains.anko.intentFor

class LearningPlanActivity : BaseActivity() {

    /**
     * Assigned in initView before any observer or listener below can use it.
     */
    lateinit var learningPlanModel: LearningPlanModel

    var adapter: LearningPlanAdapter? = null
    /**
     * The list the adapter shows; item clicks read the tapped plan's name and id from it by
     * position.
     */
    var data: ArrayList<LearningPlanItemBean>? = null

    /**
     * The current month tab; its id is matched against the time list to pre-select an entry.
     */
    var tabBean: TabLayoutBean? = null

    var timeData: ArrayList<TabLayoutBean>? = null
    /**
     * Non-null exactly while the picker is attached, which is how taps and back decide what to do.
     */
    var fragment: CourseMotionTimeFragment? = null

    override fun getLayoutId(): Int = R.layout.activity_learning_plan

    override fun initView() {
        titleBack.setOnClickListener { finish() }

        learningPlanModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(LearningPlanModel::class.java)

        AccountManager.tabLayoutData.observe(this, Observer {
            tabBean = it
            courseSelectTime.text = tabBean?.categoryName
            // With no tab set, monthId falls back to 0 before refreshing.
            learningPlanModel.monthId = tabBean?.id ?: 0
            learningPlanModel.onRefresh()
        })

        learningPlanModel.loadStateLiveData.observe(this, Observer {
            when (it) {
                // Only these end states stop both the refresh and load-more indicators and hide
                // loading; other states are ignored.
                LoadingState.SUCCESS, LoadingState.FAIL, LoadingState.CANCEL -> {
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()

                    hideLoading()
                }
                else -> {}
            }
        })
        learningPlanModel.timeLiveData.observe(this, Observer {
            timeData = it
            // find gives null when no entry has the current tab's id, so select becomes -1 or null
            // and nothing is marked; if the third entry matches, select is 2 and that entry is
            // flagged.
            var select = timeData?.indexOf(timeData?.find {
                it.id == tabBean?.id
            })
            if (select != null && select >= 0){
                timeData?.get(select)?.select = true
            }
            // The selector's click handler is set only once a time list has arrived, and is
            // replaced on each new delivery.
            courseSelectTime.setOnClickListener {
                if (fragment == null) {
                    fragment = CourseMotionTimeFragment.newInstance(MotionTimeBean(timeData))
                    fragment?.listener = object : BaseAdapter.Listener {
                        override fun onItemClick(position: Int) {
                            timeData?.get(position)?.select = true
                            tabBean = timeData?.get(position)
                            courseSelectTime.text = tabBean?.categoryName
                            learningPlanModel.monthId = tabBean?.id ?: 0
                            learningPlanModel.onRefresh()
                        }

                        override fun onViewClick(position: Int, view: View) {}
                    }

                    supportFragmentManager.beginTransaction().add(R.id.hideLayout, fragment!!).commit()
                } else {
                    // A tap while the picker is attached calls hideAnim instead of adding a second
                    // copy.
                    fragment!!.hideAnim()
                }
            }
        })
        learningPlanModel.learningLiveData.observe(this, Observer {
            data = it
            adapter?.setData(data)

            // Receives null when the list itself is null.
            errorView.setEmpty(data?.size)
        })

        rv.layoutManager = LinearLayoutManager(this)
        rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)

                // Every item gets 18dp left, top and right offsets, with no bottom offset.
                outRect?.left = view?.context?.dip(18)!!
                outRect?.top = view?.context?.dip(18)!!
                outRect?.right = view?.context?.dip(18)!!
            }
        })
        adapter = LearningPlanAdapter(0)
        rv.adapter = adapter
        adapter?.listener = object : BaseAdapter.Listener {
            override fun onItemClick(position: Int) {
                // Only logged-in users open the plan page, which is built from the plan id and the
                // account uid; others get the login dialog.
                if (AccountManager.loggedIn) { //已登录
                    WebActivity.enterActivity(this@LearningPlanActivity, data?.get(position)?.planName, "http://learning.example/index.html#/plan?id=" + data?.get(position)?.id + "&userId=" + AccountManager.uid + "&comeIn=2")
                } else { //未登录
                    DialogUtils.showLogin(this@LearningPlanActivity)
                }
            }

            override fun onViewClick(position: Int, view: View) {}
        }

        // Plan data itself is first loaded when the tab observer fires and calls onRefresh.
        learningPlanModel.getLearningTimeList()

        refreshLayout.setOnRefreshListener {
            // A time list that failed to load is fetched again on pull-to-refresh.
            if (timeData == null) learningPlanModel.getLearningTimeList()
            learningPlanModel.onRefresh()
        }
        refreshLayout.setOnLoadMoreListener { learningPlanModel.onLoadMore() }
    }

    /**
     * Back first closes an open picker and clears the reference so the next tap recreates it; only
     * without a picker does it leave the screen.
     */
    override fun onBackPressed() {
        if (fragment != null) {
            if (fragment != null) {
                supportFragmentManager.beginTransaction().remove(fragment!!).commit()
                fragment = null
            }
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * With a null context no intent is built and nothing starts; sourceName travels as an
         * extra on the intent.
         */
        fun start(context: Context?, sourceName: String?) {
            val intent = context?.intentFor<LearningPlanActivity>()
            intent?.putExtra("sourceName", sourceName)
            context?.startActivity(intent)
        }
    }
}
