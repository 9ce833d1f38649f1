/*
 * Shows one category's course list in a pull-to-refresh, load-more RecyclerView and opens a detail
 * screen when a row is tapped. All wiring happens in onLazyLoad: it reads the category from the
 * arguments, obtains AllCourseListModel and observes its two LiveData streams. The load-state
 * stream closes the refresh indicators and the loading view. The course-list stream feeds both the
 * adapter and the courseLists field that the click handler reads. Refresh and load-more gestures
 * call back into the same model with the stored category.
 */
package com.melnovia.teach.ui.course

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.melnovia.teach.R
import com.melnovia.teach.model.CourseFilterBean
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.ui.BaseFragment
import com.melnovia.teach.view.EmptyOrErrorView
import org.jetbrains.anko.dip

class AllCourseListFragment : BaseFragment() {

    /**
     * Assigned in onLazyLoad; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var allCourseListModel: AllCourseListModel
    /**
     * Null when the fragment was created without a category; every request path checks it before
     * calling the model.
     */
    var secondCategory: String? = null
    var adapter: AllcourseListAdapter? = null
    /**
     * Latest list delivered by the model; the click handler indexes into it by adapter position,
     * so it has to match what the adapter shows.
     */
    var courseLists: List<CourseFilterBean>? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_all_course_list
    }

    override fun initView() {

    }

    /**
     * Needs the fragment's view to exist already, because every findViewById here goes through
     * view!!, which throws when view is null.
     */
    override fun onLazyLoad() {
        super.onLazyLoad()
        showLoading()
        arguments?.let {
            secondCategory = it.getString("secondCategory")
        }
        // NewInstanceFactory builds the model, which is kept in this fragment's ViewModelStore.
        allCourseListModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(AllCourseListModel::class.java)
        allCourseListModel.loadStateLiveData.observe(this, Observer {
            it?.let {
                // Only finished states change the UI. CANCEL, FAIL and SUCCESS stop both
                // SmartRefreshLayout indicators, so one handler covers whichever gesture started
                // the load, and they hide the loading view shown above. NOT_SET and LOADING leave
                // everything as it is.
                when (it) {
                    com.melnovia.teach.ui.LoadingState.NOT_SET,
                    com.melnovia.teach.ui.LoadingState.LOADING -> {

                    }
                    com.melnovia.teach.ui.LoadingState.CANCEL,
                    com.melnovia.teach.ui.LoadingState.FAIL,
                    com.melnovia.teach.ui.LoadingState.SUCCESS -> {
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                        hideLoading()
                    }
                }
            }
        })

        view!!.findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(baseActivity)
        // Gives every row 5dp left, 12dp right and 8dp top spacing, converted to pixels with the
        // row's own context.
        view!!.findViewById<RecyclerView>(R.id.rv).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect?.let { rect ->
                    view?.let {
                        rect.left = it.context.dip(5)
                    }
                }
                outRect?.let { rect ->
                    view?.let {
                        rect.right = it.context.dip(12)
                    }
                }
                outRect?.let { rect ->
                    view?.let {
                        rect.top = it.context.dip(8)
                    }
                }
            }
        })
        adapter = AllcourseListAdapter()
        view!!.findViewById<RecyclerView>(R.id.rv).adapter = adapter
        adapter?.listener = object : BaseAdapter.Listener {
            override fun onItemClick(position: Int) {

            }

            // Picks a screen by the tapped item's relationType: 8 opens CourseDataActivity and 9
            // opens CourseMotionDetailActivity, each given the item's id as a string; any other
            // value does nothing.
            override fun onViewClick(position: Int, view: View) {
                courseLists?.let { data ->
                    data[position]?.let {
                        if (it.relationType == 8) {
                            CourseDataActivity.start(baseActivity, courseLists?.get(position)?.id.toString())
                            return
                        }
                    }
                }
                courseLists?.let { data ->
                    data[position]?.let {
                        if (it.relationType == 9) {
                            CourseMotionDetailActivity.start(baseActivity, courseLists?.get(position)?.id.toString())
                            return
                        }
                    }
                }

            }

        }
        // Each delivered list replaces courseLists and the adapter's data, and its size (null if
        // the list is null) decides whether the empty view shows.
        allCourseListModel.courseListLiveData.observe(this, Observer {
            courseLists = it
            adapter?.setData(it)
            view!!.findViewById<EmptyOrErrorView>(R.id.errorView).setEmpty(courseLists?.size)
        })
        // The initial load is skipped when no category was passed; the refresh and load-more
        // handlers below only stop their indicator then.
        secondCategory?.let {
            allCourseListModel.refresh(it)
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                val category = secondCategory
                // Copies the field into a local so the null check and the call see the same value.
                if (category != null) allCourseListModel.refresh(category) else refreshLayout.finishRefresh()
            }
        })
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                val category = secondCategory
                if (category != null) allCourseListModel.loadMore(category) else refreshLayout.finishLoadMore()
            }
        })

    }

    companion object {
        /**
         * The Bundle is always attached, but the key is written only for a non-null category;
         * otherwise getString in onLazyLoad returns null and no initial load runs.
         */
        fun newInstance(secondCategory: String?): AllCourseListFragment {
            var fragment = AllCourseListFragment()
            var bundle = Bundle()
            secondCategory?.let {
                bundle.putString("secondCategory", secondCategory)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
