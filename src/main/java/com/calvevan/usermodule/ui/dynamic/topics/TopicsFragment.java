/*
 * Shows the posts of one topic as a list with a header row, a fading top bar, video autoplay,
 * praise and favorite actions, and a button to publish a new post into the topic. The topic name
 * comes from the activity intent and is handed to the presenter. A network-status LiveData then
 * starts the list and header requests, and the presenter answers through the show* and account
 * callbacks. Praise, favorite and publish clicks first store the clicked views and bean in fields
 * or ask for account info, and the later presenter callback reads those fields to update the row.
 * Video playback is driven by one VideoListPlayerManager shared with the adapter and is stopped or
 * released with the fragment lifecycle.
 */
package com.calvevan.usermodule.ui.dynamic.topics;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.ralledor.baselibrary.utils.NetworkUtil;
import com.ralledor.baselibrary.utils.ScreenUtils;
import com.ralledor.baselibrary.utils.ToastUtil;
import com.ralledor.opensourcelibrary.pojo.LocalMedia;
import com.ralledor.opensourcelibrary.sdk.media.PhotosAlbumHelper;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshLayout;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshListener;
import com.calvevan.corecomponent.CoreHelper;
import com.calvevan.corecomponent.base.baserx.RxBus;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.base.list.RecyclerViewItemClickListener;
import com.calvevan.corecomponent.model.entities.TopicListBean;
import com.calvevan.corecomponent.widget.dialog.base.ResultCallBack;
import com.calvevan.usermodule.baselistvideo.VideoListHolder;
import com.calvevan.usermodule.baselistvideo.VideoListPlayerManager;
import com.calvevan.usermodule.ui.bindphone.BindPhoneActivity;
import com.calvevan.usermodule.ui.dynamic.MediaSelectInterface;
import com.calvevan.usermodule.ui.dynamic.detail.DynamicDetailActivity;
import com.calvevan.usermodule.ui.dynamic.releasedynamic.ReleaseDynamicActivity;
import com.melnovia.teach.R;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.model.HotTweetBean;
import com.melnovia.teach.model.LoginBean;
import com.melnovia.teach.utils.DialogUtils;
import com.melnovia.teach.utils.NetworkStatusReceiver;

import java.util.List;
import com.calvevan.corecomponent.constants.EventConstant;

/**
 * 描述：TopicsFragment
 */
public class TopicsFragment extends BaseFragment<TopicsPresenter> implements
        TopicsContract.View,
        View.OnClickListener,
        RefreshListener,
        RecyclerViewItemClickListener<HotTweetBean>,
        TopicsVideoAdapterListener<HotTweetBean>,
        MediaSelectInterface {

    private RefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    /**
     * Shared with the adapter and also given the adapter back; getPosition() of -1 means no row is
     * playing and any value of 0 or more is the playing adapter position.
     */
    private VideoListPlayerManager playerManager;
    private TopicsAdapter topicsAdapter;
    private ImageView ivBack;
    private ImageView addTopic;
    private ImageView ivBackTop;
    private LinearLayout llTop;
    /**
     * Scroll distance in pixels over which the top bar fades from hidden to fully opaque.
     */
    private double maxMoveHeight;
    private RecyclerView recyclerView;
    /**
     * Time of the last accepted item click, used to drop clicks that arrive within 1000 ms of it.
     */
    private long lastClickT = 0;
    private long bindClickT = 0;
    private String topicName;
    private TextView tvTopicName;
    private ImageView ivLoad;
    private ImageView imgShow;
    private RelativeLayout rlContent;
    private LinearLayout llWu;
    /**
     * Runs the delayed reload check; cleared in onDestroy.
     */
    private Handler mHandler;

    private AnimationDrawable animationDrawable;
    /**
     * Posts the hide of the praise animation; cleared in onDestroyView.
     */
    private Handler handler;
    /**
     * The views and bean below belong to the most recent favorite or praise click, so only one
     * pending action is tracked and a newer click overwrites the older one before its result
     * arrives.
     */
    private ImageView ImgCollection;
    private ImageView praiseImg;
    private TextView praiseTv;
    private HotTweetBean hotTweetBeans;
    /**
     * Last known network state, read by the delayed reload runnable to choose between reloading
     * and showing the empty view again.
     */
    private boolean isConnect = false;

    public static TopicsFragment newInstance() {
        return new TopicsFragment();
    }


    @Override
    public void onClick(View v) {
        // Both back buttons close the host activity.
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;

            case R.id.iv_back_top:
                getActivity().finish();
                break;

            case R.id.add_topic:
                // Code 3 makes accountSuccess check the bound phone and then open the media
                // picker.
                if (AccountManager.INSTANCE.getLoggedIn()){
                    mPresenter.getAccountInfo(3);
                }else {
                    DialogUtils.INSTANCE.showLogin(getBaseActivity());
                }
                break;

            case R.id.tv_reload:
                // Shows the loading indicator and hides both the content and the retry view while
                // the delay runs.
                rlContent.setVisibility(View.GONE);
                llWu.setVisibility(View.GONE);
                ivLoad.setVisibility(View.VISIBLE);
                if (mHandler == null) {
                    mHandler = new Handler();
                }
                // Waits 2000 ms and then acts on isConnect as it is at that moment, so a network
                // change seen by initData during the wait decides the result.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isConnect) {
                            mPresenter.actionRefreshList();
                            mPresenter.requestTopicTweetUpper(CoreHelper.getUserToken(), topicName);
                        } else {
                            rlContent.setVisibility(View.GONE);
                            llWu.setVisibility(View.VISIBLE);
                            ivLoad.setVisibility(View.GONE);
                        }
                    }
                }, 2000);

                break;

        }

    }

    @Override
    public void initBaseData() {
        // Kept for the header request, the reload path and the release screen opened from
        // mediaSelectResult.
        topicName = getActivity().getIntent().getStringExtra("topicName");
        mPresenter.setTopicName(topicName);
    }

    @Override
    protected void initView() {

        // Starts with the same status-bar text mode that updateTopView uses when the list is at
        // the top.
        ScreenUtils.setStatusTextColor(getActivity().getWindow().getDecorView(), false);

        ivLoad = rootView.findViewById(R.id.iv_load);

        ivBackTop = rootView.findViewById(R.id.iv_back_top);
        ivBackTop.setOnClickListener(this);

        ivBack = rootView.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        addTopic = rootView.findViewById(R.id.add_topic);
        tvTopicName = rootView.findViewById(R.id.tv_topic_name);
        llTop = rootView.findViewById(R.id.ll_top);
        addTopic.setOnClickListener(this);

        // Must exist before initRecyclerView, which passes it to the adapter.
        playerManager = new VideoListPlayerManager(CoreHelper.getApplication().getApplicationContext(),
                new AliyunVodPlayer(getActivity()));


        //最大的移动距离
        maxMoveHeight = ScreenUtils.dip2px(120);

        imgShow = rootView.findViewById(R.id.img_show);
        // The cast needs img_show's background in the layout to be an animation-list, or it throws
        // ClassCastException.
        animationDrawable = (AnimationDrawable) imgShow.getBackground();

        rlContent = rootView.findViewById(R.id.rl_content);
        llWu = rootView.findViewById(R.id.ll_wu);
        rootView.findViewById(R.id.tv_reload).setOnClickListener(this);

        // initData runs last because its observer can fire at once with the current status and
        // then touches the list views and the presenter.
        initRecyclerView();
        initRefreshLayout();

        initData();

    }

    private void initData() {
        // The fragment is the lifecycle owner, so the observer gets the current status when it
        // becomes active and every later change; each connected status refreshes both the list and
        // the header again.
        NetworkStatusReceiver.INSTANCE.getStatusLiveData().observe(this, status -> {
            if (status == NetworkStatusReceiver.Status.MOBILE || status == NetworkStatusReceiver.Status.WIFI) {
                isConnect = true;
                mPresenter.actionRefreshList();
                mPresenter.requestTopicTweetUpper(CoreHelper.getUserToken(), topicName);

            } else {
                isConnect = false;
                ivLoad.setVisibility(View.GONE);
                llWu.setVisibility(View.VISIBLE);
                rlContent.setVisibility(View.GONE);
            }
        });


    }

    private void initRefreshLayout() {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        // Pull-to-refresh is disabled below, so this listener serves load-more.
        refreshLayout.setOnRefreshListener(this);
        // 视频页面不允许下拉刷新
        refreshLayout.setEnableRefresh(false);
    }


    private void initRecyclerView() {
        recyclerView = rootView.findViewById(R.id.rv_topics);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);


        topicsAdapter = new TopicsAdapter(playerManager, getActivity(), 1);

        topicsAdapter.setItemClickListener(this);
        topicsAdapter.setFocusClickListener(this);
        // The manager and the adapter reference each other, so the holders and the scroll code act
        // on the same playback state.
        playerManager.setAdapter(topicsAdapter);

        recyclerView.setAdapter(topicsAdapter);
        recyclerView.setHasFixedSize(true);


        /**
         * RecyclerView 滚动监听
         */
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean scrollState = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    // 停止滚动
                    case RecyclerView.SCROLL_STATE_IDLE:
                        scrollState = false;
                        // 自动播放视频
                        autoPlayVideo();
                        break;

                    // 用户用手指滚动
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        scrollState = true;
                        break;

                    // 手指离开屏幕后 RecyclerView 惯性滚动
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        scrollState = true;
                        break;

                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The offset is turned into a fade fraction; with maxMoveHeight 360 px, an offset
                // of 90 px gives 0.25 and any offset beyond 360 px is clamped to 1.0.
                double verticalOffset = recyclerView.computeVerticalScrollOffset();
                if (verticalOffset <= maxMoveHeight) {
                    double fraction = verticalOffset / maxMoveHeight;
                    updateTopView(fraction);
                } else {
                    updateTopView(1.0);
                }


                // Stops the playing video once its row has left the screen above the first or
                // below the last visible position; a position of -1 fails both checks.
                int position = playerManager.getPosition();
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                if (position >= 0 && position < firstVisiblePosition) {
                    playerManager.stop();
                }
                if (position >= 0 && position > lastVisiblePosition) {
                    playerManager.stop();
                }
            }
        });

    }

    /**
     * Below 0.1 the top bar is hidden and the floating back button is shown; from 0.1 up the bar
     * shows with alpha equal to the fraction and the status-bar text mode is switched.
     */
    private void updateTopView(double fraction) {
        if (fraction < 0.1) {
            ScreenUtils.setStatusTextColor(getActivity().getWindow().getDecorView(), false);
            llTop.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
            ViewCompat.setAlpha(llTop, 0);
        } else {
            ScreenUtils.setStatusTextColor(getActivity().getWindow().getDecorView(), true);
            ivBack.setVisibility(View.GONE);
            llTop.setVisibility(View.VISIBLE);
            // Converts the double fraction to the float that setAlpha takes.
            ViewCompat.setAlpha(llTop, Float.parseFloat(String.valueOf(fraction)));
        }

    }

    /**
     * 自动播放列表可见区域中的视频
     * 播放规则 从第一个可见项开始遍历，播放找到的第一个视频
     */
    private void autoPlayVideo() {
        // 仅在 wifi 下自动播放视频
        if (!NetworkUtil.isWifiConnected(CoreHelper.getApplication().getApplicationContext()))
            return;

        // Autoplay starts nothing while another row is already playing.
        if (playerManager != null && playerManager.getPosition() == -1) {

            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            // The range from first to last visible item is inclusive. On an empty list
            // findFirstVisibleItemPosition returns -1, which the index check skips.
            for (int i = firstVisibleItem; i < lastVisibleItem + 1; i++) {

                if (topicsAdapter.getListData().size() > 0) {
                    //列表有一个头部，数据下标需要减一
                    int index = i - 1;
                    if (index >= 0 && index < topicsAdapter.getListData().size()) {
                        HotTweetBean entity = topicsAdapter.getListData().get(index);
                        if (entity != null && entity.isVideo()) {
                            // The holder is looked up by adapter position i, while the data uses
                            // the header-adjusted index.
                            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                            if (holder instanceof VideoListHolder) {
                                VideoListHolder viewHolder = ((VideoListHolder) holder);
                                if (viewHolder != null) {
                                    // Starts playback through the holder's own play button
                                    // handler, then returns so at most one video starts.
                                    viewHolder.ivPlay.performClick();
                                    return;
                                }
                            }
                        }
                    }

                }

            }

        }

    }

    @Override
    public void onItemClick(View view, int position, HotTweetBean hotTweetBean) {
        // Debounces item clicks: if one opens at 5000 ms, a click at 5800 ms is ignored and one at
        // 6100 ms opens the detail screen.
        long now = System.currentTimeMillis();
        if (now - lastClickT > 1000) {
            lastClickT = now;
            DynamicDetailActivity.enterActivity(getActivity(), hotTweetBean, 1);
        }

    }


    @Override
    public void showDeleteFavority() {
        // Updates the stored bean and the icon saved by onFocusOnClick.
        hotTweetBeans.setFavoritied("0");
        ImgCollection.setImageResource(R.drawable.user_ic_uncollected);
        ToastUtil.showShort("取消收藏");
    }


    @Override
    public void showGiveFabulousSuccess() {
        //点赞成功
        imgShow.setVisibility(View.VISIBLE);
        animationDrawable.start();
        // Sums the frame durations into one full pass; for example 10 frames of 50 ms give 500 ms,
        // after which the overlay is hidden.
        int duration = 0;
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            duration = duration + animationDrawable.getDuration(i);
        }

        // The posted hide runnable is removed in onDestroyView so it cannot run after the view is
        // gone.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgShow.setVisibility(View.GONE);
            }
        }, duration);


        hotTweetBeans.setPraise("1");
        praiseImg.setImageResource(R.drawable.user_xz_heart);

        // The count is held as a string, so it must be numeric or parseInt throws; "12" becomes
        // 13, shown as "13次赞" and written back to the bean.
        int i = Integer.parseInt(hotTweetBeans.getPraiseCount()) + 1;
        praiseTv.setText(i + "次赞");
        hotTweetBeans.setPraiseCount(i + "");
        // Posts TAG_HOT_PULL_REFRESH on the RxBus so that any list subscribed to that event can
        // react to the change.
        RxBus.getInstance().post(EventConstant.TAG_HOT_PULL_REFRESH);

    }

    @Override
    public void showCancelFabulousSuccess() {
        //取消点赞成功

        hotTweetBeans.setPraise("0");
        praiseImg.setImageResource(R.drawable.user_heart);
        // Mirrors the praise path: "13" becomes 12 in both the label and the bean.
        int i = Integer.parseInt(hotTweetBeans.getPraiseCount()) - 1;
        praiseTv.setText(i + "次赞");
        hotTweetBeans.setPraiseCount(i + "");
        ToastUtil.showShort("取消点赞");
        RxBus.getInstance().post(EventConstant.TAG_HOT_PULL_REFRESH);

    }

    @Override
    public void showAddFavority() {

        hotTweetBeans.setFavoritied("1");
        ImgCollection.setImageResource(R.drawable.user_ic_collected);
        ToastUtil.showShort("收藏成功");

    }




    @Override
    public void showTopicTweetUpper(TopicListBean topicsTopBean) {

        // The adapter fills its header row from this bean, and the same name becomes the top bar
        // title.
        topicsAdapter.setTopicsTopBean(topicsTopBean);
        tvTopicName.setText(topicsTopBean.getTopicName());
    }

    @Override
    public void onDeleteOnClick(RecyclerView.Adapter adapter, int position, HotTweetBean hotTweetBean) {

    }

    @Override
    public void accountSuccess(LoginBean accountBean, int code) {
        //绑定手机号来判断
        if (accountBean != null && !"".equals(accountBean)) {
            // A bound, non-empty phone number is required before praising or publishing; without
            // one the bind-phone screen opens, with its own 1000 ms click debounce.
            if (accountBean.getAccountInfo().getPhone() != null && !"".equals(accountBean.getAccountInfo().getPhone())) {
                // Code 2 comes from onPraiseOnClick and code 3 from the add_topic button.
                if (code == 2) {//点赞
                    //直接点赞

                    if ("1".equals(hotTweetBeans.isPraise())) {
                        // Toggles the praise: an already praised bean ("1") is un-praised, any
                        // other value is praised.
                        mPresenter.requestCancelFabulous(CoreHelper.getUserToken(), hotTweetBeans.getId());
                    } else {
                        mPresenter.requestGiveFabulous(CoreHelper.getUserToken(), hotTweetBeans.getId());
                    }

                } else if (code == 3){

                    // Asks for storage and camera permissions, and the subscription is added with
                    // addDisposable.
                    addDisposable(getBaseActivity().requestPermissions(new String[]{
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.CAMERA"})
                            .subscribe(grant -> {
                                boolean b = true;
                                // A value of -1 is the platform's denied result, so the picker
                                // opens only when all three permissions are granted.
                                for (int i : grant) {
                                    if (i == -1) {
                                        b = false;
                                    }
                                }

                                if (b) {
                                    // Dialog result 1 takes a photo, 2 records a video, 3 picks up
                                    // to 9 photos, and any other integer picks 1 video; a
                                    // non-integer result does nothing.
                                    mDialogFactory.showImageVideoSelect(2, new ResultCallBack() {
                                        @Override
                                        public void result(Object o) {
                                            if (o instanceof Integer) {
                                                int i = (int) o;

                                                if (i == 1) {
                                                    PhotosAlbumHelper.createTakePhoto(getActivity());
                                                } else if (i == 2) {
                                                    PhotosAlbumHelper.createTakeVideo(getActivity());
                                                } else if (i == 3) {
                                                    PhotosAlbumHelper.createSelectPhoto(getActivity(), 9);
                                                } else {
                                                    PhotosAlbumHelper.createSelectVideo(getActivity(), 1);
                                                }

                                            }
                                        }
                                    });
                                }
                            }, throwable -> {
                                // Any error from the permission request only shows a toast.
                                ToastUtil.showShort("请打开照相机权限");
                            }));



                }

            } else {
                long now = System.currentTimeMillis();
                if (now - bindClickT > 1000) {
                    bindClickT = now;
                    BindPhoneActivity.enterActivity(getActivity());
                }
            }


        }

    }

    @Override
    public void showFailureTips(String error) {

    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //刷新
        mPresenter.actionRefreshList();
    }

    /**
     * Results come back through showLoadMoreData and onLoadMoreFinish.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //加载
        mPresenter.actionLoadMore();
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
    public void showRefreshData(List<HotTweetBean> data) {
        // Replaces the adapter data and switches from the loading or retry view to the content.
        topicsAdapter.setData(data);
        rlContent.setVisibility(View.VISIBLE);
        llWu.setVisibility(View.GONE);
        ivLoad.setVisibility(View.GONE);

    }

    @Override
    public void showLoadMoreData(List<HotTweetBean> data) {
        //加载
        if (data == null || data.size() == 0) {
            // An empty or null page marks the end so the footer stops asking for more; non-empty
            // pages are appended.
            refreshLayout.setNoData();
        } else {
            //添加
            topicsAdapter.addData(data);
        }
    }

    /**
     * 数据请求失败
     */
    @Override
    public void requestDataFail() {
        // Shows the retry view, whose tv_reload button runs the delayed reload in onClick.
        rlContent.setVisibility(View.GONE);
        llWu.setVisibility(View.VISIBLE);
        ivLoad.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(TopicsPresenter topicsPresenter) {
        // The presenter instance comes in through this call; the value returned from getInstance
        // in onAttach is not kept.
        mPresenter = topicsPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_topics;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        TopicsPresenter.getInstance(this);
    }


    /**
     * fragment 可见性切换时恢复或停止视频
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (playerManager == null) return;

        // Becoming visible again resets the texture view of the playing row, and becoming hidden
        // stops it; nothing is done when no row is playing.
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

    @Override
    public void onResume() {
        super.onResume();
        // Same resume and pause handling as for visibility changes, so leaving the screen stops
        // playback.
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
        if (playerManager != null) {
            // Nulling the manager after release makes the null checks in the visibility, resume
            // and pause handlers skip it.
            playerManager.release();
            playerManager = null;
        }
        // Stops the praise animation if it is still running.
        if (animationDrawable!=null&&animationDrawable.isRunning()){
            animationDrawable.stop();
        }

        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


    @Override
    public void onFocusOnClick(View view, RecyclerView.Adapter adapter, int position, HotTweetBean hotTweetBeans) {
        if (AccountManager.INSTANCE.getLoggedIn()) {
            //收藏
            ImgCollection = (ImageView) view;
            this.hotTweetBeans = hotTweetBeans;
            // A favorited bean ("1") is removed from favorites; any other value is added.
            if ("1".equals(this.hotTweetBeans.isFavoritied())) {
                //已经收藏
                mPresenter.requestDeleteFavority("4", hotTweetBeans.getId());
            } else {
                //没有收藏
                mPresenter.requestAddFavority("4", hotTweetBeans.getId());
            }
        }else {
            DialogUtils.INSTANCE.showLogin(getBaseActivity());
        }
    }

    @Override
    public void onPraiseOnClick(View view, View view1, RecyclerView.Adapter adapter, int position, HotTweetBean hotTweetBeans) {
        if (AccountManager.INSTANCE.getLoggedIn()) {
            // Saves the heart and count views and the bean, then asks for account info with code 2
            // so the phone check runs before the praise request.
            praiseImg = (ImageView) view;
            praiseTv = (TextView) view1;
            this.hotTweetBeans = hotTweetBeans;
            mPresenter.getAccountInfo(2);
        }else {
            DialogUtils.INSTANCE.showLogin(getBaseActivity());
        }



    }


    @Override
    public void mediaSelectResult(List<LocalMedia> images, List<LocalMedia> videos) {

        // Images take precedence: videos are passed only when no image was chosen, and the
        // activity then closes.
        if (images != null && images.size() > 0) {
            ReleaseDynamicActivity.enterActivity(getActivity(), images, 0, 2, topicName);
        } else {
            ReleaseDynamicActivity.enterActivity(getActivity(), videos, 1, 2, topicName);
        }
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending reload so it cannot run against a destroyed fragment.
        if (mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
