/*
 * Shows every collected item of the user in an ExpandableListView, grouped by the first seven
 * characters of each item's active time. It switches among four sibling views: the loading
 * indicator ivLoad, the failure view llWu, the list inside refreshLayout and the empty view llNo.
 * A network-status LiveData starts a presenter refresh when the status is MOBILE or WIFI and shows
 * the failure view otherwise. The presenter answers with showRefreshData for page one or
 * showLoadMoreData for later pages, then calls onRefreshFinish and onLoadMoreFinish. The reload
 * button shows the loading indicator and retries after two seconds if connected.
 */
package com.calvevan.usermodule.ui.me.collection.all;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.ralledor.baselibrary.utils.NetworkUtil;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshLayout;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshListener;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.melnovia.teach.R;
import com.melnovia.teach.app.AppApplication;
import com.melnovia.teach.model.CollectionBean;
import com.melnovia.teach.utils.NetworkStatusReceiver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AllCollectionFragment extends BaseFragment<AllCollectionPresenter> implements AllCollectionContract.View, RefreshListener, View.OnClickListener {

    private ExpandableListView expandableListView;
    private AllCollectionExAdapter mAdapter;

    private RefreshLayout refreshLayout;

    private Handler mHandler;
    private LinearLayout llNo;
    private ImageButton ivLoad;
    private LinearLayout llWu;
    /**
     * Stays true until the first showRefreshData call, and while true onRefreshFinish forces the
     * failure view. The presenter calls showRefreshData before onRefreshFinish, so a successful
     * first page clears this flag in time.
     */
    private boolean isFail = true;

    public AllCollectionFragment() {
    }

    public static AllCollectionFragment newInstance() {
        return new AllCollectionFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_all;
    }


    @Override
    protected void initView() {
        ivLoad = rootView.findViewById(R.id.iv_load);
        llWu = rootView.findViewById(R.id.ll_wu);
        expandableListView = rootView.findViewById(R.id.expandable_list_view);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        llNo = rootView.findViewById(R.id.ll_no);


        rootView.findViewById(R.id.tv_reload).setOnClickListener(this);
        initExpandableListView();
        initRefreshLayout();
        initNetStateView();

    }

    private void initNetStateView() {
        // 初始化监听网络状态
        initReceiver();
    }

    /**
     * Leaves only the failure view on screen; used when the network is lost and when a request
     * fails.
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

    /**
     * 初始化监听网络状态
     */
    private void initReceiver() {
        // Bound to the fragment's lifecycle, so updates arrive only while it is active and the
        // observer is removed when the fragment is destroyed. Any status other than MOBILE or
        // WIFI, including null, shows the failure view.
        NetworkStatusReceiver.INSTANCE.getStatusLiveData().observe(this, status -> {
            if (status == NetworkStatusReceiver.Status.MOBILE || status == NetworkStatusReceiver.Status.WIFI) {
                doConnectNetView();
            } else {
                doDisConnectNetView();
            }
        });
    }

    private void initExpandableListView() {
        //设置隐藏extListview默认的图标

        expandableListView.setGroupIndicator(null);
    }

    /**
     * The listener stays registered so onLoadMore can pass paging to the presenter; only the
     * pull-down refresh gesture is switched off.
     */
    private void initRefreshLayout() {
        // 设置下拉刷新监听器
        refreshLayout.setOnRefreshListener(this);
        // 禁用刷新
        refreshLayout.setEnableRefresh(false);
    }


    @Override
    public void setPresenter(AllCollectionPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Builds a presenter bound to this view; the returned object is not stored here, and
        // mPresenter is only assigned in setPresenter.
        AllCollectionPresenter.getInstance(this);

    }

    @Override
    public void onRefreshFinish() {
        // Before any successful refresh, finishing a refresh leaves the failure view on screen
        // instead of an empty list area.
        if (isFail) {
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
    public void showRefreshData(List<CollectionBean> collectionBeanList) {
        isFail = false;
        if (collectionBeanList != null && collectionBeanList.size() != 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            llNo.setVisibility(View.GONE);
            ivLoad.setVisibility(View.GONE);
            llWu.setVisibility(View.GONE);
            // Each refresh builds a fresh adapter, so rows from earlier pages are dropped and the
            // list starts over from this page.
            mAdapter = new AllCollectionExAdapter(getActivity());

            //为适配器添加数据

            mAdapter.setData(getUseBean(collectionBeanList));

            // Groups and dates come from the same list with the same key and order, so position i
            // in both refers to the same period.
            mAdapter.setDates(getDateBean(collectionBeanList));

            //设置ExpandableListView的适配器

            expandableListView.setAdapter(mAdapter);

            // Right after setAdapter every group is collapsed, so the count equals the number of
            // groups and each one gets expanded.
            int groupSize = expandableListView.getCount();
            for (int i = 0; i < groupSize; i++) {
                expandableListView.expandGroup(i);
            }

        } else {
            llNo.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            ivLoad.setVisibility(View.GONE);
            llWu.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadMoreData(List<CollectionBean> collectionBeanList) {
        // Relies on mAdapter having been created by an earlier non-empty showRefreshData; the
        // presenter calls this only for pages after the first.
        if (collectionBeanList != null && collectionBeanList.size() != 0) {
            List<String> dateBean = getDateBean(collectionBeanList);
            List<String> dates = mAdapter.getDates();
            // Adds only keys not yet present, keeping their order, so a period that continues from
            // the previous page keeps its one entry. Example: existing [k1, k2] and new keys [k2,
            // k3] give [k1, k2, k3].
            for (String s : dateBean) {
                if (!dates.contains(s)) {
                    dates.add(s);
                }
            }
            mAdapter.setDates(dates);
            mAdapter.addData(getUseBean(collectionBeanList));
        } else {
            // An empty later page tells the refresh layout there is nothing more to load.
            refreshLayout.setNoData();
        }

    }

    @Override
    public void requestDataFail() {
        doDisConnectNetView();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        this.mPresenter.actionRefreshList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        this.mPresenter.actionLoadMore();
    }

    /**
     * Groups beans by the first seven characters of getActiveTime, in order of first appearance,
     * keeping each bean's order within its group. Example: beans A, B, C with keys k1, k2, k1 give
     * [[A, C], [B]]. Each activeTime must be non-null and at least seven characters long or
     * substring throws; an empty list gives an empty result.
     */
    public List<List<CollectionBean>> getUseBean(List<CollectionBean> list) {
        LinkedHashMap<String, List<CollectionBean>> linkedHashMap = new LinkedHashMap<>();
        List<List<CollectionBean>> lists = new ArrayList<>();
        for (CollectionBean bean : list) {
            String substring = bean.getActiveTime().substring(0, 7);
            if (!linkedHashMap.containsKey(substring)) {
                List<CollectionBean> collectionBeans = new ArrayList<>();
                collectionBeans.add(bean);
                linkedHashMap.put(substring, collectionBeans);
            } else {
                List<CollectionBean> collectionBeans1 = linkedHashMap.get(substring);
                collectionBeans1.add(bean);
                linkedHashMap.put(substring, collectionBeans1);
            }
        }
        for (String key : linkedHashMap.keySet()) {
            List<CollectionBean> value = linkedHashMap.get(key);
            lists.add(value);
        }
        return lists;
    }

    /**
     * Returns the distinct keys in the same order getUseBean uses for its groups; for keys k1, k2,
     * k1 it returns [k1, k2].
     */
    public List<String> getDateBean(List<CollectionBean> list) {
        LinkedHashMap<String, List<CollectionBean>> linkedHashMap = new LinkedHashMap<>();
        List<String> lists1 = new ArrayList<>();
        for (CollectionBean bean : list) {
            String substring = bean.getActiveTime().substring(0, 7);
            if (!linkedHashMap.containsKey(substring)) {
                List<CollectionBean> collectionBeans = new ArrayList<>();
                collectionBeans.add(bean);
                linkedHashMap.put(substring, collectionBeans);
            } else {
                List<CollectionBean> collectionBeans1 = linkedHashMap.get(substring);
                collectionBeans1.add(bean);
                linkedHashMap.put(substring, collectionBeans1);
            }
        }
        for (String key : linkedHashMap.keySet()) {
            String s = key;
            lists1.add(s);
        }
        return lists1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHandler != null) {
            // Drops a pending delayed reload so its Runnable does not touch the views after they
            // are destroyed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reload:
                //重新加载数据
                ivLoad.setVisibility(View.VISIBLE);
                llWu.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
                llNo.setVisibility(View.GONE);
                // Created lazily with the no-argument constructor, which binds it to the current
                // thread's Looper, here the main thread that delivers clicks.
                if (mHandler == null)
                    mHandler = new Handler();
                // The loading indicator stays up for two seconds; then the connection is checked
                // again and either a refresh starts or the failure view comes back.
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
                }, 2000L);
                break;
            default:
                break;
        }
    }
}
