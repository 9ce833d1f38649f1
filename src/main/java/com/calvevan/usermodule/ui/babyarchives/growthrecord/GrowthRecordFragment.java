/*
 * Shows a paged list of growth records in a pull-to-refresh list with inline video playback, plus
 * a reload panel for when loading fails or the device is offline. Network status changes, the
 * RxBus refresh event, pull-to-refresh and the reload button all ask the presenter for page 1, and
 * load-more asks it for the next page. The presenter answers through showGrowthList,
 * showGrowthMoreList or requestFail, which switch between the loading image, the empty panel and
 * the list. A scroll listener and the lifecycle callbacks drive one VideoListPlayerManager that is
 * shared with the adapter; onDestroyView releases it and unregisters the bus and the handler.
 */
package com.calvevan.usermodule.ui.babyarchives.growthrecord;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.ralledor.baselibrary.utils.NetworkUtil;
import com.ralledor.baselibrary.utils.TimeUtil;
import com.ralledor.baselibrary.widget.title.TemTitleListener;
import com.ralledor.baselibrary.widget.title.TempTitleView;
import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshLayout;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshListener;
import com.calvevan.corecomponent.CoreHelper;
import com.calvevan.corecomponent.base.baserx.RxBus;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.model.entities.GrowthRecordBean;
import com.calvevan.usermodule.baselistvideo.VideoListPlayerManager;
import com.calvevan.usermodule.ui.babyarchives.releasegrowthrecord.ReleaseGrowthActivity;
import com.calvevan.usermodule.ui.lookatvideo.lookvideoindex.IndexItem.IndexItemListener;
import com.melnovia.teach.R;
import com.melnovia.teach.app.AppApplication;
import com.melnovia.teach.utils.NetworkStatusReceiver;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.util.List;
import com.ralledor.opensourcelibrary.utils.UmengClicks;
import com.calvevan.corecomponent.constants.EventConstant;

/**
 * @Description :  成长记录
 */

public class GrowthRecordFragment extends BaseFragment<GrowthRecordPresenter> implements GrowthRecordContract.View
        , View.OnClickListener, RefreshListener, TemTitleListener, IndexItemListener<GrowthRecordBean> {

    /**
     * mRefreshLayout, ivLoad and llWu form a three-state display: loading (only ivLoad), offline
     * or failed (only llWu) and loaded (only mRefreshLayout); each method that changes one of them
     * sets all three.
     */
    private RefreshLayout mRefreshLayout;
    private ImageView ivLoad;
    private RecyclerView rvVaccine;
    private ImageView ivRelese;
    private TempTitleView titleView;
    /**
     * Created on the first reload tap, and cleared in onDestroyView so a pending delayed reload
     * cannot run against a destroyed view.
     */
    private Handler mHandler;
    /**
     * Kept so onDestroyView can unregister the same observable from RxBus.
     */
    private Observable<Object> observable1;
    private LinearLayout llWu;

    public static GrowthRecordFragment newInstance() {
        return new GrowthRecordFragment();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_relese:
                ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_RELEASE_GROTH_RECORD);
                ReleaseGrowthActivity.enterActivity(getActivity(), 1);
                break;
            case R.id.tv_reload:
                // Reload switches to the loading state first, then waits 2000 ms before checking
                // connectivity; when connected, the presenter's callbacks choose the next state.
                mRefreshLayout.setVisibility(View.GONE);
                llWu.setVisibility(View.GONE);
                ivLoad.setVisibility(View.VISIBLE);
                if (mHandler == null) {
                    mHandler = new Handler();
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (NetworkUtil.isConnected(AppApplication.sInstance)) {
                            mPresenter.requestGrowthRecordList();
                        } else {
                            mRefreshLayout.setVisibility(View.GONE);
                            llWu.setVisibility(View.VISIBLE);
                            ivLoad.setVisibility(View.GONE);
                        }
                    }
                }, 2000);
                break;
        }
    }

    @Override
    public void titleClickBack() {
        ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_GROTH_RECORD_BACK);
        // Finishes the whole host activity rather than only removing this fragment.
        getActivity().finish();
    }

    @Override
    public void titleClickMore() {
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh always restarts from page 1, so the adapter's data is replaced rather than
        // appended.
        mPresenter.requestGrowthRecordList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Load-more asks for the presenter's current page, which advances only after a non-empty
        // page arrives.
        mPresenter.requestGrowthRecordListMore();
    }

    @Override
    protected void initView() {
        ivLoad = rootView.findViewById(R.id.iv_load);
        llWu = rootView.findViewById(R.id.ll_wu);
        rootView.findViewById(R.id.tv_reload).setOnClickListener(this);

        titleView = rootView.findViewById(R.id.view_title);
        titleView.setOnTitleListener(this);
        titleView.setTitleText("成长记录");
        // 发布
        ivRelese = rootView.findViewById(R.id.iv_relese);
        ivRelese.setVisibility(View.VISIBLE);
        ivRelese.setOnClickListener(this);

        mRefreshLayout = rootView.findViewById(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshListener(this);

        // The adapter must exist before the receiver is registered, because the status LiveData
        // can deliver its latest value as soon as the fragment is started, and the resulting
        // request ends in showGrowthList writing to the adapter.
        initRecyclerView();
        initEvent();
        initNetStateView();
    }

    /**
     * 网络监听
     */
    private void initNetStateView() {
        initReceiver();
    }

    private void doDisConnectNetView() {
        ivLoad.setVisibility(View.GONE);
        llWu.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
    }

    private void doConnectNetView() {
        mPresenter.requestGrowthRecordList();
    }

    /**
     * 初始化监听器
     */
    private void initReceiver() {
        // Removing earlier observers first means that running initView again does not leave two
        // observers, each firing its own request on every status change.
        NetworkStatusReceiver.INSTANCE.getStatusLiveData().removeObservers(this);
        NetworkStatusReceiver.INSTANCE.getStatusLiveData().observe(this, status -> {
            // Any status other than mobile or Wi-Fi is treated as offline and shows the empty
            // panel.
            if (status == NetworkStatusReceiver.Status.MOBILE || status == NetworkStatusReceiver.Status.WIFI) {
                doConnectNetView();
            } else {
                doDisConnectNetView();
            }
        });
    }

    private void initEvent() {
        // Any post on this tag reloads the list from page 1, for example after a new record is
        // published.
        observable1 = RxBus.getInstance().register(EventConstant.TAG_GROWTH_RECORD_REFRESH);
        observable1.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                mPresenter.requestGrowthRecordList();
            }
        });
    }

    /**
     * The adapter and the player manager reference each other (set up in initRecyclerView), so the
     * adapter's items can start playback and the manager knows the adapter it plays for.
     */
    private GrowthRecordAdapter adapter;
    private LinearLayoutManager layoutManager;
    private VideoListPlayerManager playerManager;

    private void initRecyclerView() {
        // The manager gets the application context, while the player itself is built with the host
        // activity.
        playerManager = new VideoListPlayerManager(CoreHelper.getApplication().getApplicationContext(), new AliyunVodPlayer(getActivity()));
        rvVaccine = rootView.findViewById(R.id.rv_vaccine);
        rvVaccine.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        rvVaccine.setLayoutManager(layoutManager);
        adapter = new GrowthRecordAdapter(getActivity(), playerManager);
        playerManager.setAdapter(adapter);
        rvVaccine.setAdapter(adapter);
        rvVaccine.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean scrollState = false; // 是否在滑动
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Autoplay is attempted only when scrolling comes to rest, not during dragging or
                // flinging.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //滚动停止
                        scrollState = false;
                        autoPlayVideo();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        //手指拖动
                        scrollState = true;
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        //惯性滑动
                        scrollState = true;
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // getPosition is the adapter position of the playing item, or -1 when nothing
                // plays. For example, with item 3 playing and items 5 to 9 visible, 3 < 5, so
                // playback stops once the item scrolls off the top.
                int position = playerManager.getPosition();
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                if (position >= 0 && position < firstItemPosition) {// 之前
                    playerManager.stop();
                }
                if (position >= 0 && position > lastItemPosition) {// 之后
                    playerManager.stop();
                }
            }
        });
    }

    //视频自动播放
    private void autoPlayVideo() {
        boolean isWifi = NetworkUtil.isWifiConnected(CoreHelper.getApplication().getApplicationContext());
        // Autoplay runs only on Wi-Fi and only when no item is already playing.
        if (isWifi && playerManager.getPosition() == -1) {
            int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastItemPosition = layoutManager.findLastVisibleItemPosition();
            // The bound is lastItemPosition + 1 so the last visible item is also checked; the
            // first visible video with a bound ViewHolder wins.
            for (int i = firstItemPosition; i < lastItemPosition + 1; i++) {
                if (adapter.getListData().size() > 0) {
                    GrowthRecordBean item = adapter.getListData().get(i);
                    boolean isVideo = (item != null && item.isVideo());
                    if (isVideo) {
                        // 没有取到ViewHolder时继续找下一个可见的视频
                        GrowRecordViewHolder holder = (GrowRecordViewHolder) rvVaccine.findViewHolderForAdapterPosition(i);
                        if (holder != null) {
                            // Starting playback by clicking the play button runs the same path as
                            // a user tap, then the search stops.
                            holder.ivPlay.performClick();
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, int pos, GrowthRecordBean bean) {

    }

    @Override
    public void onRefreshFinish() {
        mRefreshLayout.finishRefreshing();
    }

    @Override
    public void onLoadMoreFinish() {
        mRefreshLayout.finishLoadmore();
    }

    @Override
    public void showGrowthList(List<GrowthRecordBean> list) {
        // When the first record is not dated today, an empty GrowthRecordBean is inserted at index
        // 0 as a placeholder row. An empty list also gets one, since isFistDataToday returns false
        // for it.
        boolean isAdd = isFistDataToday(list);
        if (!isAdd) {
            list.add(0, new GrowthRecordBean());
        }
        adapter.setData(list);
        ivLoad.setVisibility(View.GONE);
        llWu.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGrowthMoreList(List<GrowthRecordBean> list) {
        // Later pages are appended; no placeholder check is made, because only page 1 can carry
        // today's first item.
        adapter.addData(list);
    }

    @Override
    public void requestFail() {
        // A failed request shows the same panel as losing the network, which offers the reload
        // button.
        doDisConnectNetView();
    }

    @Override
    public void setPresenter(GrowthRecordPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_vaccine_info;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter's constructor attaches this fragment as its view; the returned instance is
        // not stored here, and mPresenter is assigned only through setPresenter.
        GrowthRecordPresenter.getInstance(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can be called before initView has created playerManager, hence the null check.
        // Hiding the page stops any playing video, and showing it again reattaches the texture
        // view.
        super.setUserVisibleHint(isVisibleToUser);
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
        // Mirrors setUserVisibleHint for activity resume and pause, acting only when some item is
        // playing.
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
        // Tears down the bus subscription, the player and any pending reload, so none of them can
        // call back into views that no longer exist.
        super.onDestroyView();
        if (observable1 != null) {
            RxBus.getInstance().unregister(EventConstant.TAG_GROWTH_RECORD_REFRESH, observable1);
            observable1 = null;
        }

        if (playerManager != null) {
            playerManager.release();
            playerManager = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * 判断第0条数据是否是当天的，不是当天的则由调用方添加一个item
     */
    public boolean isFistDataToday(List<GrowthRecordBean> list) {
        // Returns true only when the first record has a non-empty release date that
        // TimeUtil.IsToday reports as 0 (today). A ParseException leaves it false, so the caller
        // then inserts the placeholder.
        boolean isAdd = false;
        if (list != null && list.size() > 0) {
            String time = list.get(0).getReleaseDate();
            try {
                isAdd = !TextUtils.isEmpty(time) && TimeUtil.IsToday(time) == 0;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return isAdd;
    }
}
