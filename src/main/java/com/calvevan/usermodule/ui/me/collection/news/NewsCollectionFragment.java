/*
 * Hosts the collected-news list and switches among four views: a loading indicator, a no-network
 * panel, an empty panel and the refreshable list. Three triggers ask the presenter to refresh:
 * network status from NetworkStatusReceiver, an RxBus event and the reload button. The presenter
 * answers through showRefreshData or showLoadMoreData with flat CollectionBean lists. getUseBean
 * turns each flat list into groups for NewsCollectionAdapter, which displays them and merges them
 * across pages. The delayed reload Handler and the RxBus subscription are released in
 * onDestroyView.
 */
package com.calvevan.usermodule.ui.me.collection.news;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.ralledor.baselibrary.utils.NetworkUtil;
import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshLayout;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshListener;
import com.calvevan.corecomponent.base.baserx.RxBus;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.model.entities.CollectionUseBean;
import com.calvevan.usermodule.ui.course.newsdt.NewsDetailActivity;
import com.calvevan.usermodule.ui.me.collection.adapter.OnChildClickListener;
import com.melnovia.teach.R;
import com.melnovia.teach.app.AppApplication;
import com.melnovia.teach.model.CollectionBean;
import com.melnovia.teach.utils.NetworkStatusReceiver;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import com.ralledor.opensourcelibrary.utils.UmengClicks;
import com.calvevan.corecomponent.constants.EventConstant;

/**
 * 图文收藏
 */

public class NewsCollectionFragment extends BaseFragment<NewsCollectionPresenter> implements NewsCollectionContract.View,
        RefreshListener, View.OnClickListener {

    private RecyclerView recyclerView;

    private NewsCollectionAdapter adapter;

    private RefreshLayout refreshLayout;
    /**
     * Time of the last accepted child click, used by the one-second click throttle.
     */
    private long lastClickT = 0;
    private LinearLayout llWu;

    private LinearLayout llNo;

    private ImageButton ivLoad;
    private Handler mHandler;
    /**
     * Stays true until the first successful refresh. While it is true, onRefreshFinish shows the
     * no-network panel, so a failed first load ends on that panel.
     */
    private boolean isFail = true ;
    /**
     * Kept so that onDestroyView can unregister this subscription from RxBus.
     */
    private Observable<Object> observable;

    public static NewsCollectionFragment newInstance() {
        return new NewsCollectionFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_collection_type;
    }

    @Override
    protected void initView() {
        ivLoad = rootView.findViewById(R.id.iv_load);
        llWu = rootView.findViewById(R.id.ll_wu);
        recyclerView = rootView.findViewById(R.id.recycle_view);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        llNo = rootView.findViewById(R.id.ll_no);
        rootView.findViewById(R.id.tv_reload).setOnClickListener(this);
        initRecycleView();
        initRefreshLayout();
        initNetStateView();
        intEvent();
    }

    private void initNetStateView() {
        initReceiver();
    }

    /**
     * Shows only the no-network panel and hides the loading, list and empty views. It is used both
     * when the connection is lost and when a request fails.
     */
    private void doDisConnectNetView() {
        ivLoad.setVisibility(View.GONE);
        llWu.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        llNo.setVisibility(View.GONE);
    }

    private void doConnectNetView() {
        mPresenter.actionRefreshList();
    }

    private void intEvent() {
        // Any event posted under this tag asks the presenter to refresh the list, so code
        // elsewhere can trigger a reload of this screen.
        observable = RxBus.getInstance().register(EventConstant.TAG_REFRESH_MY_COLLECTION_NEWS);
        observable.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.actionRefreshList();
            }
        });
    }

    private void initReceiver() {
        // The fragment is the lifecycle owner, so status updates stop reaching this observer when
        // the fragment goes away. A mobile or Wi-Fi status requests a refresh; any other status
        // shows the no-network panel.
        NetworkStatusReceiver.INSTANCE.getStatusLiveData().observe(this, (status) -> {
            if (status == NetworkStatusReceiver.Status.MOBILE || status == NetworkStatusReceiver.Status.WIFI){
                doConnectNetView();
            }else {
                doDisConnectNetView();
            }
        });
    }

    @Override
    public void setPresenter(NewsCollectionPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Creates a presenter attached to this view. The return value is not kept here; mPresenter
        // is assigned in setPresenter.
        NewsCollectionPresenter.getInstance(this);
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter starts with no groups and is filled when showRefreshData calls update.
        adapter = new NewsCollectionAdapter(null, getActivity());
        adapter.setOnChildClickListener(new OnChildClickListener() {
            @Override
            public void onChildClick(View view, int groupPosition, int childPosition) {
                long nowTime = System.currentTimeMillis();
                // 设置两次点击间隔大于1秒时，才允许有效点击
                if (nowTime - lastClickT > 1000L) {
                    //友盟click69
                    ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_MY_COLLECT_DETAIL);
                    // Looks up the clicked item by group and child index and opens its detail
                    // screen with its relation id. lastClickT moves only on an accepted click, so
                    // a burst of taps opens one screen.
                    CollectionBean bean = adapter.getmGroups().get(groupPosition).collectionBeans.get(childPosition);
                    NewsDetailActivity.enterActivity(getActivity(), String.valueOf(bean.getRelationId()), 1);
                    lastClickT = nowTime;
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(this);
        // The pull-to-refresh gesture is switched off, so refreshes come from the network, event
        // and reload triggers.
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    public void onRefreshFinish() {
        if (isFail){
            ivLoad.setVisibility(View.GONE);
            llWu.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            llNo.setVisibility(View.GONE);
        }
        refreshLayout.finishRefreshing();
    }

    @Override
    public void onLoadMoreFinish() {
        refreshLayout.finishLoadmore();
    }

    @Override
    public void showRefreshData(List<CollectionBean> list) {
        // Any successful refresh clears isFail, whether or not it returned items.
        isFail = false ;
        // An empty first page shows the empty panel. Otherwise the list view is shown, and the
        // grouped items are handed to adapter.update.
        if (list == null || list.size() == 0) {
            llWu.setVisibility(View.GONE);
            llNo.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            ivLoad.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            llNo.setVisibility(View.GONE);
            llWu.setVisibility(View.GONE);
            ivLoad.setVisibility(View.GONE);
            List<CollectionUseBean> useBeans = getUseBean(list);
            if (adapter != null) {
                adapter.update(useBeans);
            }
        }
    }

    @Override
    public void showLoadMoreData(List<CollectionBean> list) {
        // An empty page marks the end of the list with setNoData. A non-empty page is grouped and
        // passed to adapter.add, which joins its first group onto the last shown group when their
        // keys match.
        if (list == null || list.size() == 0) {
            refreshLayout.setNoData();
        }
        if (list != null && list.size() > 0) {
            List<CollectionUseBean> useBeans = getUseBean(list);
            List<CollectionUseBean> mGroups = adapter.getmGroups();
            String adapterDate = mGroups.get(mGroups.size() - 1).getData();
            String nextData = useBeans.get(0).getData();
            adapter.add(useBeans);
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

    /**
     * Builds the adapter's group list, and each active time must have at least seven characters.
     * The LinkedHashMap keeps groups in order of first appearance and keeps list order within each
     * group. For example, items keyed X, Y, X give [X: first, third] followed by [Y: second].
     */
    public List<CollectionUseBean> getUseBean(List<CollectionBean> list) {
        Map<String, List<CollectionBean>> map = new LinkedHashMap<>();
        String time = "";
        List<CollectionUseBean> useBeans = new ArrayList<>();
        for (CollectionBean bean : list) {
            // group by the first 7 characters of the active time
            time = bean.getActiveTime().substring(0, 7);
            if (map.containsKey(time)) {
                List<CollectionBean> collectionBeans = map.get(time);
                collectionBeans.add(bean);
                map.put(time, collectionBeans);
            } else {
                List<CollectionBean> collectionBeans = new ArrayList<>();
                collectionBeans.add(bean);
                map.put(time, collectionBeans);
            }
        }
        for (String date : map.keySet()) {
            CollectionUseBean bean = new CollectionUseBean();
            bean.setData(date);
            bean.setCollectionBeans(map.get(date));
            useBeans.add(bean);
        }
        return useBeans;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes any pending delayed reload so it cannot touch views after they are gone. The
        // RxBus subscription is then unregistered so later events no longer reach the presenter
        // for this view.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (observable != null) {
            RxBus.getInstance().unregister(EventConstant.TAG_REFRESH_MY_COLLECTION_NEWS, observable);
            observable = null;
        }
    }

    @Override
    public void onClick(android.view.View v) {
        if (v.getId() == R.id.tv_reload) {
            // Reload shows the loading indicator and checks connectivity two seconds later. If
            // connected, it requests a refresh; if not, it brings back the no-network panel.
            ivLoad.setVisibility(View.VISIBLE);
            llWu.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            llNo.setVisibility(View.GONE);
            // The Handler is created once and reused for later reloads; onDestroyView clears it.
            if (mHandler == null) {
                mHandler = new Handler();
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (NetworkUtil.isConnected(AppApplication.sInstance)) {
                        mPresenter.actionRefreshList();
                    } else {
                        ivLoad.setVisibility(View.GONE);
                        llWu.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                        llNo.setVisibility(View.GONE);
                    }
                }
            }, 2000);
        }
    }
}
