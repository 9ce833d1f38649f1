/*
 * 精选 feed: a two-column staggered list of hot tweets loaded by SelectionModel, with pull to
 * refresh, load more, item clicks that open a detail screen, and a praise action that plays a
 * short animation. All setup happens in onLazyLoad, which creates selectModel and wires the
 * refresh layout, the adapter and three LiveData observers. Because selectModel is lateinit, the
 * click, praise and refresh callbacks depend on onLazyLoad having run first. Network changes
 * either start a refresh or show an error view with a retry.
 */
package com.melnovia.teach.ui.find

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.ralledor.opensourcelibrary.utils.ClickUtils
import com.calvevan.corecomponent.base.list.RecyclerViewItemClickListener
import com.calvevan.usermodule.ui.course.newsdt.NewsDetailActivity
import com.calvevan.usermodule.ui.dynamic.detail.DynamicDetailActivity
import com.calvevan.usermodule.ui.dynamic.hot.FollowAdapter
import com.calvevan.usermodule.ui.dynamic.hot.PraiseListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.model.HotTweetBean
import com.melnovia.teach.ui.BaseFragment
import com.melnovia.teach.ui.LoadingState
import com.melnovia.teach.utils.DialogUtils
import com.melnovia.teach.utils.NetworkStatusReceiver
import com.melnovia.teach.utils.stats.StatsHelper
import com.melnovia.teach.view.EmptyOrErrorView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * 精选页面
 */
class SelectionFragment : BaseFragment(), RecyclerViewItemClickListener<HotTweetBean>,
        PraiseListener<HotTweetBean> {
    override fun getLayoutId(): Int = R.layout.user_fragment_follow

    override fun initView() {
    }

    /**
     * Set in onLazyLoad from the background of img_show. It stays null if that background is not
     * an AnimationDrawable, and then the praise animation is skipped.
     */
    var animationDrawable: AnimationDrawable?=null

    companion object {
        /**
         * sourceName is stored in the arguments bundle, which the fragment keeps when it is
         * recreated. onResume reads it back from there.
         */
        fun newInstance(sourceName:String?): SelectionFragment {
            val fragment = SelectionFragment()
            val bundle = Bundle()
            bundle.putString("sourceName",sourceName)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * This lives in the companion object, so it is shared by every instance of this fragment.
         * Opening news in one instance therefore throttles news clicks in all the others.
         */
        var lastClickT: Long = 0
    }

    var adapter: FollowAdapter? = null

    lateinit var selectModel: SelectionModel

    /**
     * A null item is ignored. NEWS items are throttled to one open per 1500ms. For example, a
     * click at 10000 opens the item and records 10000. A click at 11000 is only 1000 later, so it
     * is dropped. A click at 11600 is 1600 later, so it opens. Every other type opens
     * DynamicDetailActivity with no throttle.
     */
    override fun onItemClick(view: View?, position: Int, t: HotTweetBean?) {
        if (t != null) {
            if ("NEWS" == t.tweetType) {
                val currentTimeMills = System.currentTimeMillis()
                if (currentTimeMills - lastClickT > 1500) {
                    NewsDetailActivity.enterActivity(activity, t.id)
                    lastClickT = currentTimeMills
                }
            } else {
                DynamicDetailActivity.enterActivity(activity, t.id, 2)
            }
        }
    }

    override fun onPraiseClick(view: View?, otherView: View?, dynamicBean: HotTweetBean?) {
        // A logged-out user gets the login dialog instead of a request.
        if (AccountManager.loggedIn) {
            addDisposable(selectModel.praise(dynamicBean).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Only a true result logs the stats event and plays the animation. A false
                        // result does nothing, and an error shows the failure toast.
                        if (it) {
                            val map = HashMap<String, String>()
                            // Login is checked again here because the response can arrive after
                            // the user has logged out.
                            if (AccountManager.loggedIn) {
                                map["uid"] = AccountManager.uid!!.toString() + ""
                                val phone = AccountManager.self.value?.userInfo?.phone ?: ""
                                map["phone"] = phone
                            }
                            ClickUtils.umengClickEvent(activity, "发现_动态-点赞", map)
                            //进行了点赞操作
                            this@SelectionFragment.view!!.findViewById<ImageView>(R.id.img_show).visibility = View.VISIBLE
                            animationDrawable?.start()
                            // img_show is hidden again 760ms later, and that delay sets how long
                            // the animation stays on screen.
                            addDisposable(AndroidSchedulers.mainThread().scheduleDirect(Runnable {
                                this@SelectionFragment.view!!.findViewById<ImageView>(R.id.img_show).visibility = View.GONE
                            }, 760L, TimeUnit.MILLISECONDS))
                        }
                    }) {
                        activity?.let { Toast.makeText(it, "点赞失败，请稍后重试", Toast.LENGTH_SHORT).show() }
                    })
        } else {
            DialogUtils.showLogin(baseActivity)
        }
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        // The ViewModel is scoped to this fragment, and NewInstanceFactory builds it with its
        // no-argument constructor.
        selectModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(SelectionModel::class.java)
        selectModel.loadStateLiveData.observe(this, Observer {
            when (it) {
                // Any finished state stops both the refresh and the load-more indicators, because
                // the code does not track which one started the request.
                LoadingState.SUCCESS, LoadingState.FAIL, LoadingState.CANCEL -> {
                    view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                }
                else -> {
                }
            }
        })

        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            selectModel.refresh(SelectionModel.RequestType.SELECT)
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            selectModel.loadMore(SelectionModel.RequestType.SELECT)
        }

        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        adapter = FollowAdapter(baseActivity)
        adapter?.setType(1)
        adapter?.setItemClickListener(this)
        adapter?.setPraiseListener(this)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The adapter gets the new list, and the size is passed to setEmpty; a null list passes
        // null.
        selectModel.selectListLiveData.observe(this, Observer {
            adapter?.setData(it)
            view!!.findViewById<EmptyOrErrorView>(R.id.errorView).setEmpty(it?.size)
        })
        // LiveData hands its current value to a new observer, so if a status is already held, this
        // observer can also start the first load.
        NetworkStatusReceiver.statusLiveData.observe(this,
                Observer {
                    if (it == NetworkStatusReceiver.Status.MOBILE || it == NetworkStatusReceiver.Status.WIFI) {
                        view!!.findViewById<EmptyOrErrorView>(R.id.errorView).setNormal()
                        selectModel.refresh(SelectionModel.RequestType.SELECT)
                    } else {
                        // Any status other than mobile or wifi swaps the list for the error view.
                        doDisConnectNetView()
                    }
                })
        var img = view!!.findViewById<ImageView>(R.id.img_show)
        animationDrawable = img.background as? AnimationDrawable
    }


    /**
     * 设置无网络的情况下的业务逻辑
     */
    fun doDisConnectNetView() {
        // The retry click on the error view runs the same refresh as pull to refresh.
        view!!.findViewById<EmptyOrErrorView>(R.id.errorView).setError(View.OnClickListener {
            selectModel.refresh(SelectionModel.RequestType.SELECT)
        })
    }

    /**
     * 当前fragment可见时调用
     */
    override fun onResume() {
        super.onResume()
        // The argument is read again on every resume, so an exposure is reported each time the
        // fragment comes back.
        sourceName = arguments?.getString("sourceName")
        StatsHelper.onExposure(sourceName)
    }
}
