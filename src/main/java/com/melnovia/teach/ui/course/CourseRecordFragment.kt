/*
 * Shows the user's course records in a pull-to-refresh list backed by CourseRecordModel. All setup
 * waits for onLazyLoad. There the fragment reads its sourceName argument, reports an exposure,
 * builds the RecyclerView with spacing and an adapter, subscribes to the model's load state and
 * list LiveData, wires pull-to-refresh and load-more to the model, and starts the first refresh.
 * Each list the model posts goes into both the data field and the adapter, and drives the empty
 * view. A row click indexes data by position to open CourseDataActivity.
 */
package com.melnovia.teach.ui.course

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.melnovia.teach.R
import com.melnovia.teach.model.CourseRecordBean
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.ui.BaseFragment
import com.melnovia.teach.ui.LoadingState
import com.melnovia.teach.utils.stats.StatsHelper

import kotlinx.android.synthetic.main.activity_record.*

import org.jetbrains.anko.dip

class CourseRecordFragment:BaseFragment() {

    /**
     * The model is assigned in onLazyLoad. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var courseListModel: CourseRecordModel

    override fun getLayoutId(): Int =R.layout.activity_record



    companion object {
        /**
         * Stores sourceName under the "sourceName" key. A null value is allowed, and it is read
         * back in onLazyLoad.
         */
        fun newInstance(sourceName:String?):CourseRecordFragment{
            val fragment =CourseRecordFragment()
            fragment.arguments =  Bundle().apply {
                putString("sourceName",sourceName)
            }
            return fragment
        }
    }
    var adapter: CourseRecordAdapter? = null
    /**
     * Holds the last list posted by the model. The click handler indexes it by adapter position,
     * so it is replaced at the same time as the adapter's data.
     */
    var data:ArrayList<CourseRecordBean>? =null
    override fun initView() {
    }

    /**
     * initView is empty, so the list, observers and refresh listeners exist only after this lazy
     * load has run.
     */
    override fun onLazyLoad() {
        super.onLazyLoad()
        sourceName = arguments?.getString("sourceName")
        //曝光统计
        StatsHelper.onExposure(sourceName)
        rv.layoutManager = LinearLayoutManager(baseActivity)
        // Each row gets 12dp above it and 18dp on the left and right. The super call zeroes
        // outRect, so the bottom stays 0. At density 2.0 this gives 24px on top and 36px on each
        // side.
        rv.addItemDecoration( object :RecyclerView.ItemDecoration(){
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect?.top = view?.context?.dip(12)!!
                outRect?.left = view?.context?.dip(18)!!
                outRect?.right = view?.context?.dip(18)!!
            }


        })
        adapter = CourseRecordAdapter()
        adapter?.listener =object :BaseAdapter.Listener{
            override fun onViewClick(position: Int, view: View) {
                // Looks up the bean at the clicked position in data and passes its coursePkgId, as
                // a string, to CourseDataActivity.
                CourseDataActivity.start(baseActivity as Context,data?.get(position)?.coursePkgId.toString())
            }

            override fun onItemClick(position: Int) {

            }
        }
        rv.adapter = adapter
        // The model is kept in this fragment's ViewModelStore, so it is cleared when the fragment
        // is destroyed.
        courseListModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(CourseRecordModel::class.java)
        // Only SUCCESS, FAIL and CANCEL stop the header and footer animations and hide loading;
        // any other state is ignored. Both finish calls are made because either a refresh or a
        // load-more may have started the request.
        courseListModel.loadStateLiveData.observe(this, Observer<LoadingState> {
            when(it){
                LoadingState.SUCCESS, LoadingState.FAIL,LoadingState.CANCEL->{
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                    hideLoading()
                }
                else -> {}
            }
        })
        // Each posted list replaces data and the adapter contents in full, and
        // notifyDataSetChanged redraws every row.
        courseListModel.courseListLiveData.observe(this, Observer<ArrayList<CourseRecordBean>> {
            data=it
            adapter?.setData(it)
            adapter?.notifyDataSetChanged()
            //刷新成功
            errorView.setEmpty(it?.size)
            // The empty-state image, title and 150dp top margin are applied again on every
            // emission, not only when the list is empty.
            errorView.setImage(R.drawable.bg_mine_spell_empty)
            errorView.setTitle("暂无上课记录")

                errorView.setImageMarginTop(errorView.context.dip(150))

        })
        refreshLayout.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                courseListModel.refresh()
            }
        })
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                courseListModel.loadMore()
            }
        })
        // The first load calls the model directly instead of through a pull gesture. Its finishing
        // state still passes through the observer above.
        courseListModel.refresh()
    }
}
