/*
 * Shows the user's own dynamics in a refreshable video list and handles praise, favorite and
 * delete actions on the rows. The presenter pages the list and replies through showRefreshData,
 * showLoadMoreData or requestDataFail. Network status changes, an RxBus refresh event,
 * pull-to-refresh and the reload button all ask it to refresh. A row click stores the clicked bean
 * and its views in fields, and the later presenter callbacks update those fields, so each callback
 * acts on the most recent click. One VideoListPlayerManager is shared with the adapter and is
 * stopped, resumed or released as visibility and the view lifecycle change.
 */
package com.calvevan.usermodule.ui.me.dynamic;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.ralledor.baselibrary.utils.NetworkUtil;
import com.ralledor.baselibrary.utils.ToastUtil;
import com.ralledor.baselibrary.widget.title.TemTitleListener;
import com.ralledor.baselibrary.widget.title.TempTitleView;
import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshLayout;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshListener;
import com.calvevan.corecomponent.CoreHelper;
import com.calvevan.corecomponent.base.baserx.RxBus;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.base.list.RecyclerViewItemClickListener;
import com.calvevan.corecomponent.model.entities.GiveFabulousBean;
import com.calvevan.corecomponent.widget.dialog.QuitDialog;
import com.calvevan.corecomponent.widget.dialog.base.ResultListener;
import com.calvevan.usermodule.baselistvideo.VideoListAdapter;
import com.calvevan.usermodule.baselistvideo.VideoListAdapterListener;
import com.calvevan.usermodule.baselistvideo.VideoListHolder;
import com.calvevan.usermodule.baselistvideo.VideoListPlayerManager;
import com.calvevan.usermodule.ui.bindphone.BindPhoneActivity;
import com.calvevan.usermodule.ui.dynamic.detail.DynamicDetailActivity;
import com.melnovia.teach.R;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.app.AppApplication;
import com.melnovia.teach.model.HotTweetBean;
import com.melnovia.teach.model.LoginBean;
import com.melnovia.teach.utils.DialogUtils;
import com.melnovia.teach.utils.NetworkStatusReceiver;
import com.melnovia.teach.utils.stats.StatsHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;
import com.ralledor.opensourcelibrary.utils.UmengClicks;
import com.calvevan.corecomponent.constants.EventConstant;

public class MyDynamicFragment extends BaseFragment<MyDynamicPrasenter> implements MyDynamicContract.View,
        View.OnClickListener, RefreshListener,
        RecyclerViewItemClickListener<HotTweetBean>, VideoListAdapterListener<HotTweetBean>, TemTitleListener {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private VideoListPlayerManager playerManager;
    private RefreshLayout refreshLayout;
    private TempTitleView titleView;
    private ImageView title;
    private MyDynamicAdapter hotAdapter;
    private RelativeLayout rlTop;
    private LinearLayout llWu;
    private ImageView ivLoad;
    /**
     * Posts the delayed reload for the reload button. It is created lazily, and onDestroyView
     * clears it.
     */
    private Handler mHandler;
    /**
     * Overlay whose background frame animation plays once after each successful praise.
     */
    private ImageView imgShow;
    //点赞的ImageView
    private ImageView praiseImg;
    //点赞的数据对象
    private HotTweetBean hotTweetBeans;
    //点赞的TextView
    private TextView praiseTv;
    //点击事件间隔
    private long lastClickT = 0;
    //是绑定手机的间隔
    private long bindClickT = 0;
    //收藏图标
    private ImageView ImgCollection;
    /**
     * Taken from imgShow's background in initView and started by showGiveFabulousSuccess.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Hides imgShow once the praise animation's summed frame time has passed.
     */
    private Handler handler;
    /**
     * Kept so onDestroyView can unregister it from RxBus under the same tag.
     */
    private Observable<Object> observable;
    /**
     * The source name travels as a fragment argument, so it survives recreation, and onResume
     * reads it for exposure stats.
     */
    public static MyDynamicFragment newInstance(String sourceName) {
        MyDynamicFragment fragment = new MyDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sourceName", sourceName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_mydynamic;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reload:
                // Hides both the content and the no-network layout and shows the loading image for
                // the 2-second wait.
                rlTop.setVisibility(View.GONE);
                llWu.setVisibility(View.GONE);
                ivLoad.setVisibility(View.VISIBLE);
                if (mHandler == null) {
                    mHandler = new Handler();
                }
                // After 2000 ms the connection is checked again. If connected, a refresh follows,
                // and its result restores the views in showRefreshData or requestDataFail. If not,
                // the no-network layout comes back.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (NetworkUtil.isConnected(AppApplication.sInstance)) {
                            mPresenter.actionRefreshList();
                        } else {
                            rlTop.setVisibility(View.GONE);
                            llWu.setVisibility(View.VISIBLE);
                            ivLoad.setVisibility(View.GONE);
                        }
                    }
                }, 2000);
                break;
        }
    }

    @Override
    protected void initView() {
        // Must be built before initRecyclerView, which hands this manager to the adapter. initView
        // itself requests no list data.
        playerManager = new VideoListPlayerManager(CoreHelper.getApplication().getApplicationContext(),
                new AliyunVodPlayer(getActivity()));
        rlTop = rootView.findViewById(R.id.rl_top);
        llWu = rootView.findViewById(R.id.ll_wu);
        ivLoad = rootView.findViewById(R.id.iv_load);
        rootView.findViewById(R.id.tv_reload).setOnClickListener(this);
        imgShow = rootView.findViewById(R.id.img_show);
        // The cast requires img_show's background to be an AnimationDrawable; any other drawable
        // throws ClassCastException here.
        animationDrawable = (AnimationDrawable) imgShow.getBackground();
        initRecyclerView();
        initRefreshLayout();
        initNetStateView();
        initEvent();
    }

    /**
     * 初始化网络状态
     */
    private void initNetStateView() {
        initReceiver();
    }

    /**
     * 显示无网络视图
     */
    private void doDisConnectNetView() {
        // Also used by requestDataFail, so any failed load shows this layout, whatever its cause.
        ivLoad.setVisibility(View.GONE);
        llWu.setVisibility(View.VISIBLE);
        rlTop.setVisibility(View.GONE);
    }

    /**
     * 有网络时刷新列表
     */
    private void doConnectNetView() {
        mPresenter.actionRefreshList();
    }

    private void initEvent() {
        // 收到刷新我的动态事件时刷新列表
        observable = RxBus.getInstance().register(EventConstant.TAG_REFRESH_MY_DYNAMIC);
        observable.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.actionRefreshList();
            }
        });
    }

    // 接受网络状态变化
    private void initReceiver() {
        // Removing earlier observers first leaves a single observer when initView runs again on a
        // recreated view. Otherwise each status change would refresh several times.
        NetworkStatusReceiver.INSTANCE.getStatusLiveData().removeObservers(this);
        NetworkStatusReceiver.INSTANCE.getStatusLiveData().observe(this,
                status -> {
                    // MOBILE and WIFI count as connected and trigger a refresh. Every other status
                    // shows the no-network layout.
                    if (status == NetworkStatusReceiver.Status.MOBILE ||
                            status == NetworkStatusReceiver.Status.WIFI) {
                        doConnectNetView();
                    } else {
                        doDisConnectNetView();
                    }
                }
        );
    }

    private void initRefreshLayout() {
        titleView = rootView.findViewById(R.id.title_view);
        title = rootView.findViewById(R.id.title);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);

        titleView.setOnTitleListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    private void initRecyclerView() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        hotAdapter = new MyDynamicAdapter(playerManager, getActivity(), 2);
        hotAdapter.setItemClickListener(this);//加入动态内容布局监听
        hotAdapter.setFocusClickListener(this);//加入动态点击监听
        // The player manager and the RecyclerView share this one adapter instance.
        playerManager.setAdapter(hotAdapter);
        recyclerView.setAdapter(hotAdapter);
    }

    private void autoPlayVideo() {
        // Acts only on Wi-Fi, and only when nothing is playing (position -1).
        if (NetworkUtil.isWifiConnected(CoreHelper.getApplication().getApplicationContext()) &&
                playerManager.getPosition() == -1) {
            //自动播放第一个可见的视频
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            // Scans the visible rows from first to last inclusive and clicks the play button of
            // the first video row with an attached holder. For example, with rows 3 to 6 visible
            // and videos at 5 and 6, only row 5 starts.
            for (int i = firstPosition; i < lastPosition + 1; i++) {
                if (hotAdapter.getListData().size() > 0) {
                    HotTweetBean data = hotAdapter.getListData().get(i);
                    if (data != null && data.isVideo()) {
                        // The cast expects any row whose bean reports isVideo to be bound to a
                        // VideoListHolder.
                        VideoListHolder videoHolder = (VideoListHolder) recyclerView.findViewHolderForAdapterPosition(i);
                        if (videoHolder != null) {
                            videoHolder.ivPlay.performClick();
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, int position, HotTweetBean bean) {
        long currentT = System.currentTimeMillis();
        // Drops clicks within 1000 ms of the last accepted one. With lastClickT at 4500, a click
        // at 5000 is ignored, while one at 5600 opens the detail and becomes the new reference.
        if (currentT - lastClickT > 1000) {
            lastClickT = currentT;
            DynamicDetailActivity.enterActivity(getActivity(), bean, 3);
        }
    }

    @Override
    public void setPresenter(MyDynamicPrasenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before the view is created, and so before any list or click callback that
        // uses mPresenter.
        MyDynamicPrasenter.getInstance(this);
    }

    @Override
    public void showFailureTips(String str) {
        ToastUtil.showShort(str);
    }

    @Override
    public void showGiveFabulousSuccess(GiveFabulousBean bean) {
        // Sums the frame durations to know how long to show the overlay. For example, 10 frames of
        // 50 ms hide imgShow after 500 ms.
        int i = 0, duration = 0;
        imgShow.setVisibility(View.VISIBLE);
        animationDrawable.start();
        for (i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            duration += animationDrawable.getDuration(i);
        }
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgShow.setVisibility(View.GONE);
            }
        }, duration);
        hotTweetBeans.setPraise("1");
        // The server's praise id is stored because a later cancel sends it back through
        // accountSuccess.
        hotTweetBeans.setPraiseId(bean.getId());
        praiseImg.setImageResource(R.drawable.user_xz_heart);
        // Counts change only for non-VIDEO tweets, and getPraiseCount must parse as an int. For
        // example, "12" becomes 13, shown as "13次赞".
        if (!"VIDEO".equals(hotTweetBeans.getTweetType())) {
            int count = Integer.parseInt(hotTweetBeans.getPraiseCount()) + 1;
            praiseTv.setText(count + "次赞");
            hotTweetBeans.setPraiseCount(count + "");
        }
    }

    @Override
    public void showCancelFabulousSuccess() {
        // Clears the praise id so the next praise click sends a give request. The count goes down,
        // e.g. "13" to 12.
        hotTweetBeans.setPraise("0");
        hotTweetBeans.setPraiseId("");
        praiseImg.setImageResource(R.drawable.user_heart);
        if (!"VIDEO".equals(hotTweetBeans.getTweetType())) {
            int count = Integer.parseInt(hotTweetBeans.getPraiseCount()) - 1;
            praiseTv.setText(count + "次赞");
            hotTweetBeans.setPraiseCount(count + "");
        }
        ToastUtil.showShort(" 取消点赞");
    }

    @Override
    public void showAddFavority() {
        // Setting "1" makes the next collection click on this bean send a delete request.
        hotTweetBeans.setFavoritied("1");
        ImgCollection.setImageResource(R.drawable.user_ic_collected);
        ToastUtil.showShort("收藏成功");
    }

    @Override
    public void showDeleteFavority() {
        hotTweetBeans.setFavoritied("0");
        ImgCollection.setImageResource(R.drawable.user_ic_uncollected);
        ToastUtil.showShort("取消收藏");
    }

    @Override
    public void showDeleteMyTweetSuccess() {
        ToastUtil.showShort("删除该动态成功！");
        // Reloads this list and posts TAG_HOT_PULL_REFRESH so that subscribers to that tag can
        // refresh too.
        mPresenter.actionRefreshList();
        //刷新热门
        RxBus.getInstance().post(EventConstant.TAG_HOT_PULL_REFRESH);
    }

    @Override
    public void accountSuccess(LoginBean loginBean) {
        // A null loginBean leaves the praise click without effect.
        if (loginBean == null || "".equals(loginBean)) {

        } else {
            // Without a bound phone, no praise is sent and the bind-phone screen opens instead.
            // That path has its own 1000 ms guard, bindClickT, separate from item clicks.
            if (loginBean.getAccountInfo().getPhone() == null
                    || "".equals(loginBean.getAccountInfo().getPhone())) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - bindClickT > 1000) {
                    bindClickT = currentTime;
                    BindPhoneActivity.enterActivity(getActivity());
                }
            } else {
                // A praise value of "1" means already praised, so the stored praiseId is sent to
                // cancel. Any other value sends a give request with the user id.
                if ("1".equals(hotTweetBeans.isPraise())) {
                    //点赞过 点击即取消点赞
                    mPresenter.requestCancelFabulous(CoreHelper.getUserToken(),
                            hotTweetBeans.getPraiseId(), hotTweetBeans.getId());
                } else {
                    //再点击去点赞
                    mPresenter.requestGiveFabulous(CoreHelper.getUserToken(),
                            hotTweetBeans.getId(), CoreHelper.getUserId());
                }
            }
        }
    }

    @Override
    public void onRefreshFinish() {
        refreshLayout.finishRefreshing();
    }

    @Override
    public void onLoadMoreFinish() {
        refreshLayout.finishLoadmore();
    }

    @Override
    public void showRefreshData(List<HotTweetBean> list) {
        // A null or empty first page shows the title view and hides the list. The adapter's data
        // is replaced only when rows arrive.
        if (list == null || list.size() == 0) {
            title.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            hotAdapter.setData(list);
        }
        // Any refresh result, empty or not, ends the loading and no-network states.
        rlTop.setVisibility(View.VISIBLE);
        llWu.setVisibility(View.GONE);
        ivLoad.setVisibility(View.GONE);
    }

    @Override
    public void showLoadMoreData(List<HotTweetBean> list) {
        if (list == null || list.size() == 0) {
            // An empty next page marks the refresh layout as having no more data, and the adapter
            // is left unchanged.
            refreshLayout.setNoData();
        } else {
            hotAdapter.addData(list);
        }
    }

    @Override
    public void requestDataFail() {
        doDisConnectNetView();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.actionRefreshList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.actionLoadMore();
    }

    @Override
    public void onFocusOnClick(View v, VideoListAdapter adapter, int position, HotTweetBean data) {
        // When logged out, only the login dialog appears and no click state is stored.
        if (AccountManager.INSTANCE.getLoggedIn()) {
            ImgCollection = (ImageView) v;
            this.hotTweetBeans = data;
            // A favoritied value of "1" sends a delete; anything else sends an add.
            if ("1".equals(hotTweetBeans.isFavoritied())) {//已经被收藏
                mPresenter.requestDeleteFavority("4", data.getId());
            } else {//未被收藏
                mPresenter.requestAddFavority("4", data.getId());
            }
        } else {
            DialogUtils.INSTANCE.showLogin(getBaseActivity());
        }
    }

    @Override
    public void onPraiseOnClick(View v, View tv, VideoListAdapter adapter, int position, HotTweetBean data) {
        if (AccountManager.INSTANCE.getLoggedIn()) {
            // Stores the clicked views and bean, then asks for account info. The praise request
            // itself follows in accountSuccess.
            this.praiseImg = (ImageView) v;
            this.praiseTv = (TextView) tv;
            this.hotTweetBeans = data;
            mPresenter.getAccountInfo();
        } else {
            DialogUtils.INSTANCE.showLogin(getBaseActivity());
        }
    }

    @Override
    public void onDeleteOnClick(VideoListAdapter adapter, int position, final HotTweetBean data) {
        // Deletion needs two confirmations: a true result from the first dialog opens the second
        // one. Only its positive button sends the request, and success arrives in
        // showDeleteMyTweetSuccess.
        mDialogFactory.showIsFocusOn("", "删除动态", new ResultListener() {
            @Override
            public void result(boolean result) {
                if (result) {
                    mDialogFactory.showQuitDialog(getActivity(),
                            "动态删除后将不可恢复确认删除？",
                            "删除", R.color.color_F42636,
                            "我在想想", R.color.color_4a4a4a, new QuitDialog.OnButtonClickListener() {
                                @Override
                                public void onPos() {
                                    mPresenter.requestDeleteMyTweetById(CoreHelper.getUserToken(), data.getId());
                                }

                                @Override
                                public void onNeg() {
                                }
                            });
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before initView, or after onDestroyView has nulled the manager, hence the
        // null check. Position 0 or above means a video is active: it is reattached when the page
        // becomes visible and stopped when hidden.
        if (playerManager != null) {
            if (isVisibleToUser) {
                if (playerManager.getPosition() >= 0) {
                    playerManager.resetTextureView();
                }
            } else {
                if (playerManager.getPosition() >= 0) {
                    playerManager.stop();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String soruceName = getArguments().getString("sourceName");
        // An exposure is recorded on every resume, not only the first.
        StatsHelper.INSTANCE.onExposure(soruceName);
        if (playerManager != null && playerManager.getPosition() >= 0) {
            playerManager.resetTextureView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops active playback when paused; onResume reattaches it through resetTextureView.
        if (playerManager != null && playerManager.getPosition() >= 0) {
            playerManager.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (playerManager != null) {
            // Nulling the manager after release makes later visibility, resume and pause callbacks
            // skip it.
            playerManager.release();
            playerManager = null;
        }
        if (mHandler != null) {
            // Drops any pending reload or overlay-hide runnable, so none of them touches the
            // destroyed views.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        if (observable != null) {
            RxBus.getInstance().unregister(EventConstant.TAG_REFRESH_MY_DYNAMIC, observable);
            observable = null;
        }
    }

    @Override
    public void titleClickBack() {
        // Logs the back-click event, then closes the host activity.
        ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_MY_DYNAMIC_BACK);
        getActivity().finish();
    }

    @Override
    public void titleClickMore() {
    }
}
