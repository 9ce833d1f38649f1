/*
 * Shows a paged list of courses for one category, with banners above them, on a pull-to-refresh
 * layout. initView reads the category and list type from the intent and builds a LimitedListModel.
 * It wires the refresh and load-more gestures to that model and observes its course, banner and
 * load-state LiveData to feed LimitedAdapter and stop the spinners. The first page is requested at
 * the end of initView, after every observer is registered.
 */
package com.melnovia.teach.ui.course

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelStore
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.melnovia.teach.R
import com.melnovia.teach.model.CourseFilterBean
import com.melnovia.teach.model.HomeBannerVO
import com.melnovia.teach.ui.BaseActivity
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.ui.LoadingState
import com.melnovia.teach.utils.JumpUtil
import com.melnovia.teach.utils.stats.StatsHelper

import kotlinx.android.synthetic.main.activity_limited_list.*

import org.jetbrains.anko.intentFor

/**
 * 限时优惠列表页
 */
class LimitedListActivity : BaseActivity() {

    var adapter: LimitedAdapter? = null
    var lists: List<CourseFilterBean>? = null
    lateinit var limitedListModel: LimitedListModel
    var bannerListData: List<HomeBannerVO>? = null
    var type: Int = 1
    var categoryId: Int = 0
    private val modelStore = ViewModelStore()

    companion object {
        // Packs the extras that initView and onResume read back; nothing starts when context is
        // null.
        fun start(context: Context?, categoryId: Int, type: Int, sourceName: String?) {
            context?.apply {
                startActivity(context.intentFor<LimitedListActivity>().apply {
                    putExtra("categoryId", categoryId)
                    putExtra("type", type)
                    putExtra("sourceName", sourceName)
                })
            }
        }
    }

    override fun getLayoutId(): Int  = R.layout.activity_limited_list

    override fun initView() {
        titleBack.setOnClickListener {
            finish()
        }
        // Missing extras fall back to category 0 and type 1.
        categoryId = intent?.getIntExtra("categoryId",0) ?: 0
        type = intent?.getIntExtra("type",1) ?: 1
        // Type 1 and type 2 each set a title; any other type keeps the title from the layout.
        if (type == 1) {
            toolbarTitle.text = "限时优惠"
        } else if (type == 2) {
            toolbarTitle.text = "每月上新"
        }
        showLoading()
        // Held in a ViewModelStore owned by this page alone, so the model is not retained across
        // recreation and each initView starts a fresh load. The store is cleared at destroy.
        limitedListModel = ViewModelProvider(modelStore, ViewModelProvider.NewInstanceFactory()).get(LimitedListModel::class.java)
        // Every terminal state, including CANCEL from a disposed request, ends both the refresh
        // and load-more animations and hides the loading view shown above; LOADING and NOT_SET are
        // ignored.
        limitedListModel.loadStateLiveData.observe(this, android.arch.lifecycle.Observer {
            when (it) {
                LoadingState.SUCCESS,
                LoadingState.FAIL,
                LoadingState.CANCEL -> run {
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                    hideLoading()
                }
                else -> {}
            }
        })
        refreshLayout.setOnRefreshListener {
            limitedListModel.releash(categoryId)
        }
        refreshLayout.setOnLoadMoreListener {
            limitedListModel.loadMore(categoryId)
        }
        rv.layoutManager = LinearLayoutManager(this@LimitedListActivity)
        adapter = LimitedAdapter().apply {
            this.type = this@LimitedListActivity.type
        }
        rv.adapter = adapter
        // The cover image and any other clicked view open the course at that position, while a
        // banner view opens the banner at that position, so position indexes lists or
        // bannerListData depending on the view.
        adapter?.listener = object : BaseAdapter.Listener {
            override fun onViewClick(position: Int, view: View) {
                when (view.id) {
                    R.id.ivPic -> {
                        CourseDataActivity.start(this@LimitedListActivity, lists?.get(position)?.id.toString())
                    }
                    R.id.homePageBanner -> {
                        JumpUtil.jumpToBanner(this@LimitedListActivity, bannerListData?.get(position))
                    }
                    else -> {
                        CourseDataActivity.start(this@LimitedListActivity, lists?.get(position)?.id.toString())
                    }
                }
            }
            override fun onItemClick(position: Int) {
            }
        }
        limitedListModel.courseListLiveData.observe(this, Observer {
            // The model posts the same ArrayList each time, so a copy is kept here and handed to
            // the adapter as a snapshot.
            lists = it?.toList()
            adapter?.lists = lists
            adapter?.notifyDataSetChanged()
        })
        limitedListModel.bannerListLiveData.observe(this, Observer {
            bannerListData = it
            adapter?.bannerListData = bannerListData
            adapter?.notifyDataSetChanged()
        })
        // This is the initial load; the model ignores it if a load is already in flight.
        limitedListModel.releash(categoryId)
    }

    override fun onResume() {
        super.onResume()
        // The source name is read again on every resume, so each return to the page reports one
        // exposure.
        sourceName = intent?.getStringExtra("sourceName")
        StatsHelper.onExposure(sourceName)
    }

    override fun onDestroy() {
        // Clearing calls onCleared on the model held in this private store, which is separate from
        // the activity's own ViewModelStore.
        modelStore.clear()
        super.onDestroy()
    }
}
