/*
 * Shows the user's followed items in a paged list with pull-to-refresh, backed by a
 * TrainCourseModel set to FOLLOW and given the optional type from the fragment's arguments. All
 * wiring happens in onLazyLoad. The model's loading state stops the refresh spinners, and its list
 * fills both the adapter and the data field. Login changes and GoodChangedEvent trigger reloads.
 * Click handlers look rows up in data by position, so data must match what the adapter shows.
 */
package com.melnovia.teach.ui.mine

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.calvevan.usermodule.ui.course.newsdt.NewsDetailActivity
import com.calvevan.usermodule.ui.dynamic.detail.DynamicDetailActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.bus.Bus
import com.melnovia.teach.bus.GoodChangedEvent
import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.model.CollectionBean
import com.melnovia.teach.model.LoginBean
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.ui.BaseFragment
import com.melnovia.teach.ui.LoadingState
import com.melnovia.teach.ui.course.CourseDataActivity
import com.melnovia.teach.ui.course.CourseMotionDetailActivity
import com.melnovia.teach.ui.train.TrainCourseModel
import com.melnovia.teach.utils.DialogUtils
import com.melnovia.teach.view.EmptyOrErrorView
import com.ralledor.baselibrary.utils.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LatelyStudyFollowFragment : BaseFragment() {
    
    var adapter: LatelyStudyFollowAdapter? = null
    /**
     * Replaced on each courseLiveData emission and indexed by click position; while null, follow
     * clicks return early and other clicks pass a null relationId.
     */
    var data: ArrayList<CollectionBean>? = null
    /**
     * Assigned only in onLazyLoad, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var trainCourseModel: TrainCourseModel

    companion object {
        /**
         * A null type leaves the bundle without a "type" key, so onLazyLoad later reads null and
         * sets dictValue to null.
         */
        fun newInstance(type : String?): LatelyStudyFollowFragment {

            var fragment = LatelyStudyFollowFragment()
            val bundle = Bundle()
            if (type != null) {
                bundle.putString("type", type)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * type and dictValue are set and every observer and listener is attached before the final
     * refresh, so the first load uses the right query and its result is seen.
     */
    override fun onLazyLoad() {
        super.onLazyLoad()
        // Kept in this fragment's ViewModelStore, so it is cleared when the fragment is destroyed.
        trainCourseModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(TrainCourseModel::class.java)
        trainCourseModel?.type = TrainCourseModel.Type.FOLLOW
        val args = arguments
        val type = args?.getString("type")
        trainCourseModel?.dictValue = type
        // Both spinners are finished on any terminal state, whichever one was running; other
        // states leave them spinning.
        trainCourseModel?.loadStateLiveData?.observe(this, Observer {
            when (it) {
                LoadingState.SUCCESS, LoadingState.FAIL, LoadingState.CANCEL -> {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    requireView(). findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                }
                else -> {
                }
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            trainCourseModel?.loadMore()
        }
        
        requireView().findViewById<RecyclerView>(R.id.latelyRv).layoutManager = LinearLayoutManager(baseActivity)
        // 1px divider above every item except the first one
        requireView().findViewById<RecyclerView>(R.id.latelyRv).addItemDecoration(object: RecyclerView.ItemDecoration(){
            override fun onDraw(
                    c: Canvas,
                    parent: RecyclerView,
                    state: RecyclerView.State
            ) {
                super.onDraw(c, parent, state)
                // For a child at top 200 in a 1080-wide list with no padding, the rect spans x 18
                // to 1062 and y 199 to 200. A view with no adapter position returns -1, which is
                // not 0, so it also gets a line.
                for (i in 0 until (parent?.childCount?:0)) {
                    val view = parent?.getChildAt(i)
                    if (parent?.getChildAdapterPosition(view!!) != 0) {
                        val top = (view?.top ?: 0) - 1
                        val left = (parent?.paddingLeft?:0)+18
                        val bottom = view?.top ?: 0
                        val right = (parent?.width?:0) - (parent?.paddingRight?:0) - 18
                        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                        paint.color = ContextCompat.getColor(baseActivity, R.color.color_F0F0F4)
                        c?.drawRect(left.toFloat(),top.toFloat(),right.toFloat(),bottom.toFloat(),paint)
                    }
                }
            }
        })
        adapter = LatelyStudyFollowAdapter()
        requireView().findViewById<RecyclerView>(R.id.latelyRv).adapter = adapter
        adapter?.listener = object : BaseAdapter.Listener {
            // Whole-row taps do nothing; only clicks on child views are handled below.
            override fun onItemClick(position: Int) {
            }

            override fun onViewClick(position: Int, view: View) {
                when (view.id) {
                    R.id.courseFollow -> {
                        if (AccountManager.loggedIn) {
                            // Returns from onViewClick with no request when data has not arrived
                            // yet.
                            val item = data?.get(position) ?: return
                            // The server is told first; 0 adds the favourite and any other value
                            // removes it.
                            addDisposable((if (item.isFavority == 0) {
                                ServerApi.obtain().addUserFavority(item.typeId.toString(), item.relationId.toString())
                            } else {
                                ServerApi.obtain().removeUserFavority(item.typeId.toString(), item.relationId.toString())
                            }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    if (data?.get(position) != null) {
                                        // 0 becomes 1 and any other value becomes 0, so a value of 2
                                        // becomes 0. The local item changes once the server agrees, and
                                        // then its row is redrawn.
                                        data?.get(position)?.isFavority = if (data?.get(position)?.isFavority == 0) {
                                            1
                                        } else {
                                            0
                                        }
                                    }
                                    adapter?.notifyItemChanged(position)
                                }, {
                                    // On failure the error message is toasted and the local flag
                                    // and row stay unchanged.
                                    ToastUtil.showShort(it.message)
                                }))
                        } else {
                            // Logged-out users get the login dialog and no request is sent.
                            DialogUtils.showLogin(baseActivity)
                        }
                    }
                    else -> {
                        // typeId picks the screen: 9 opens CourseMotionDetailActivity, 8
                        // CourseDataActivity, 3 NewsDetailActivity with 1, and any other value
                        // DynamicDetailActivity with 2. For example, an item with typeId 8 opens
                        // CourseDataActivity with its relationId.
                        if (data?.get(position)?.typeId == 9) {
                            CourseMotionDetailActivity.start(baseActivity, data?.get(position)?.relationId )
                        } else if (data?.get(position)?.typeId == 8) {
                            CourseDataActivity.start(baseActivity, data?.get(position)?.relationId)
                        } else if (data?.get(position)?.typeId == 3) {
                            NewsDetailActivity.enterActivity(baseActivity, data?.get(position)?.relationId, 1)
                        } else {
                            DynamicDetailActivity.enterActivity(baseActivity, data?.get(position)?.relationId, 2)
                        }
                    }
                }
            }

        }
        // The data field and the adapter are updated together so that click positions index the
        // list being shown. setEmpty receives the list size, or null when the list is null.
        trainCourseModel?.courseLiveData?.observe(this, Observer
        {
            data = it
            adapter?.setData(it)
            requireView().findViewById<EmptyOrErrorView>(R.id.errorView).setEmpty(it?.size)
            requireView().findViewById<EmptyOrErrorView>(R.id.errorView).setImage(R.drawable.bg_mine_spell_empty)
            requireView().findViewById<EmptyOrErrorView>(R.id.errorView).setTitle("暂无收藏课程，快去收藏超值好课吧～")
        })
        // Any GoodChangedEvent reloads the list; errors from the bus stream are ignored by the
        // empty handler.
        addDisposable(Bus.onMainThread(GoodChangedEvent::class.java).subscribe({
            trainCourseModel?.refresh()
        }, {
        }))
        // Logging out shows the empty state and makes tapping it open the login dialog. Each
        // change to a logged-in state reloads the list.
        AccountManager.self.observe(this, Observer<LoginBean?> {
            if (!AccountManager.loggedIn) {
                //未登录
                requireView().findViewById<EmptyOrErrorView>(R.id.errorView).setEmpty(0)
                requireView().findViewById<EmptyOrErrorView>(R.id.errorView).setImage(R.drawable.bg_mine_spell_empty)
                requireView().findViewById<EmptyOrErrorView>(R.id.errorView).setTitle("暂无收藏课程，快去收藏超值好课吧～")
                requireView().findViewById<EmptyOrErrorView>(R.id.errorView).setOnClickListener {
                    DialogUtils.showLogin(baseActivity)
                }
            } else {
                trainCourseModel?.refresh()
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            trainCourseModel?.loadMore()
        }
        // Pulling down calls refresh; its finish is signalled through loadStateLiveData above.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            trainCourseModel?.refresh()
        }
        // Initial load once everything is wired; the login observer may also call refresh if it
        // fires with a logged-in user.
        trainCourseModel?.refresh()
    }

    /**
     * Left empty because all setup happens in onLazyLoad, which uses requireView.
     */
    override fun initView() {

    }

    /**
     * This layout must hold refreshLayout, latelyRv and errorView, because onLazyLoad looks them
     * up by id with no null checks.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_lately_study
    }
}
