/*
 * Shows a two-column staggered feed of posts from followed users, loaded through a SelectionModel
 * with the FOLLOW request type. All wiring happens in onLazyLoad: the model is created, the
 * refresh layout, adapter and error view are hooked up, and observers are registered. A refresh
 * can start from pull-to-refresh, network reconnection, an RxBus pull-refresh event or a login
 * change, and the load-state observer ends both spinners. Praise clicks need a login; a successful
 * praise logs a click event and briefly plays an overlay animation. onResume reports an exposure
 * under the sourceName that newInstance put in the arguments.
 */
package com.melnovia.teach.ui.find

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.widget.Toast
import com.ralledor.opensourcelibrary.utils.ClickUtils
import com.calvevan.corecomponent.base.baserx.RxBus
import com.calvevan.corecomponent.base.list.RecyclerViewItemClickListener
import com.calvevan.usermodule.ui.dynamic.detail.DynamicDetailActivity
import com.calvevan.usermodule.ui.dynamic.hot.FollowAdapter
import com.calvevan.usermodule.ui.dynamic.hot.PraiseListener
import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.model.HotTweetBean
import com.melnovia.teach.model.LoginBean
import com.melnovia.teach.ui.BaseFragment
import com.melnovia.teach.ui.LoadingState
import com.melnovia.teach.utils.DialogUtils
import com.melnovia.teach.utils.NetworkStatusReceiver
import com.melnovia.teach.utils.dialog.LoginDialog
import com.melnovia.teach.utils.stats.StatsHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.user_fragment_follow.*
import java.util.HashMap
import java.util.concurrent.TimeUnit
import com.calvevan.corecomponent.constants.EventConstant

/**
 * 关注的动态列表
 */
class FollowFragment : BaseFragment(), RecyclerViewItemClickListener<HotTweetBean>, PraiseListener<HotTweetBean> {

    /**
     * Assigned only in onLazyLoad, so the click handlers and doDisConnectNetView throw
     * UninitializedPropertyAccessException if they run before it.
     */
    lateinit var followModel: SelectionModel

    /**
     * The frame animation taken from img_show's background; it stays null if that background is
     * not an AnimationDrawable, and then the safe call skips start().
     */
    var animationDrawable: AnimationDrawable? = null
        set(animationDrawable) {
            field = animationDrawable
        }

    var adapter: FollowAdapter? = null
        set(followAdapter) {
            field = followAdapter
        }

    override fun getLayoutId(): Int {
        return R.layout.user_fragment_follow
    }

    override fun initView() {

    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        // Scoped to this fragment, so the same SelectionModel instance comes back while the
        // fragment's ViewModelStore lives.
        followModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(SelectionModel::class.java)

        followModel.loadStateLiveData.observe(this, Observer { loadingState ->
            when (loadingState) {
                // Only these finished states stop the refresh and load-more indicators; any other
                // state leaves them running.
                LoadingState.SUCCESS, LoadingState.CANCEL, LoadingState.FAIL -> {
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                }
                else -> {}
            }

        })

        refreshLayout.setOnRefreshListener { followModel.refresh(SelectionModel.RequestType.FOLLOW) }
        refreshLayout.setOnLoadMoreListener { followModel.loadMore(SelectionModel.RequestType.FOLLOW) }

        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.setHasFixedSize(true)
        adapter = FollowAdapter(baseActivity)
        adapter?.setType(2)
        adapter?.setItemClickListener(this)
        adapter?.setPraiseListener(this)
        recyclerView.adapter = adapter
        // A new list replaces the adapter data, and its size, which may be null, decides whether
        // the empty view shows.
        followModel.selectListLiveData.observe(this, Observer { list ->
            adapter?.setData(list)
            errorView.setEmpty(list?.size)
            errorView.setbg(ContextCompat.getColor(baseActivity, R.color.color_fbfbfb))
            errorView.setImage(R.drawable.nodongtai)
            errorView.setErrorCon("还没有关注任何人")
            errorView.setTitle("关注其他辣妈，发现更多有趣内容")
            errorView.setBtn("推荐关注") {
                // Login is checked when the button is tapped, not when the list arrives.
                if (AccountManager.loggedIn) RecommendedDialog(baseActivity).show()
                else DialogUtils.showLogin(baseActivity)
            }
        })

        // MOBILE or WIFI clears the error view and reloads, so a reconnect refetches the feed. Any
        // other status shows the retry view. A LiveData that already holds a value fires on
        // registration, so this and the login observer may each start a refresh at once.
        NetworkStatusReceiver.statusLiveData.observe(this, Observer { netWorkStatus ->
            if (netWorkStatus === NetworkStatusReceiver.Status.MOBILE || netWorkStatus === NetworkStatusReceiver.Status.WIFI) {
                errorView.setNormal()
                followModel.refresh(SelectionModel.RequestType.FOLLOW)
            } else {
                doDisConnectNetView()
            }
        })

        animationDrawable = img_show.background as? AnimationDrawable
        // Any event on this tag triggers a refresh, and the empty error consumer keeps a failure
        // from ending the subscription silently with a crash.
        addDisposable(RxBus.getInstance().register<Any>(EventConstant.TAG_HOT_PULL_REFRESH).subscribe(Consumer<Any> { followModel.refresh(SelectionModel.RequestType.FOLLOW) }, Consumer<Throwable> {  }))
        AccountManager.self.observe(this, Observer<LoginBean> {
            // When logged out, this forces the empty state with size 0 and a button that opens
            // LoginDialog directly.
            if (AccountManager.loggedIn){
                followModel.refresh(SelectionModel.RequestType.FOLLOW)
            } else {
                errorView.setEmpty(0)
                errorView.setbg(ContextCompat.getColor(baseActivity, R.color.color_fbfbfb))
                errorView.setImage(R.drawable.nodongtai)
                errorView.setErrorCon("还没有关注任何人")
                errorView.setTitle("关注其他辣妈，发现更多有趣内容")
                errorView.setBtn("推荐关注") { LoginDialog(baseActivity).show() }
            }
        })
    }

    fun doDisConnectNetView() {
        // The retry button on the error view reloads the followed feed.
        errorView.setError { followModel.refresh(SelectionModel.RequestType.FOLLOW) }
    }

    override fun onPraiseClick(view: View?, view1: View?, dynamicBean: HotTweetBean?) {
        if (AccountManager.loggedIn) {
            // Both steps run on the main thread, so the result handler can touch views directly.
            addDisposable(followModel.praise(dynamicBean)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Boolean> { isPraise ->
                        if (isPraise){
                            val map: MutableMap<String, String> = HashMap()
                            // The login is checked again because the result arrives later. uid!!
                            // throws if uid is null here.
                            if (AccountManager.loggedIn){
                                map["uid"] = AccountManager.uid!!.toString() + ""
                                map["phone"] = AccountManager.self.value?.userInfo?.phone ?: ""
                            }
                            ClickUtils.umengClickEvent(activity,"发现_动态-点赞",map)
                            img_show.visibility= View.VISIBLE
                            // The overlay is shown and the animation started. A task scheduled 760
                            // ms later hides the overlay, and addDisposable holds that task.
                            animationDrawable?.start()
                            // 点赞动画播放完后隐藏
                            addDisposable(AndroidSchedulers.mainThread().scheduleDirect({ img_show.visibility = View.GONE }, 760, TimeUnit.MILLISECONDS))
                        }
                    }, Consumer<Throwable> { Toast.makeText(baseActivity, "点赞失败，请稍后重试", Toast.LENGTH_SHORT).show() }))
        } else
            DialogUtils.showLogin(baseActivity)
    }

    override fun onItemClick(view: View?, position: Int, hotTweetBean: HotTweetBean?) {
        // A null item is ignored, and a non-null one opens its detail screen by id.
        if (hotTweetBean != null) {
            DynamicDetailActivity.enterActivity(activity, hotTweetBean.id,2)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reread on every resume, so the exposure is reported under whatever the arguments hold
        // now, and null if no arguments were set.
        sourceName = arguments?.getString("sourceName")
        StatsHelper.onExposure(sourceName)
    }

    companion object {

        /**
         * Stores sourceName under the same key that onResume reads.
         */
        fun newInstance(sourceName: String?): FollowFragment {
            val fragment = FollowFragment()
            val bundle = Bundle()
            bundle.putString("sourceName", sourceName)
            fragment.arguments = bundle
            return fragment
        }
    }
}
