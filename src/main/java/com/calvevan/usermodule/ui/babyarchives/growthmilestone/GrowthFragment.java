/*
 * Drives the milestone screen: it observes network status, asks the presenter for the first page
 * when connected, and switches between a loading image, a no-network panel and the refreshable
 * list. Tapping an unfinished milestone stores its id and opens a year-month-day picker; a chosen
 * day that passes the date checks goes to the presenter to save, and a successful save reloads
 * page one. The presenter reports back through the contract callbacks, which update the adapter
 * and close the refresh or load-more indicator.
 */
package com.calvevan.usermodule.ui.babyarchives.growthmilestone;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ralledor.baselibrary.utils.NetworkUtil;
import com.ralledor.baselibrary.utils.TimeUtil;
import com.ralledor.baselibrary.utils.ToastUtil;
import com.ralledor.baselibrary.widget.title.TemTitleListener;
import com.ralledor.baselibrary.widget.title.TempTitleView;
import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshLayout;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshListener;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.model.entities.GrowthLandmarksBean;
import com.calvevan.corecomponent.model.entities.GrowthLandmarksInfo;
import com.calvevan.usermodule.ui.lookatvideo.lookvideoindex.IndexItem.IndexItemListener;
import com.melnovia.teach.R;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.app.AppApplication;
import com.melnovia.teach.utils.NetworkStatusReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import com.ralledor.opensourcelibrary.utils.UmengClicks;

//成长里程碑
public class GrowthFragment extends BaseFragment<GrowthPresenter> implements GrowthContract.View,
        View.OnClickListener,
        RefreshListener, TemTitleListener, IndexItemListener<GrowthLandmarksBean> {


    private GrowthAdapter growthAdapter;
    private RefreshLayout mRefreshLayout;
    private RecyclerView recyclerView;

    private TempTitleView titleView;

    //无网络
    private ImageView ivLoad;
    private LinearLayout llWu;
    /**
     * Created lazily on the first reload tap and cleared in onDestroyView, so a pending delayed
     * check ends with the view.
     */
    private Handler mHandler;

    /**
     * 显示时间
     */
    private TimePickerView pvTime;
    /**
     * Id of the milestone last tapped, read later when the picker's date is confirmed; each tap
     * overwrites it.
     */
    private String id;

    public static GrowthFragment newInstance() {
        GrowthFragment fragment = new GrowthFragment();
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reload shows only the loading image, then after a 2000 ms delay either requests page
            // one or, if still offline, brings back the no-network panel.
            case R.id.tv_reload:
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
                            mPresenter.requestGrowthLandmarksList();
                        } else {
                            ivLoad.setVisibility(View.GONE);
                            llWu.setVisibility(View.VISIBLE);
                            mRefreshLayout.setVisibility(View.GONE);
                        }
                    }
                }, 2000);
                break;

        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPresenter.requestGrowthLandmarksList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        mPresenter.requesrGrowthLandmarksListMore();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_vaccine_info;
    }

    /**
     * Views, the list and the picker are set up before the network observer is registered, because
     * the observer's callbacks use them.
     */
    protected void initView() {
        ivLoad = rootView.findViewById(R.id.iv_load);
        llWu = rootView.findViewById(R.id.ll_wu);
        rootView.findViewById(R.id.tv_reload).setOnClickListener(this);
        titleView = rootView.findViewById(R.id.view_title);
        titleView.setOnTitleListener(this);
        titleView.setTitleText("成长里程碑");

        mRefreshLayout = rootView.findViewById(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshListener(this);
        initRecyclerView();
        initTimePicker();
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
        mPresenter.requestGrowthLandmarksList();
    }

    private void initReceiver() {
        // Removing earlier observers first keeps repeated calls from stacking several observers
        // that would each fire a request on every status change.
        NetworkStatusReceiver.INSTANCE.getStatusLiveData().removeObservers(this);
        NetworkStatusReceiver.INSTANCE.getStatusLiveData()
                .observe(this, status -> {
                    // Any status other than MOBILE or WIFI counts as offline; every connected
                    // status, including a repeated one, reloads page one.
                    if (status != NetworkStatusReceiver.Status.MOBILE && status != NetworkStatusReceiver.Status.WIFI) {
                        doDisConnectNetView();
                    } else {
                        doConnectNetView();
                    }
                });
    }

    private void initRecyclerView() {
        recyclerView = rootView.findViewById(R.id.rv_vaccine);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(true);
        growthAdapter = new GrowthAdapter(getActivity());
        growthAdapter.setListener(this);
        recyclerView.setAdapter(growthAdapter);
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
    public void showGrowthList(List<GrowthLandmarksInfo> list) {
        // A null or empty first page changes nothing, so whichever panel was showing stays
        // visible.
        if (list != null && list.size() > 0) {
            growthAdapter.setGrowthLandmarks(list);
            ivLoad.setVisibility(View.GONE);
            llWu.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showGrowthMoreList(List<GrowthLandmarksInfo> list) {
        if (list != null && list.size() > 0) {
            // Passes the page to setGrowthLandmarks, which replaces the adapter's rows with this
            // page.
            growthAdapter.setGrowthLandmarks(list);
        }
    }

    @Override
    public void showGrowthSaveSuccess() {
        ToastUtil.showShort("成功了");
        // Reloads from page one so the saved milestone is redrawn with its achieved date.
        mPresenter.requestGrowthLandmarksList();
    }


    @Override
    public void requestFail() {
        // A failed request is shown with the same panel as having no network.
        doDisConnectNetView();
    }


    @Override
    public void setPresenter(GrowthPresenter growthPresenter) {
        mPresenter = growthPresenter;
    }


    @Override
    public void titleClickBack() {
        ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_GROWTH_MILESTONE_BACK);
        getActivity().finish();
    }

    @Override
    public void titleClickMore() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The returned presenter is not stored here; mPresenter is assigned only in setPresenter.
        GrowthPresenter.getInstance(this);
    }

    @Override
    public void onItemClick(View view, int position, GrowthLandmarksBean data) {
        // In the shown adapters this is reached only from unfinished milestones, so the picker
        // sets a date for a milestone not yet achieved.
        if (data != null) {

            id = data.getId();
            pvTime.show(view);
        }
    }

    private void initTimePicker() {
        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Takes the part before the first space of the current time string as today's
                // date, to compare with the chosen day formatted by getTime.
                String[] split = TimeUtil.currentTime1().split(" ");
                if (TimeUtil.compara2Time(getTime(date), split[0])) {
                    // Saving also needs a logged-in account and a compara3Time check of the baby's
                    // birthday against the chosen day; a logged-out user gets the not-yet-born
                    // toast as well.
                    if (AccountManager.INSTANCE.getLoggedIn() && TimeUtil.compara3Time(AccountManager.INSTANCE.getBaby().getValue().getBirthday(),getTime(date))) {
                        mPresenter.getGrowthLandmarksForUserSave(id, getTime(date));
                    } else {
                        ToastUtil.showShort("宝宝还没出生哦！");
                    }

                } else {
                    ToastUtil.showShort("不可选择将来时间！");
                }
            }
        }).setTitleText("达成时间")
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {

                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .build();

        // In dialog mode the picker content is stretched to full width and pinned to the bottom
        // with a slide animation.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }

    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Formats as yyyy-MM-dd in the default locale and time zone; the same string is both
        // compared and sent as the save date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //销毁资源 防止内存泄漏
        if (mHandler != null) {
            // Drops a pending reload check so it cannot touch views after they are destroyed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
