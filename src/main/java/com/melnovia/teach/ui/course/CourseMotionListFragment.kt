/*
 * Shows a refreshable, paged list of sport courses filtered by the first- and second-level
 * category passed in as arguments, and lets the user change the sort order and a lower-level
 * category through overlay fragments. All query state lives in CourseMotionListModel: onLazyLoad
 * writes the category ids, observes the model's LiveData for sub-categories, course list and load
 * state, and every user choice writes to the model and then calls refresh. The sort and filter
 * overlays are child fragments added into courseListContent, and each click handler checks the
 * other's reference first so only one overlay is open at a time. Account and network changes also
 * trigger a refresh.
 */
package com.melnovia.teach.ui.course

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.calvevan.usermodule.ui.course.SpaceItemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.model.CourseMotionSortBean
import com.melnovia.teach.model.SecondPageBean
import com.melnovia.teach.model.TabLayoutBean
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.ui.BaseFragment
import com.melnovia.teach.ui.LoadingState
import com.melnovia.teach.utils.NetworkStatusReceiver
import com.melnovia.teach.view.EmptyOrErrorView
import com.melnovia.teach.bus.Bus
import com.melnovia.teach.bus.GoodChangedEvent
import com.melnovia.teach.utils.DialogUtils
import com.melnovia.teach.utils.stats.StatsHelper
import com.ralledor.baselibrary.utils.ToastUtil

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/**
 * 运动课程
 *
 */
class CourseMotionListFragment: BaseFragment() {
    companion object {
        /**
         * Stores the ids under the keys "firstId" and "bean", which onLazyLoad reads back; the
         * bean is stored with putSerializable.
         */
        fun newInstance(firstId:Int, bean: TabLayoutBean): CourseMotionListFragment {
            val fragment = CourseMotionListFragment()
            val bundle = Bundle()
            bundle.putInt("firstId", firstId)
            bundle.putSerializable("bean", bean)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.fragment_course_motion_list

    /**
     * Assigned only in onLazyLoad, so any access before lazy loading throws
     * UninitializedPropertyAccessException.
     */
    lateinit var courseMotionListMudel: CourseMotionListModel
    lateinit var adapter: CourseListAdapter
    /**
     * Holds the list last delivered by courseListLiveData; the item click handlers index into it
     * with the adapter position.
     */
    var data: MutableList<SecondPageBean>? = null
    /**
     * Current sort choice, passed with !! when the sort overlay is created, so it must be set in
     * onLazyLoad before any click.
     */
    var defSelectSortBean: CourseMotionSortBean? = null

    /**
     * Third-level categories from tabLayoutSubData; the filter overlay uses only the first entry
     * and its sub-list.
     */
    var placeList: ArrayList<TabLayoutBean>? = null

    /**
     * Non-null exactly while the sort overlay is attached; it is cleared when that overlay reports
     * onViewClick.
     */
    var fragment: CourseMotionListSortFragment? = null

    var placeFragment: CourseMotionListPlaceFragment? = null

    override fun onLazyLoad() {
        super.onLazyLoad()

        //二级分类
        val textBean = arguments?.getSerializable("bean") as? TabLayoutBean
        //一级分类
        val parentId = arguments?.getInt("firstId") ?: 0

        // Kept in this fragment's ViewModelStore, so it is cleared when the fragment is destroyed.
        courseMotionListMudel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(CourseMotionListModel::class.java)

        // A missing "firstId" argument reads as 0, and a missing bean gives a second category of
        // 0.
        courseMotionListMudel.firstCategory = parentId
        //二级分类id
        courseMotionListMudel.secondCategory = textBean?.id ?: 0

        // The default entry takes its type from the model's current smartSort and is flagged as
        // selected.
        defSelectSortBean = CourseMotionSortBean("智能排序", courseMotionListMudel.smartSort, true)

        //得到三级分类
        courseMotionListMudel.tabLayoutSubData.observe(this, Observer { beans ->
            placeList?.clear()
            // The old list is cleared first; with no results the third category resets to 0 and
            // the filter label is hidden, so the panel cannot be opened.
            if (beans.isNullOrEmpty()) {
                courseMotionListMudel.thirdCategory = 0
                requireView().findViewById<TextView>(R.id.courseListStress).visibility = View.GONE
            } else {
                placeList = ArrayList()
                beans.let { placeList?.addAll(beans) }
                requireView().findViewById<TextView>(R.id.courseListStress).visibility = View.VISIBLE

            }

        })

        // Fetching here delivers the result to the observer registered just above.
        courseMotionListMudel.getSportSubCategoryList()




        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(baseActivity)


        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(SpaceItemDecoration(13))

        adapter = CourseListAdapter()

        adapter.setListener(object : BaseAdapter.Listener {
            override fun onItemClick(position: Int) {


            }

            override fun onViewClick(position: Int, view: View) {
                when (view.id) {
                    R.id.courseFollow -> {
                        // Following requires an account, so a guest gets the login dialog and no
                        // request is sent.
                        if (!AccountManager.loggedIn) {
                            DialogUtils.showLogin(baseActivity)
                            return
                        }
                        val course = data?.get(position)
                        course?.let {
                            showLoading()
                            // On success isFavority flips between 1 and 0 (1 becomes 0), the item
                            // is put back at the same index, only that row is rebound, and a
                            // GoodChangedEvent is posted; on error the message is toasted and the
                            // loading view is hidden.
                            courseMotionListMudel.courseFollow(it)
                                    .subscribe(Action {
                                        hideLoading()
                                        it.isFavority = if (it.isFavority == 1) 0 else 1
                                        data?.removeAt(position)
                                        data?.add(position, it)
                                        adapter.notifyItemChanged(position)
                                        Bus.post(GoodChangedEvent())
                                    }, Consumer {
                                        ToastUtil.showShort(it.message)
                                        hideLoading()
                                    })
                        }
                    }
                    else -> {
                        // Any other tapped view counts a stat and opens the detail screen with the
                        // item id as text.
                        StatsHelper.onClick("ClassnameUV")
                        val itemBean = data?.get(position)
                        CourseMotionDetailActivity.start(baseActivity, itemBean?.id.toString())
                    }
                }

            }
        })



        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter



        // Refreshes whenever the account LiveData emits, so the follow flags match the current
        // user.
        AccountManager.self.observe(this, Observer {
            //刷新数据
            courseMotionListMudel.refresh()
        })


        courseMotionListMudel.courseListLiveData.observe(this, Observer {
            data = it
            adapter.setData(it)
            // The empty view gets the new size, or null when the list is null.
            requireView().findViewById<EmptyOrErrorView>(R.id.errorView).setEmpty(data?.size)

        })


        // Only terminal states stop both the refresh and load-more animations; other states leave
        // them running.
        courseMotionListMudel.loadStateLiveData.observe(this, Observer {
            when (it) {
                LoadingState.SUCCESS, LoadingState.FAIL, LoadingState.CANCEL -> {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()

                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                }
                else -> {}
            }
        })




        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            //刷新数据
            courseMotionListMudel.refresh()


        }

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            courseMotionListMudel.loadMore()
        }



        // If the filter overlay is open, this click only calls hideAnim on it and returns;
        // otherwise it opens the sort overlay or calls hideAnim on the one already open.
        requireView().findViewById<TextView>(R.id.courseListSort).setOnClickListener {
            if (placeFragment != null) {
                placeFragment?.hideAnim()
                return@setOnClickListener
            }


            if (fragment == null) {
                fragment = CourseMotionListSortFragment.newInstance(defSelectSortBean!!)
                fragment?.listener = object : BaseAdapter.Listener {
                    override fun onItemClick(position: Int) {

                        // Reads the selection from the sort fragment's shared list by its select
                        // flag, copies that entry's type into smartSort, updates the label and
                        // reloads.
                        val select = CourseMotionListSortFragment.lists.indexOfFirst { it.select }
                        defSelectSortBean = CourseMotionListSortFragment.lists[select]
                        courseMotionListMudel.smartSort = CourseMotionListSortFragment.lists[select].type
                        requireView().findViewById<TextView>(R.id.courseListSort).text = defSelectSortBean?.name

                        courseMotionListMudel.refresh()

                    }

                    override fun onViewClick(position: Int, view: View) {
                        // onViewClick acts as the dismissal signal: the child is removed and the
                        // reference cleared, so the next click builds a new overlay.
                        childFragmentManager.beginTransaction().remove(fragment!!).commit()
                        fragment = null
                    }
                }
                childFragmentManager.beginTransaction().add(R.id.courseListContent, fragment!!)
                        .commit()


            } else {
                fragment?.hideAnim()


            }

        }




        requireView().findViewById<TextView>(R.id.courseListStress).setOnClickListener {
            if (fragment != null) {
                fragment?.hideAnim()
                return@setOnClickListener
            }

            if (placeFragment == null) {
                // The panel opens only when third-level categories were loaded.
                if (placeList.isNullOrEmpty() != true) {
                    val bean = placeList?.get(0)
                    placeFragment = CourseMotionListPlaceFragment.newInstance(bean!!)

                    placeFragment?.listener = object : BaseAdapter.Listener {
                        override fun onItemClick(position: Int) {
                            //选中的类型
                            val bean = placeList?.get(0)
                            // The third category is always the first entry's id; clearing every
                            // select flag before setting the tapped one keeps a single choice
                            // selected.
                            courseMotionListMudel.thirdCategory = bean?.id ?: 0
                            bean?.mmSportSubCategoryList?.forEach {
                                it.select = false
                            }

                            val second = placeList?.get(0)
                                    ?.mmSportSubCategoryList?.get(position)
                                    ?.apply { select = true }
                            // An id of 0 or a missing sub-item gives an empty string, otherwise
                            // the id as text; for example, id 12 becomes "12".
                            courseMotionListMudel.fourthCategory = if (second?.id ?: 0 == 0) "" else second?.id.toString()

                            requireView().findViewById<TextView>(R.id.courseListStress).text = second?.categoryName ?: null


                            courseMotionListMudel.refresh()

                        }

                        override fun onViewClick(position: Int, view: View) {
                            childFragmentManager.beginTransaction().remove(placeFragment!!).commit()
                            placeFragment = null
                        }
                    }
                    childFragmentManager.beginTransaction().add(R.id.courseListContent, placeFragment!!)
                            .commit()



                }
            } else {
                placeFragment?.hideAnim()
            }
        }


        // With a mobile or Wi-Fi connection the list view is restored and reloaded; otherwise the
        // error view is shown with a retry that refreshes.
        NetworkStatusReceiver.statusLiveData.observe(this, Observer {

            when (it) {
                NetworkStatusReceiver.Status.MOBILE, NetworkStatusReceiver.Status.WIFI -> {
                    requireView().findViewById<EmptyOrErrorView>(R.id.errorView).setNormal()
                    courseMotionListMudel.refresh()
                }
                else -> {
                    requireView().findViewById<EmptyOrErrorView>(R.id.errorView).setError {
                        courseMotionListMudel.refresh()
                    }
                }
            }
        })


    }

    /**
     * Left empty; all setup runs in onLazyLoad.
     */
    override fun initView() {
    }


}
