/*
 * Shows the user's recent study records as a vertical list, with all setup deferred to onLazyLoad
 * rather than initView. LatelyStudyModel drives the screen through two LiveData streams: loading
 * states stop the load-more and refresh indicators and hide the loading view, and each list
 * emission replaces the adapter data and updates the empty view. Pull-to-refresh is off, so new
 * data comes from load-more or from AccountManager.self emitting while logged in, which calls
 * onRefresh. When logged out, the empty state is forced instead. Tapping a row opens
 * CourseMotionDetailActivity for that row's courseSubId.
 */
package com.melnovia.teach.ui.plan

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.model.SecondPageBean
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.ui.BaseFragment
import com.melnovia.teach.ui.LoadingState
import com.melnovia.teach.ui.course.CourseMotionDetailActivity
import com.melnovia.teach.ui.study.StudyAdapter
import com.melnovia.teach.utils.Drawables

import kotlinx.android.synthetic.main.fragment_lately_study.*
import org.jetbrains.anko.dip

class LatelyStudyFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_lately_study
    }

    override fun initView() {
    }

    var adapter: StudyAdapter? = null
    var page: Int = 1
    /**
     * Holds the latest list from the model; row clicks index into this list by adapter position,
     * so it must match what the adapter shows.
     */
    var lists: ArrayList<SecondPageBean>? = null

    companion object {
        fun newInstance(): LatelyStudyFragment = LatelyStudyFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * Assigned in onLazyLoad; touching it before then throws UninitializedPropertyAccessException.
     */
    lateinit var latelyStudyModel: LatelyStudyModel

    @SuppressLint("Range")
    override fun onLazyLoad() {
        super.onLazyLoad()
        latelyRv.layoutManager = LinearLayoutManager(baseActivity)
        // Adds an 18dp inset on both sides of every row, converted to pixels by Anko's dip; for
        // example, 18dp is 54px at 3x density.
        latelyRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect?.left = view?.context?.dip(18)!!
                outRect?.right = view?.context?.dip(18)!!
            }
        })
        adapter = StudyAdapter()
        latelyRv.adapter = adapter
        adapter?.listener = object : BaseAdapter.Listener {
            override fun onItemClick(position: Int) {
                // The courseSubId is taken from lists, not from the adapter, and is passed on as a
                // string.
                CourseMotionDetailActivity.start(
                    baseActivity,
                    lists?.get(position)?.courseSubId.toString()
                )
            }

            override fun onViewClick(position: Int, view: View) {
            }
        }

        latelyStudyModel =
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(LatelyStudyModel::class.java)
        // Any finished state (SUCCESS, FAIL or CANCEL) stops both the refresh and load-more
        // indicators, whichever one started the request; other states are ignored.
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
            // Each emission replaces lists and the adapter data as a whole instead of appending.
            lists = it
            adapter?.setData(lists)
            errorView.setEmpty(it?.size)
            errorView.setTitle("暂无学习记录")
            // The alpha (0.46 * 255).toInt() truncates to 117, about 46% opacity.
            errorView.setImageDrawable(
                Drawables.getAlphaDrawable(
                    ContextCompat.getDrawable(baseActivity, R.drawable.bg_mine_spell_empty),
                    (0.46 * 255).toInt()
                )
            )
        })
        // With refresh disabled, load-more is the only swipe gesture that fetches data.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setOnLoadMoreListener {
            latelyStudyModel.onLoadMore()
        }
        // Runs on every account emission while the fragment is alive, so logging in reloads the
        // list and logging out switches to the empty state.
        AccountManager.self.observe(this, Observer {
            if (AccountManager.loggedIn) {
                latelyStudyModel.onRefresh()
            } else {
                errorView.setEmpty(0)
                errorView.setImageDrawable(
                    Drawables.getAlphaDrawable(
                        ContextCompat.getDrawable(baseActivity, R.drawable.bg_mine_spell_empty),
                        (0.46 * 255).toInt()
                    )
                )
                errorView.setTitle("暂无学习记录")
            }
        })
    }

}
