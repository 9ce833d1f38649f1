/*
 * Shows the user's collected dynamics grouped by month and switches among four panels: loading
 * image, no-network panel, empty panel and the list. Network status LiveData drives loading: a
 * mobile or Wi-Fi status asks the presenter to refresh, and any other status shows the no-network
 * panel. onAttach creates the presenter with this fragment as its view. The presenter calls back
 * showRefreshData or showLoadMoreData with raw CollectionBean pages. getUseBean turns each page
 * into month groups for the adapter, and a load-more page whose first month matches the last shown
 * group is merged into it. Tapping a child opens the detail screen.
 */
package com.calvevan.usermodule.ui.me.collection.dynamic;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralledor.baselibrary.utils.NetworkUtil;
import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshLayout;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshListener;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.model.entities.CollectionUseBean;
import com.calvevan.usermodule.ui.dynamic.detail.DynamicDetailActivity;
import com.calvevan.usermodule.ui.me.collection.adapter.OnChildClickListener;
import com.melnovia.teach.R;
import com.melnovia.teach.app.AppApplication;
import com.melnovia.teach.model.CollectionBean;
import com.melnovia.teach.utils.NetworkStatusReceiver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.ralledor.opensourcelibrary.utils.UmengClicks;

public class DynamicCollectionFragment extends BaseFragment<DynamicCollectionPresenter> implements DynamicCollectionContract.View, RefreshListener, View.OnClickListener {
    private RecyclerView recyclerView;
    private DynamicCollectionAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * Time of the last accepted child click, used for a one-second click debounce.
     */
    private long lastClickT = 0;
    private LinearLayout llNo;
    private ImageView ivLoad;
    private LinearLayout llWu;
    /**
     * Created on the first reload tap and cleared in onDestroyView.
     */
    private Handler mHandler;

    public static DynamicCollectionFragment newInstance() {
        DynamicCollectionFragment fragment = new DynamicCollectionFragment();
        return fragment;
    }

    @Override
    protected void initView() {
        ivLoad = rootView.findViewById(R.id.iv_load);
        llWu = rootView.findViewById(R.id.ll_wu);
        recyclerView = rootView.findViewById(R.id.recycle_view);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        llNo = rootView.findViewById(R.id.ll_no);
        TextView tvReload = rootView.findViewById(R.id.tv_reload);
        tvReload.setOnClickListener(this);
        initRecycleView();
        initRefreshLayout();
        // Called after the views are looked up, because the status callback changes their
        // visibility.
        initNetStateView();
    }

    private void initNetStateView() {
        initReceiver();
    }

    private void doDisConnectNetView() {
        ivLoad.setVisibility(View.GONE);
        llWu.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        llNo.setVisibility(View.GONE);
    }

    private void doConnectNetView() {
        mPresenter.actionRefreshList();
    }

    private void initReceiver() {
        // Bound to the fragment's lifecycle, so the callback runs only while it is active: once
        // for the current status after it starts, then on each change.
        NetworkStatusReceiver.INSTANCE.getStatusLiveData().observe(this, (status) -> {
            if (status == NetworkStatusReceiver.Status.MOBILE || status == NetworkStatusReceiver.Status.WIFI) {
                doConnectNetView();
            } else {
                doDisConnectNetView();
            }
        });
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter starts with no groups; showRefreshData fills it through update.
        adapter = new DynamicCollectionAdapter(null, getActivity());
        adapter.setOnChildClickListener(new OnChildClickListener() {
            @Override
            public void onChildClick(View v, int groupPosition, int childPosition) {
                long currentTimeMillis = System.currentTimeMillis();
                // Example: a click accepted at 5000 ms blocks one at 5800 ms (800 is not over
                // 1000), and one at 6100 ms is accepted and becomes the new lastClickT.
                if (currentTimeMillis - lastClickT > 1000) {
                    lastClickT = currentTimeMillis;
                    ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_MY_COLLECT_DYNAMIC_DETAIL);

                    // Positions index straight into the adapter's current groups and their child
                    // lists.
                    List<CollectionUseBean> list = adapter.getmGroups();
                    DynamicDetailActivity.enterActivity(getActivity(),
                            list.get(groupPosition).collectionBeans.get(childPosition).getRelationId(),
                            2);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(this);
        // Pull-down refresh is off, so reloads come from network status changes and the reload
        // button.
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    public void setPresenter(DynamicCollectionPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        DynamicCollectionPresenter.getInstance(this);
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
    public void showRefreshData(List<CollectionBean> dynamicList) {
        // An empty or null first page shows the empty panel in place of the list.
        if (dynamicList == null || dynamicList.size() == 0) {
            llNo.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            ivLoad.setVisibility(View.GONE);
            llWu.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            llNo.setVisibility(View.GONE);
            ivLoad.setVisibility(View.GONE);
            llWu.setVisibility(View.GONE);
            List<CollectionUseBean> beans = getUseBean(dynamicList);
            // update replaces the groups with the new month grouping.
            if (adapter != null)
                adapter.update(beans);
        }
    }

    @Override
    public void showLoadMoreData(List<CollectionBean> dynamicList) {
        // An empty page tells the refresh layout there is no more data, and nothing is added.
        if (dynamicList == null || dynamicList.size() == 0) {
            refreshLayout.setNoData();
        }
        if (dynamicList != null && dynamicList.size() > 0) {
            List<CollectionUseBean> beans = getUseBean(dynamicList);
            // Reads the last shown group, so a non-empty refresh must already have filled the
            // adapter.
            List<CollectionUseBean> list = adapter.getmGroups();
            // The first month of the new page continues the last shown month: merge them
            if (list.get(list.size() - 1).getData().equals(beans.get(0).getData())) {
                List<CollectionBean> collectionBeans = list.get(list.size() - 1).getCollectionBeans();
                collectionBeans.addAll(beans.get(0).getCollectionBeans());
                list.get(list.size() - 1).setCollectionBeans(collectionBeans);
                // Example: shown groups are months A, B and the new page groups into B, C; B's
                // items join the last group and only C is added. With a single-month page the
                // sublist is empty.
                adapter.add(beans.subList(1, beans.size()));
            } else {
                adapter.add(beans);
            }
        }
    }

    @Override
    public void requestDataFail() {
        // A failed request shows the same panel as a lost connection.
        doDisConnectNetView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_collection_type;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPresenter.actionRefreshList();

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        mPresenter.actionLoadMore();
    }

    public List<CollectionUseBean> getUseBean(List<CollectionBean> userBeanList) {
        // Groups the items by month (the "yyyy-MM" prefix of the active time), keeping order
        Map<String, List<CollectionBean>> beans = new LinkedHashMap<>();
        List<CollectionUseBean> useBeans = new ArrayList<>();
        for (CollectionBean userBean : userBeanList) {
            // activeTime must be non-null and at least 7 characters long, or this throws. For a
            // value of the form "yyyy-MM-dd HH:mm" the key is "yyyy-MM".
            String s = (userBean.getActiveTime()).substring(0, 7);
            if (beans.containsKey(s)) {
                List<CollectionBean> list = beans.get(s);
                list.add(userBean);
                beans.put(s, list);
            } else {
                List<CollectionBean> list = new ArrayList<>();
                list.add(userBean);
                beans.put(s, list);
            }
        }
        // The LinkedHashMap yields keys in first-seen order, so groups follow the input order. A
        // month that reappears later is folded into its first group.
        Set<String> strings = beans.keySet();
        for (String s : strings) {
            CollectionUseBean collectionUseBean = new CollectionUseBean();
            collectionUseBean.setData(s);
            List<CollectionBean> list = beans.get(s);
            collectionUseBean.setCollectionBeans(list);
            useBeans.add(collectionUseBean);
        }
        return useBeans;
    }

    @Override
    public void onClick(View v) {
        // Shows the loading image, waits two seconds, then refreshes if connected or falls back to
        // the no-network panel.
        if (v.getId() == R.id.tv_reload) {
            ivLoad.setVisibility(View.VISIBLE);
            llWu.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            llNo.setVisibility(View.GONE);
            if (mHandler == null) {
                mHandler = new Handler();
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Connectivity is checked through the application context, not the fragment's.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHandler != null) {
            // Drops a pending reload so it cannot touch views after they are destroyed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
