/*
 * Shows a pull-to-refresh list of courses and banners for the category id passed in the launching
 * intent. initView reads that id and shows the loading view. It then creates a LimitedListModel
 * and observes three LiveData streams: the load state stops the refresh and load-more spinners,
 * and the course and banner lists are copied into SpellAdapter. Pull-to-refresh and load-more call
 * the model's releash and loadMore with the same category id. Taps on list items open
 * CourseDataActivity, and taps on a banner go to JumpUtil. start() puts the categoryId and
 * sourceName extras that initView and onResume read back.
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

class SpellListActivity : BaseActivity() {

    /**
     * Stays 0 when the intent has no "categoryId" extra, and is passed unchanged to every releash
     * and loadMore call.
     */
    var categoryId = 0
    private val modelStore = ViewModelStore()

    var adapter: SpellAdapter? = null
    /**
     * Kept here so the click handler can map an adapter position back to a course, while the
     * adapter gets its own mutable copy.
     */
    var lists: List<CourseFilterBean>? = null
    var bannerListData: List<HomeBannerVO>? = null
    /**
     * Assigned in initView before any listener that uses it is set, so the refresh callbacks can
     * call it safely.
     */
    lateinit var limitedListModel: LimitedListModel

    override fun initView() {
        toolbarTitle.text = "好友拼课"
        titleBack.setOnClickListener {
            finish()
        }
        categoryId = intent?.getIntExtra("categoryId",0)?:0

        showLoading()

        // Held in a ViewModelStore owned by this page alone, so each initView starts a fresh load.
        // The store is cleared at destroy.
        limitedListModel = ViewModelProvider(modelStore, ViewModelProvider.NewInstanceFactory()).get(LimitedListModel::class.java)
        // SUCCESS, FAIL and CANCEL all end the refresh, end load-more and hide the loading view,
        // so a failed load still clears the spinners; any other state changes nothing.
        limitedListModel.loadStateLiveData.observe(this, Observer {
            it?.let {
                when(it){
                    LoadingState.SUCCESS->{
                        refreshLayout.finishRefresh()
                        refreshLayout.finishLoadMore()
                        hideLoading()
                    }
                    LoadingState.FAIL->{
                        refreshLayout.finishRefresh()
                        refreshLayout.finishLoadMore()
                        hideLoading()
                    }
                    LoadingState.CANCEL->{
                        refreshLayout.finishRefresh()
                        refreshLayout.finishLoadMore()
                        hideLoading()
                    }
                    else->{}
                }
            }

        })
        refreshLayout.setOnRefreshListener {
            limitedListModel.releash(categoryId)
        }
        refreshLayout.setOnLoadMoreListener {
            limitedListModel.loadMore(categoryId)
        }

        rv.layoutManager = LinearLayoutManager(this)
        adapter = SpellAdapter()
        rv.adapter = adapter
        adapter?.listener = object :BaseAdapter.Listener{
            override fun onItemClick(position: Int) {}

            override fun onViewClick(position: Int, view: View) {
                // The position indexes lists directly; signup, status and any unlisted view id all
                // open the same course detail, and only homePageBanner reads bannerListData
                // instead.
                when(view.id){
                    R.id.signup->{
                        CourseDataActivity.start(this@SpellListActivity,lists?.get(position)?.id.toString())
                    }
                    R.id.status->{
                        CourseDataActivity.start(this@SpellListActivity,lists?.get(position)?.id.toString())
                    }
                    R.id.homePageBanner->{
                        JumpUtil.jumpToBanner(this@SpellListActivity,bannerListData?.get(position))
                    }
                    else->{
                        CourseDataActivity.start(this@SpellListActivity,lists?.get(position)?.id.toString())
                    }
                }
            }

        }

      // Each emission replaces the whole list and redraws every row with notifyDataSetChanged, so
      // a load-more result must already hold the earlier pages.
      limitedListModel.courseListLiveData.observe(this, Observer {
        lists = it
            adapter?.lists = lists?.toMutableList()
            adapter?.notifyDataSetChanged()
        })
        limitedListModel.bannerListLiveData.observe(this, Observer {
            bannerListData = it
            adapter?.bannerListData = bannerListData?.toMutableList()
            adapter?.notifyDataSetChanged()
        })
        // The first load runs only after all observers are registered, so its first emissions
        // reach them.
        limitedListModel.releash(categoryId)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_limited_list
    }
    override fun onDestroy() {
        // Clearing the private store ends the model it holds; no other owner keeps that model
        // alive.
        modelStore.clear()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // sourceName is read again from the intent on every resume, so each return to this page
        // sends one more exposure event.
        sourceName = intent?.getStringExtra("sourceName")
        StatsHelper.onExposure(sourceName)
    }
    companion object{
        /**
         * Every step is null-safe, so a null context silently starts nothing.
         */
        fun start(context: Context?, categoryId: Int, sourceName: String?) {
            val intent = context?.intentFor<SpellListActivity>()
            intent?.putExtra("categoryId",categoryId)
            intent?.putExtra("sourceName",sourceName)
            context?.startActivity(intent)
        }

    }
}
