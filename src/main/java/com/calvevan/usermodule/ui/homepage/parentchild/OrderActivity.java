/*
 * Shows the user's orders as a paged, pull-to-refresh list, and switches between a loading image,
 * an offline/failure panel and an empty panel by changing their visibility. initView wires the
 * views and listeners, then calls initNetStateView, which checks connectivity and either shows the
 * loading image and calls onRequestListService or shows the offline panel. Each request fetches
 * the page held in pageIndex: page 1 replaces the list through showRefreshData, and later pages
 * are appended through showLoadMoreData. pageIndex moves forward only on success. Pull-to-refresh
 * resets it to 1, while load-more reuses it. The call entry opens a confirm dialog that dials a
 * number taken from resources.
 */
package com.calvevan.usermodule.ui.homepage.parentchild;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralledor.baselibrary.utils.NetworkUtil;
import com.ralledor.baselibrary.utils.ToastUtil;
import com.ralledor.baselibrary.widget.title.TemTitleListener;
import com.ralledor.baselibrary.widget.title.TempTitleView;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshLayout;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshListener;
import com.calvevan.corecomponent.base.list.RecyclerViewItemClickListener;
import com.calvevan.corecomponent.widget.dialog.ComfirmDialog;
import com.calvevan.usermodule.ui.OrderDefaitActivity;
import com.calvevan.usermodule.util.ThirdPayUtils;
import com.melnovia.teach.R;
import com.melnovia.teach.app.AppApplication;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.OrderPageBean;
import com.melnovia.teach.model.OrderPageListBean;
import com.melnovia.teach.ui.BaseActivity;
import com.melnovia.teach.utils.stats.StatsHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 订单列表页面
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener, RefreshListener, TemTitleListener {

    /**
     * Offline/failure panel, shown when there is no connection or page 1 fails; tapping it runs
     * the connectivity check again, which reloads.
     */
    private LinearLayout ll_wu;
    /**
     * Loading image, made visible only by initNetStateView when connected and hidden again by
     * every outcome of showRefreshData and requestDataFail.
     */
    private ImageView ivLoad;

    /**
     * Page to request next, starting at 1. A successful response increments it, so after page 1
     * loads it holds 2 and a load-more asks for page 2. A failure leaves it unchanged, so a retry
     * asks for the same page.
     */
    private int pageIndex = 1;

    private RecyclerView rvModuleCourse;

    /**
     * Created lazily on the first non-empty page 1, so it stays null until one arrives.
     */
    private OrderAdapter mOrderAdapter;
    RefreshLayout refreshLayout;


    ViewGroup ll_callPerson;
    /**
     * Empty-state panel, shown when page 1 comes back null or empty.
     */
    ViewGroup ll_noDate;
    View tv_noDate_GoBtn;

    /**
     * The sourceName extra is read back in onResume and reported as an exposure.
     */
    public static void enterActivity(Context context, String sourceName) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("sourceName", sourceName);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }


    @Override
    public void initView() {
        ((TempTitleView) findViewById(R.id.temp_title)).setOnTitleListener(this);
        ivLoad = findViewById(R.id.iv_load);
        ll_wu = findViewById(R.id.ll_wu);
        findViewById(R.id.tv_noDate_GoBtn).setOnClickListener(this);
        ll_wu.setOnClickListener(this);
        findViewById(R.id.tv_reload).setOnClickListener(this);

        rvModuleCourse = findViewById(R.id.rv_module_course);
        refreshLayout = findViewById(R.id.refresh_layout);
        ll_callPerson = findViewById(R.id.ll_callPerson);
        ll_noDate = findViewById(R.id.ll_noDate);
        tv_noDate_GoBtn = findViewById(R.id.tv_noDate_GoBtn);
        tv_noDate_GoBtn.setOnClickListener(this);
        ll_callPerson.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        rvModuleCourse.setLayoutManager(manager);
        rvModuleCourse.setNestedScrollingEnabled(false);
        rvModuleCourse.setFocusableInTouchMode(false);
        // Request focus only after focusable-in-touch-mode is turned off, as the order here
        // requires.
        rvModuleCourse.requestFocus();

        refreshLayout.setOnRefreshListener(this);
        // Runs last so that the views and the refresh listener are set before the first request's
        // callbacks can touch them.
        initNetStateView();

    }


    @Override
    public void onClick(View view) {
        // Both the offline panel and the reload button re-run initNetStateView; after a page-1
        // failure pageIndex is still 1, so the retry reloads the first page.
        if (view.getId() == R.id.tv_noDate_GoBtn) {
            // 空数据按钮不做处理
        } else if (view.getId() == R.id.ll_callPerson) {
            // The same resource string is both shown in the dialog and passed to callPhone.
            String phoneNum = getResources().getString(R.string.phoneNum);

            mDialogFactory.showComfirmDialog(phoneNum, "取消", "呼叫", new ComfirmDialog.OnPosNegClickListener() {
                @Override
                public void posClickListener() {
                    // Each dialog button dismisses the dialog by the ComfirmDialog simple class
                    // name before acting.
                    mDialogFactory.dismiss(ComfirmDialog.class.getSimpleName());
                    ThirdPayUtils.newInstance().callPhone(OrderActivity.this, phoneNum);
                }

                @Override
                public void negClickListener() {
                    mDialogFactory.dismiss(ComfirmDialog.class.getSimpleName());
                }
            });
        } else if (view.getId() == R.id.ll_wu || view.getId() == R.id.tv_reload) {
            initNetStateView();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the response go through showRefreshData, which replaces the list
        // instead of appending to it.
        pageIndex = 1;
        onRequestListService();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests whatever page the last success left in pageIndex.
        onRequestListService();

    }

    public void onRefreshFinish() {
        refreshLayout.finishRefreshing();
    }

    public void onLoadMoreFinish() {
        refreshLayout.finishLoadmore();
    }


    /**
     * A non-empty list hides all three state views. On the first call it builds the adapter and
     * sets a click handler that opens the order detail screen. On later calls it swaps the data. A
     * null or empty list shows the empty panel and leaves any existing adapter data as it is.
     */
    public void showRefreshData(List<OrderPageBean> courseModuleBeanList) {
        if (courseModuleBeanList != null && courseModuleBeanList.size() > 0){
            ll_wu.setVisibility(View.GONE);
            ivLoad.setVisibility(View.GONE);
            ll_noDate.setVisibility(View.GONE);
            if (mOrderAdapter == null) {
                mOrderAdapter = new OrderAdapter(this);
                mOrderAdapter.setData(courseModuleBeanList);
                mOrderAdapter.setItemClickListener(new RecyclerViewItemClickListener<OrderPageBean>() {
                    @Override
                    public void onItemClick(View view, int position, OrderPageBean item) {
                        // goodsType and id are turned into strings by concatenating them with an
                        // empty string before they are passed on.
                        OrderDefaitActivity.enterActivity(OrderActivity.this, item.getOrderNo(), item.getGoodsType() + "", item.getId() + "");
                    }
                });
                rvModuleCourse.setAdapter(mOrderAdapter);
            } else {
                mOrderAdapter.setData(courseModuleBeanList);
            }
        }else{
            ll_noDate.setVisibility(View.VISIBLE);
            ll_wu.setVisibility(View.GONE);
            ivLoad.setVisibility(View.GONE);
        }

    }

    @Override
    protected void netReConnected() {
        super.netReConnected();

    }

    /**
     * Expects mOrderAdapter to already exist from an earlier non-empty page 1. A null or empty
     * page tells the refresh layout that there is no more data.
     */
    public void showLoadMoreData(List<OrderPageBean> courseModuleBeanList) {
        if (courseModuleBeanList != null && courseModuleBeanList.size() > 0) {
            mOrderAdapter.addData(courseModuleBeanList);
        } else {
            refreshLayout.setNoData();
        }

    }


    /**
     * Reached only for page-1 failures, so the user gets the tappable retry panel instead of a
     * blank list.
     */
    public void requestDataFail() {
        ll_wu.setVisibility(View.VISIBLE);
        ivLoad.setVisibility(View.GONE);
        ll_noDate.setVisibility(View.GONE);
    }

    private void initNetStateView() {
        // Connectivity is checked through the application instance, not through this activity.
        boolean connected = NetworkUtil.isConnected(AppApplication.sInstance);
        if (connected) {
            ll_wu.setVisibility(View.GONE);
            ivLoad.setVisibility(View.VISIBLE);
            ll_noDate.setVisibility(View.GONE);
            onRequestListService();

        } else {
            ll_wu.setVisibility(View.VISIBLE);
            ivLoad.setVisibility(View.GONE);
            ll_noDate.setVisibility(View.GONE);
        }
    }

    @Override
    public void titleClickBack() {
        finish();
    }

    @Override
    public void titleClickMore() {
    }


    protected void onRequestListService() {
        // Runs on the io scheduler and delivers both callbacks on the main thread. The disposable
        // is handed to addDisposable, which ties it to the activity.
        Disposable subscription = ServerApi.INSTANCE.obtain()
                .myOrder(pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OrderPageListBean>() {
                    @Override
                    public void accept(OrderPageListBean orderPageListBean) throws Exception {
                        // pageIndex is read when the response arrives and decides whether the page
                        // replaces or extends the list.
                        if (pageIndex == 1) {
                            showRefreshData(orderPageListBean.getList());
                        } else {
                            showLoadMoreData(orderPageListBean.getList());
                        }
                        // Incremented after display, so the next load-more fetches the following
                        // page.
                        pageIndex++;
                        // Both finish calls run whichever gesture started the request, so neither
                        // indicator keeps spinning.
                        onRefreshFinish();
                        onLoadMoreFinish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        // A page-1 failure swaps in the failure panel. A later-page failure keeps
                        // the current list and only shows a toast.
                        if (pageIndex == 1) {
                            requestDataFail();
                        } else {
                            onLoadMoreFinish();
                            ToastUtil.showShort("加载失败");
                        }
                        onRefreshFinish();
                        onLoadMoreFinish();
                    }
                });
        addDisposable(subscription);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so each return to the screen is reported again.
        String sourceName = getIntent().getStringExtra("sourceName");
        StatsHelper.INSTANCE.onExposure(sourceName);
    }


}
