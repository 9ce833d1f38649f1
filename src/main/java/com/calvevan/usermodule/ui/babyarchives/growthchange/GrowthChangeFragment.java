/*
 * Drives the growth change screen: it creates its presenter on attach, builds the title, pull
 * layout and list in initView, and lets the network status LiveData start a load whenever the
 * device is on Wi-Fi or mobile data. Pull to refresh asks for the previous page and load more asks
 * for the next. Results come back through showGrowthList, showGrowthMoreList and requestFail, and
 * three views take turns: the loading image, the no-network panel and the refresh layout.
 */
package com.calvevan.usermodule.ui.babyarchives.growthchange;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralledor.baselibrary.utils.NetworkUtil;
import com.ralledor.baselibrary.widget.title.TemTitleListener;
import com.ralledor.baselibrary.widget.title.TempTitleView;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshLayout;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshListener;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.model.entities.GrowthChangeBean;
import com.melnovia.teach.R;
import com.melnovia.teach.app.AppApplication;
import com.melnovia.teach.utils.NetworkStatusReceiver;

import java.util.List;

/**
 * * 成长变化
 **/
public class GrowthChangeFragment extends BaseFragment<GrowthChangePresenter> implements GrowthChangeContract.View, View.OnClickListener, RefreshListener, TemTitleListener {
    private TempTitleView titleView;

    private RecyclerView recyclerView;
    private GrowthChangeAdapter growthChangeAdapter;

    private RefreshLayout mRefreshLayout;
    private ImageView ivLoad;
    private LinearLayout llWu;
    /**
     * Created on the first reload click and cleared in onDestroyView, which also drops any pending
     * reload.
     */
    private Handler mHandler;

    public static GrowthChangeFragment newInstance() {
        return new GrowthChangeFragment();
    }

    @Override
    public void onClick(View view) {
        // Reload shows only the loading image and waits 2000 ms, then checks connectivity once: if
        // connected it starts a fresh first-page load, otherwise the no-network panel comes back.
        if (view.getId() == R.id.tv_reload) {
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
                            mPresenter.requestGrowthChangeList();
                        } else {
                            mRefreshLayout.setVisibility(View.GONE);
                            llWu.setVisibility(View.VISIBLE);
                            ivLoad.setVisibility(View.GONE);
                        }
                    }
            }, 2000);
        }
    }

    @Override
    public void titleClickBack() {
        getActivity().finish();
    }

    @Override
    public void titleClickMore() {


    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh steps back one page from the last loaded one instead of reloading page 0; see
        // requestGrowthChangeListLast.
        mPresenter.requestGrowthChangeListLast();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.requesrGrowthChangeListMore();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_vaccine_info;
    }

    @Override
    protected void initView() {
        ivLoad = rootView.findViewById(R.id.iv_load);
        titleView = rootView.findViewById(R.id.view_title);
        llWu = rootView.findViewById(R.id.ll_wu);
        rootView.findViewById(R.id.tv_reload).setOnClickListener(this);
        titleView.setOnTitleListener(this);
        titleView.setTitleText("成长变化");
        mRefreshLayout = rootView.findViewById(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshListener(this);
        initRecyclerView();
        initNetStateView();
    }

    private void initNetStateView() {
        initReceiver();
    }

    private void doDisConnectNetView() {
        ivLoad.setVisibility(View.GONE);
        llWu.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
    }

    private void doConnectNetView() {
        mPresenter.requestGrowthChangeList();
    }

    private void initReceiver() {
        // Removing earlier observers for this owner first keeps a repeated initView from
        // registering twice and loading twice per status change.
        NetworkStatusReceiver.INSTANCE.getStatusLiveData().removeObservers(this);
        // LiveData hands its latest status to a new observer once the fragment is started, so this
        // also triggers the first load; each later Wi-Fi or mobile status reloads from page 0.
        NetworkStatusReceiver.INSTANCE.getStatusLiveData().observe(this, status -> {
            //使用wifi或者移动网络，来控制(view)
            if(status == NetworkStatusReceiver.Status.MOBILE || status == NetworkStatusReceiver.Status.WIFI){
                doConnectNetView();
            }else{
               doDisConnectNetView();
            }
        });
    }

    private void initRecyclerView() {
        recyclerView = rootView.findViewById(R.id.rv_vaccine);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        growthChangeAdapter = new GrowthChangeAdapter(getActivity());


        recyclerView.setAdapter(growthChangeAdapter);
    }

    @Override
    public void setPresenter(GrowthChangePresenter presenter) {
        // mPresenter is set only here; onAttach builds the presenter but does not store it.
        mPresenter = presenter;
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
    public void showGrowthList(List<GrowthChangeBean> growthChangeBeanList) {
        // A null list leaves the views as they are; an empty one still hides the loading and
        // no-network views and shows the list.
        if (growthChangeBeanList != null) {
            growthChangeAdapter.setGrowthChangeBeanList(growthChangeBeanList);
            ivLoad.setVisibility(View.GONE);
            llWu.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showGrowthMoreList(List<GrowthChangeBean> growthChangeBeanList) {
        if (growthChangeBeanList != null) {
            growthChangeAdapter.addGrowthChangeBeanList(growthChangeBeanList);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The instance is not kept here; the presenter's constructor attaches this view.
        GrowthChangePresenter.getInstance(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending reload so it cannot touch views after they are gone, and clears the
        // handler so the next reload click makes a new one.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void requestFail() {
        // A failed load shows the same no-network panel as a lost connection.
        doDisConnectNetView();
    }
}
