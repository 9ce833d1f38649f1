/*
 * Lists the user's course history with CourseListAdapter rows, fed by LatelyStudyHistoryModel, and
 * reuses LatelyStudyFragment's layout. Pull-to-refresh and load-more both call the model, and
 * onLazyLoad ends with an onRefresh that does not check login. A tap on a row's child view either
 * toggles following that course or opens its detail. A follow goes to the server through
 * CourseListModel.courseFollow, and the row's isFavority flag flips locally only after that call
 * succeeds; a failure shows the error message as a toast. Each follow subscription is handed to
 * addDisposable.
 */
package com.melnovia.teach.ui.plan

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.model.SecondPageBean
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.ui.BaseFragment
import com.melnovia.teach.ui.LoadingState
import com.melnovia.teach.ui.course.CourseListAdapter
import com.melnovia.teach.ui.course.CourseListModel
import com.melnovia.teach.ui.course.CourseMotionDetailActivity
import com.melnovia.teach.utils.DialogUtils
import com.melnovia.teach.utils.Drawables

import com.ralledor.baselibrary.utils.ToastUtil

import kotlinx.android.synthetic.main.fragment_lately_study.*

class LatelyStudyHistoryFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_lately_study
    }

    override fun initView() {
    }

    var adapter: CourseListAdapter? = null
    var page: Int = 1
    // Mirrors the model's latest list; the click handlers index into it by adapter position.
    var lists: ArrayList<SecondPageBean>? = null

    companion object {
        fun newInstance(): LatelyStudyHistoryFragment = LatelyStudyHistoryFragment().apply {
            arguments = Bundle()
        }
    }

    // Assigned in onLazyLoad; reading it earlier throws UninitializedPropertyAccessException.
    lateinit var latelyStudyModel: LatelyStudyHistoryModel

    @SuppressLint("Range")
    override fun onLazyLoad() {
        super.onLazyLoad()
        latelyRv.layoutManager = LinearLayoutManager(baseActivity)
        adapter = CourseListAdapter()
        latelyRv.adapter = adapter
        adapter?.listener = object : BaseAdapter.Listener {
            // Left empty because every tap is handled in onViewClick below.
            override fun onItemClick(position: Int) {
            }

            override fun onViewClick(position: Int, view: View) {
                // Only courseFollow toggles the favourite; a tap on any other child view opens the
                // course detail.
                when (view.id) {
                    R.id.courseFollow -> {
                        // A guest sees the login dialog, and no request is sent.
                        if (!AccountManager.loggedIn) {
                            DialogUtils.showLogin(baseActivity)
                            return
                        }
                        // 关注或取消关注: the rows are CourseListAdapter's, so the server is told through
                        // its model's courseFollow, and the flag flips once it agrees.
                        val course = lists?.get(position) ?: return
                        // The CourseListModel comes from this fragment's ViewModelProvider, so
                        // repeated taps reuse one instance for the fragment's lifetime.
                        addDisposable(ViewModelProvider(this@LatelyStudyHistoryFragment, ViewModelProvider.NewInstanceFactory())
                            .get(CourseListModel::class.java).courseFollow(course)
                            .subscribe({
                                // Flips the flag: 0 becomes 1, and any other value, such as 1,
                                // becomes 0. notifyItemChanged then rebinds only that row.
                                lists?.get(position)?.isFavority = if (lists?.get(position)?.isFavority == 0) 1 else 0
                                adapter?.notifyItemChanged(position)
                            }, {
                                ToastUtil.showShort(it.message)
                            }))
                    }
                    else -> {
                        CourseMotionDetailActivity.start(
                            baseActivity,
                            lists?.get(position)?.courseSubId.toString()
                        )
                    }
                }
            }
        }

        latelyStudyModel =
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(LatelyStudyHistoryModel::class.java)
        // Same handling as the recent-study screen: a finished request stops both indicators and
        // hides loading.
        latelyStudyModel.loadStateLiveData.observe(this, Observer {
            when (it) {
                LoadingState.SUCCESS, LoadingState.FAIL, LoadingState.CANCEL -> {
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                    hideLoading()
                }
                else -> {}
            }
        })
        latelyStudyModel.latelyStudyLiveData.observe(this, Observer {
            // Replaces lists and the adapter data as a whole. Unlike LatelyStudyFragment, no
            // empty-state title is set here.
            lists = it
            adapter?.setData(lists)
            errorView.setEmpty(it?.size)
            // Alpha (0.46 * 255).toInt() = 117, about 46% opacity.
            errorView.setImageDrawable(
                Drawables.getAlphaDrawable(
                    ContextCompat.getDrawable(baseActivity, R.drawable.bg_mine_spell_empty),
                    (0.46 * 255).toInt()
                )
            )
        })
        refreshLayout.setOnLoadMoreListener {
            latelyStudyModel.onLoadMore()
        }
        // Refresh is enabled on this screen, so pulling down reloads through the model.
        refreshLayout.setOnRefreshListener {
            latelyStudyModel.onRefresh()
        }
        // The first load starts here directly, not from an account observer as in
        // LatelyStudyFragment.
        latelyStudyModel.onRefresh()
    }

}
