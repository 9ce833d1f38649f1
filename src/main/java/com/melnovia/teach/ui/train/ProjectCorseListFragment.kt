/*
 * Shows the user's followed or bought courses in a refreshable list, backed by one
 * TrainCourseModel per fragment whose type comes from the arguments newInstance stores. All wiring
 * happens in onLazyLoad. The model's load state stops the refresh and load-more spinners, and its
 * course list feeds both the adapter and the data field that the row click handler reads. A
 * GoodChangedEvent from the bus or a login both trigger refresh, while logging out shows the empty
 * view with a login prompt.
 */
package com.melnovia.teach.ui.train

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.bus.Bus
import com.melnovia.teach.bus.GoodChangedEvent
import com.melnovia.teach.model.CollectionBean
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.ui.BaseFragment
import com.melnovia.teach.ui.LoadingState
import com.melnovia.teach.ui.course.CourseDataActivity
import com.melnovia.teach.ui.course.CourseMotionDetailActivity
import com.melnovia.teach.ui.course.CourseMotionListActivity
import com.melnovia.teach.utils.DialogUtils
import com.melnovia.teach.utils.stats.StatsHelper
import com.melnovia.teach.view.EmptyOrErrorView
import kotlinx.android.synthetic.main.fragment_project_list.*
import org.jetbrains.anko.dip

class ProjectCorseListFragment : BaseFragment() {

    companion object {
        /**
         * Stores the enum's name rather than the enum, so onLazyLoad has to compare against
         * Type.X.name strings; sourceName is read back in onResume.
         */
        fun newInstance(type: TrainCourseModel.Type, sourceName: String): ProjectCorseListFragment {
            val fragment = ProjectCorseListFragment()
            val args = Bundle()
            args.putString("type", type.name)
            args.putString("sourceName", sourceName)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_project_list
    }

    override fun initView() {
    }

    /**
     * Last list delivered by courseLiveData, kept so the click handler can look up a row by its
     * position; null until the first delivery.
     */
    var data: ArrayList<CollectionBean>? = null
    var adapter: ProjectCourseListAdapter? = null
    /**
     * Assigned at the start of onLazyLoad; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var trainCourseModel: TrainCourseModel
    override fun onLazyLoad() {
        super.onLazyLoad()
        val trappyTypeLocal = arguments?.getString("type")
        // Kept in this fragment's ViewModelStore, so it is cleared when the fragment is destroyed.
        trainCourseModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(TrainCourseModel::class.java)
        // Only an exact match with FOLLOW's name picks FOLLOW; a missing argument or any other
        // string falls back to BUY. Set before any observer or listener below can call refresh or
        // loadMore.
        trainCourseModel.type = if (trappyTypeLocal == TrainCourseModel.Type.FOLLOW.name) TrainCourseModel.Type.FOLLOW else TrainCourseModel.Type.BUY
        trainCourseModel.loadStateLiveData.observe(this, android.arch.lifecycle.Observer {
            when (it) {
                // Both spinners are stopped on every finishing state, whichever one was running.
                LoadingState.SUCCESS, LoadingState.FAIL, LoadingState.CANCEL -> {
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                }
                else -> {
                }
            }
        })

        refreshLayout.setOnLoadMoreListener {
            trainCourseModel.loadMore()
        }

        rv.layoutManager = LinearLayoutManager(baseActivity)
        rv.addItemDecoration(object : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Insets every row 18dp on the left and right; top and bottom stay as the
                // superclass call left them.
                outRect?.left = view!!.context.dip(18)
                outRect?.right = view!!.context.dip(18)
            }
        })
        adapter = ProjectCourseListAdapter()
        rv.adapter = adapter
        adapter?.listener = object : BaseAdapter.Listener {

            override fun onItemClick(position: Int) {
            }

            override fun onViewClick(position: Int, view: View) {
                // type 8 opens the course data page, type 9 the motion detail page
                if (data?.get(position)?.typeId == 8 || data?.get(position)?.relationType == 8) {
                    // Followed items open by relationId and bought items by their own id, e.g. a
                    // FOLLOW row with relationId 42 and id 7 opens 42. Rows whose types are
                    // neither 8 nor 9 do nothing.
                    val id = if (trappyTypeLocal == TrainCourseModel.Type.FOLLOW.name) data?.get(position)?.relationId else data?.get(position)?.id
                    CourseDataActivity.start(baseActivity, id)
                } else if (data?.get(position)?.typeId == 9 || data?.get(position)?.relationType == 9) {
                    val id = if (trappyTypeLocal == TrainCourseModel.Type.FOLLOW.name) data?.get(position)?.relationId else data?.get(position)?.id
                    CourseMotionDetailActivity.start(baseActivity, id)
                }
            }
        }
        // data is replaced together with the adapter's list, so positions passed to onViewClick
        // match the rows shown.
        trainCourseModel.courseLiveData.observe(this, Observer { list ->
            data = list
            adapter?.setData(list)
            errorView.setEmpty(list?.size)
            errorView.setImage(R.drawable.bg_mine_spell_empty)
            when (trainCourseModel.type) {
                TrainCourseModel.Type.FOLLOW -> errorView.setTitle("暂无收藏课程")
                TrainCourseModel.Type.BUY -> errorView.setTitle("暂无已购课程，快去看看好课推荐吧～")
                else -> {
                }
            }
        })

        addDisposable(
            Bus.onMainThread(GoodChangedEvent::class.java)
                .subscribe({
                    // Any GoodChangedEvent reloads the list from the start.
                    trainCourseModel.refresh()
                }, {

                })
        )
        AccountManager.self.observe(this, android.arch.lifecycle.Observer {
            // On login the list reloads and the empty view opens the course list. On logout
            // nothing loads, the empty state is forced with a size of 0 and tapping it opens the
            // login dialog.
            if (AccountManager.loggedIn) {
                trainCourseModel.refresh()
                errorView.setOnClickListener {
                    CourseMotionListActivity.start(baseActivity, "")
                }
            } else {
                errorView.setEmpty(0)
                errorView.setImage(R.drawable.bg_mine_spell_empty)
                when (trainCourseModel.type) {
                    TrainCourseModel.Type.FOLLOW -> errorView.setTitle("暂无收藏课程")
                    TrainCourseModel.Type.BUY -> errorView.setTitle("暂无已购课程，快去看看好课推荐吧～")
                    else -> {
                    }
                }
                errorView.setOnClickListener {
                    DialogUtils.showLogin(baseActivity)
                }
            }
        })

    }
    override fun onResume() {
        super.onResume()
        // Read on every resume, so each return to the page reports one more exposure.
        sourceName = arguments?.getString("sourceName")
        StatsHelper.onExposure(sourceName)
    }


}
