/*
 * Shows an author's feed of posts with inline video playback, load-more paging, favoriting and
 * liking. The presenter fetches pages and calls back showRefreshData or showLoadMoreData. A single
 * player manager is shared with the adapter, so scroll events can auto-play the first visible
 * video on Wi-Fi and stop one that scrolls away. Favorite and like taps store the tapped views and
 * bean in fields, then send a request through the presenter; the success callbacks update those
 * stored objects. A like first fetches account info and requires a bound phone number. Lifecycle
 * and visibility callbacks stop, resume and release the player.
 */
package com.calvevan.usermodule.ui.author.item.dynamic;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.ralledor.baselibrary.utils.NetworkUtil;
import com.ralledor.baselibrary.utils.ToastUtil;
import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshLayout;
import com.calvevan.corecomponent.CoreHelper;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.base.list.RecyclerViewItemClickListener;
import com.calvevan.corecomponent.model.entities.AuthorDataBean;
import com.calvevan.usermodule.authordynamic.AuthorDynamicAdapter;
import com.calvevan.usermodule.authordynamic.AuthorDynamicAdapterListener;
import com.calvevan.usermodule.authordynamic.AuthorDynamicHolder;
import com.calvevan.usermodule.authordynamic.AuthorDynamicPlayerManager;
import com.calvevan.usermodule.ui.bindphone.BindPhoneActivity;
import com.calvevan.usermodule.ui.dynamic.detail.DynamicDetailActivity;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.melnovia.teach.R;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.model.LoginBean;
import com.melnovia.teach.utils.DialogUtils;

import java.util.List;
import com.ralledor.opensourcelibrary.utils.UmengClicks;

public class AuthorDynamicFragment extends BaseFragment<AuthorDynamicPresenter> implements
        AuthorDynamicContract.View, View.OnClickListener, RecyclerViewItemClickListener<AuthorDataBean>,
        AuthorDynamicAdapterListener<AuthorDataBean>, OnLoadMoreListener {

    private RecyclerView recyclerView;
    private AuthorDynamicAdapter knowledgeAdapter;
    private LinearLayoutManager layoutManager;
    private AuthorDynamicPlayerManager playerManager;//视频播放管理器
    /**
     * These hold the views from the most recent tap. Success callbacks write to whichever row was
     * tapped last, so a later tap redirects the result of an earlier pending request.
     */
    private ImageView ImgCollection, praiseImg, imgShow;
    private TextView praiseTv;
    private RefreshLayout refreshLayout;
    /**
     * The bean whose like was tapped last; the like callbacks and accountSuccess read it.
     */
    private AuthorDataBean hotTweetBeans;
    /**
     * The bean whose favorite icon was tapped last; both favorite callbacks update it.
     */
    private AuthorDataBean favorityBean;
    private AnimationDrawable animationDrawable;
    private String authorId = "";//浏览的作者id
    private Handler handler;
    /**
     * Timestamps for one-second debouncing: lastClickT guards opening the detail screen and
     * bindClickT guards opening the bind-phone screen.
     */
    private long lastClickT = 0;
    private long bindClickT = 0;

    public static AuthorDynamicFragment newInstance(String type, String keywords) {
        Bundle args = new Bundle();
        args.putString("keywords", keywords);
        args.putString("type", type);
        AuthorDynamicFragment fragment = new AuthorDynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back)
            getActivity().finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_author_dynamic;
    }


    @Override
    public void initBaseData() {
        // The author id comes from the "keywords" argument. mPresenter must already be set through
        // setPresenter at this point.
        authorId = getArguments().getString("keywords");
        mPresenter.setUserId(authorId);

    }

    private void initRefreshLayout() {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void initView() {
        // Created before initRecyclerView, because the adapter is built with this manager.
        playerManager = new AuthorDynamicPlayerManager(CoreHelper.getApplication().getApplicationContext(), new AliyunVodPlayer(getActivity()));
        initRecyclerView();
        initRefreshLayout();
        mPresenter.actionRefreshList();

        imgShow = rootView.findViewById(R.id.show_Img);
        // The layout must give show_Img a frame-animation background; the cast fails for any other
        // drawable.
        animationDrawable = (AnimationDrawable) imgShow.getBackground();
    }

    private void initRecyclerView() {
        recyclerView = rootView.findViewById(R.id.rv_search_result);
        layoutManager = new LinearLayoutManager(getActivity());//实例化LinearLayoutManager
        recyclerView.setLayoutManager(layoutManager);//两者关联
        // The adapter and the player manager each hold a reference to the other. This fragment
        // receives both item clicks and focus, praise and delete clicks.
        knowledgeAdapter = new AuthorDynamicAdapter(playerManager, getActivity(), 1);
        knowledgeAdapter.setItemClickListener(this);
        knowledgeAdapter.setFocusClickListener(this);
        playerManager.setAdapter(knowledgeAdapter);
        recyclerView.setAdapter(knowledgeAdapter);
        recyclerView.setHasFixedSize(true);

        //Recyclerview滑动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // 标记是否在拖动
            boolean scrollState = false;

            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                switch (scrollState) {
                    // 当屏幕停止滚动时
                    case RecyclerView.SCROLL_STATE_IDLE:
                        this.scrollState = false;
                        // When scrolling settles, a visible video may start playing if none is
                        // playing already.
                        autoPlayVideo();
                        break;
                    // 当屏幕滚动且用户使用的触碰或手指还在屏幕上时
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        this.scrollState = true;
                        break;
                    // 由于用户的操作，屏幕产生惯性滑动时
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        this.scrollState = true;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // Stops the playing video once its row is outside the visible range. With
                // rows 3..6 visible, a video at 2 or 7 or further out is stopped. With nothing
                // playing (-1), stop() is not called.
                int position = playerManager.getPosition();
                int start = layoutManager.findFirstVisibleItemPosition();
                int complete = layoutManager.findLastVisibleItemPosition();
                if (position >= 0 && position < start) {
                    playerManager.stop();
                }
                if (position >= 0 && position > complete) {
                    playerManager.stop();
                }
            }
        });
    }

    /**
     * Plays at most one video. It returns early off Wi-Fi or when the manager already has a
     * position other than -1. Otherwise it scans the visible rows in order. With rows 3..6
     * visible, it checks 3, 4, 5 and 6, and clicks the play button of the first video row that has
     * a bound holder, so playback goes through the adapter's own play handling.
     */
    private void autoPlayVideo() {
        //非wifi状态下不自动播放
        boolean isWIFI = NetworkUtil.isWifiConnected(CoreHelper.getApplication().getApplicationContext());
        if (!isWIFI) {
            return;
        }
        //如果当前有视频在播放，则不处理
        if (playerManager == null || playerManager.getPosition() != -1) {
            return;
        }
        int start = layoutManager.findFirstVisibleItemPosition();
        int complete = layoutManager.findLastVisibleItemPosition();
        for (int i = start; i < complete + 1; i++) {
            if (knowledgeAdapter.getListData().size() > 0) {
                AuthorDataBean bean = knowledgeAdapter.getListData().get(i);
                if (bean != null && bean.isVideo()) {
                    AuthorDynamicHolder holder = (AuthorDynamicHolder) recyclerView.findViewHolderForAdapterPosition(i);
                    if (holder != null) {
                        holder.ivPlay.performClick();
                        return;
                    }
                }
            }
        }
    }


    /**
     * 收藏
     */
    @Override
    public void onFocusOnClick(View view, AuthorDynamicAdapter adapter, int position, AuthorDataBean hotTweetBeans) {

        // A logged-out user gets the login dialog and no request is sent.
        if (AccountManager.INSTANCE.getLoggedIn()) {//判断是否登录
            ImgCollection = (ImageView) view;
            this.favorityBean = hotTweetBeans;
            // "1" means the post is already favorited, so this tap removes it; any other value
            // adds it.
            if ("1".equals(this.favorityBean.getIsFavority())) {
                mPresenter.requestDeleteFavority("4", hotTweetBeans.getId());
            } else {
                mPresenter.requestAddFavority("4", hotTweetBeans.getId());
            }
        } else {
            DialogUtils.INSTANCE.showLogin(getBaseActivity());
        }
    }

    /**
     * 点赞
     */
    @Override
    public void onPraiseOnClick(View praiseImgView, View praiseTvView, AuthorDynamicAdapter adapter, int position, AuthorDataBean hotTweetBeans) {
        if (AccountManager.INSTANCE.getLoggedIn()) {//判断是否登录
            praiseImg = (ImageView) praiseImgView;
            praiseTv = (TextView) praiseTvView;
            this.hotTweetBeans = hotTweetBeans;
            // Nothing is liked here. The account lookup runs first, and accountSuccess then sends
            // the like or unlike request.
            mPresenter.getAccountInfo();
        } else {
            DialogUtils.INSTANCE.showLogin(getBaseActivity());
        }
    }

    @Override
    public void onDeleteOnClick(AuthorDynamicAdapter adapter, int position, AuthorDataBean hotTweetBeans) {

    }

    @Override
    public void onItemClick(View view, int position, AuthorDataBean hotTweetBeans) {
        long t = System.currentTimeMillis();
        // Only a tap more than 1000 ms after the last accepted tap opens the detail screen. Taps
        // at t, t+600 and t+1200 open it twice, at t and at t+1200.
        if (t - lastClickT > 1000) {
            lastClickT = t;
            ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_AUTHOR_DYNAMIC_DETAIL);
            DynamicDetailActivity.enterActivity(getActivity(), hotTweetBeans.getId(), 2);
        }
    }

    @Override
    public void showGiveFabulousSuccess() {
        imgShow.setVisibility(View.VISIBLE);
        animationDrawable.start();
        // The frame durations are summed so the overlay hides after one pass of the animation. For
        // example, 10 frames of 50 ms give 500 ms.
        int duration = 0;
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            duration += animationDrawable.getDuration(i);
        }
        // Kept in a field so onDestroyView can drop the pending hide.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgShow.setVisibility(View.GONE);
            }
        }, duration);
        hotTweetBeans.setIsPraise("1");
        praiseImg.setImageResource(R.drawable.user_xz_heart);
        // Marks the post as liked and increments the count: a count of "12" becomes 13, which is
        // shown in the label and written back as "13".
        int praiseCount = Integer.parseInt(hotTweetBeans.getPraiseCount());
        praiseCount += 1;
        praiseTv.setText(praiseCount + "次赞");
        hotTweetBeans.setPraiseCount(praiseCount + "");
    }

    @Override
    public void showCancelFabulousSuccess() {
        hotTweetBeans.setIsPraise("0");
        praiseImg.setImageResource(R.drawable.user_heart);
        // Reverses the like: a count of "13" becomes 12 in both the label and the bean.
        int praiseCount = Integer.parseInt(hotTweetBeans.getPraiseCount());
        praiseCount -= 1;
        praiseTv.setText(praiseCount + "次赞");
        hotTweetBeans.setPraiseCount(praiseCount + "");
        ToastUtil.showShort(" 取消点赞");
    }

    @Override
    public void showAddFavority() {
        // "1" is the favorited value that onFocusOnClick checks on the next tap.
        favorityBean.setIsFavority("1");
        ImgCollection.setImageResource(R.drawable.user_ic_collected);
        ToastUtil.showShort("收藏成功");
    }

    @Override
    public void showDeleteFavority() {
        // "0" makes the next tap on this post send an add request.
        favorityBean.setIsFavority("0");
        ImgCollection.setImageResource(R.drawable.user_ic_uncollected);
        ToastUtil.showShort("取消收藏");
    }

    @Override
    public void showFailureTips(String tipsMessage) {

    }

    @Override
    public void accountSuccess(LoginBean data) {
        if (data != null && !"".equals(data)) {
            // A like needs a bound phone number. Without one, the bind-phone screen opens instead,
            // debounced to once per 1000 ms through bindClickT.
            if (data.getAccountInfo().getPhone() != null && !"".equals(data.getAccountInfo().getPhone())) {
                // The current IsPraise value decides the request: "1" cancels the like, and
                // anything else gives one.
                if ("1".equals(hotTweetBeans.getIsPraise())) {
                    // The type is 3 for tweets of type "NEWS" and 4 for every other type. The same
                    // mapping is used for both requests.
                    int type = 3;
                    if (!hotTweetBeans.getTweetType().equals("NEWS")) {
                        type = 4;
                    }
                    mPresenter.requestCancelFabulous(CoreHelper.getUserToken(), type, hotTweetBeans.getId());
                } else {
                    int type = 3;
                    if (!hotTweetBeans.getTweetType().equals("NEWS")) {
                        type = 4;
                    }
                    mPresenter.requestGiveFabulous(CoreHelper.getUserToken(), type, hotTweetBeans.getId());
                }
            } else {
                long t = System.currentTimeMillis();
                if (t - bindClickT > 1000) {
                    bindClickT = t;
                    BindPhoneActivity.enterActivity(getActivity());
                }
            }
        }
    }

    @Override
    public void onRefreshFinish() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMoreFinish() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showRefreshData(List<AuthorDataBean> data) {
        // An empty or null first page hides the list entirely. A non-empty page shows the list and
        // replaces the adapter's data.
        if (data == null || data.size() == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            knowledgeAdapter.setData(data);
        }
    }

    @Override
    public void showLoadMoreData(List<AuthorDataBean> data) {
        // A null or empty page marks the end of the feed instead of being appended.
        if (data == null || data.size() == 0) {
            refreshLayout.setNoData();
        } else {
            knowledgeAdapter.addData(data);
        }
    }

    @Override
    public void requestDataFail() {

    }

    @Override
    public void setPresenter(AuthorDynamicPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The returned presenter is not kept. mPresenter is assigned only in setPresenter, which
        // must already have run before initBaseData calls into mPresenter.
        AuthorDynamicPresenter.getInstance(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // playerManager is null before initView and after onDestroyView, so visibility changes in
        // those periods do nothing.
        if (playerManager != null) {
            if (isVisibleToUser) {
                // When the tab becomes visible again, a video still held at some position gets its
                // texture view reset; when the tab is hidden, that video is stopped.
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
        // Mirrors the visibility handling: resuming resets the texture view of a held video, and
        // onPause stops it.
        if (playerManager != null && playerManager.getPosition() >= 0) {
            playerManager.resetTextureView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerManager != null && playerManager.getPosition() >= 0) {
            playerManager.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The manager is released and set to null so the null checks in later callbacks skip it.
        if (playerManager != null) {
            playerManager.release();
            playerManager = null;
        }

        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        // Removes the pending overlay hide so it cannot run after the view is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        // Halts any fling before the presenter requests the next page.
        recyclerView.stopScroll();
        mPresenter.actionLoadMore();
    }
}
