/*
 * Shows a paged list of vaccination records and lets the user set the date a vaccine was given.
 * The network status LiveData starts the first load or shows the offline view. The presenter then
 * fills the adapter through showRefreshData and showLoadMoreData. When the adapter's add callback
 * fires, it stores the tapped item and opens the bottom date picker. onTimeSelect checks the
 * chosen date and asks the presenter to save it. On success, showSaveVaccineInfo writes the date
 * into the stored item. mPresenter is read from initView onward and is assigned only in
 * setPresenter.
 */
package com.calvevan.usermodule.ui.babyarchives.vaccineinfo;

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
import com.calvevan.corecomponent.model.entities.GrowthVaccineBean;
import com.calvevan.corecomponent.model.entities.VaccineListBean;
import com.calvevan.usermodule.ui.me.collection.adapter.GroupRecyclerAdapter;
import com.melnovia.teach.R;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.app.AppApplication;
import com.melnovia.teach.model.BabyInfoBean;
import com.melnovia.teach.utils.NetworkStatusReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import com.ralledor.opensourcelibrary.utils.UmengClicks;

/**
 * 描述：疫苗接种记录
 */

public class VaccineInfoFragment extends BaseFragment<VaccineInfoPresenter> implements VaccineInfoContract
        .View, TemTitleListener, RefreshListener, View.OnClickListener {

    private LinearLayout llWu;
    private ImageView ivLoad;
    private TempTitleView titleView;
    private RecyclerView rvVaccine;
    private RefreshLayout refreshLayout;
    private VaccineAdapter adapter;
    private TimePickerView pvTime;
    /**
     * mBean, mItemPosition and mPosition are written by the adapter callback before the picker
     * opens. They are read later by onTimeSelect and showSaveVaccineInfo, so only one pending save
     * is tracked at a time; a second tap overwrites the first.
     */
    private GrowthVaccineBean mBean;
    private int mItemPosition;
    private GroupRecyclerAdapter.Position mPosition;
    /**
     * Holds the last date passed to saveVaccineInfo; showSaveVaccineInfo formats it into the
     * updated row.
     */
    private Date dates;
    private List<VaccineListBean> mVaccineInfiList;
    /**
     * Created on the first reload click and released in onDestroyView.
     */
    private Handler mHandler;

    public static VaccineInfoFragment newInstance() {
        return new VaccineInfoFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_vaccine_info;
    }

    @Override
    protected void initView() {
        ivLoad = rootView.findViewById(R.id.iv_load);
        llWu = rootView.findViewById(R.id.ll_wu);
        rootView.findViewById(R.id.tv_reload).setOnClickListener(this);
        titleView = rootView.findViewById(R.id.view_title);
        titleView.setOnTitleListener(this);
        titleView.setMoreImgSize(getActivity(), 20, 20);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        rvVaccine = rootView.findViewById(R.id.rv_vaccine);
        refreshLayout.setOnRefreshListener(this);

        // The adapter starts with no data; showRefreshData supplies the first list.
        adapter = new VaccineAdapter(null, getActivity());
        adapter.setListener(new VaccineAdapter.OnAddVaccineItemInfoListener() {
            @Override
            public void onAdd(GrowthVaccineBean bean, GroupRecyclerAdapter.Position position, int
                    itemPosition) {
                mItemPosition = itemPosition;
                mPosition = position;
                mBean = bean;
                // pvTime is built later in initView, but this callback only runs on a user tap, by
                // which time the picker exists.
                pvTime.show();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvVaccine.setLayoutManager(layoutManager);
        rvVaccine.setHasFixedSize(true);
        rvVaccine.setAdapter(adapter);
        initTimePicker();
        initNetStateView();
    }

    private void initNetStateView() {
        initReceiver();
    }

    /**
     * Offline state: hides the spinner and the list and shows llWu in their place.
     */
    private void doDisConnectNetView() {
        ivLoad.setVisibility(View.GONE);
        llWu.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
    }

    private void doConnectNetView() {
        mPresenter.actionRefreshList();
    }

    private void initReceiver() {
        // Removing earlier observers first keeps repeated calls from stacking duplicate observers.
        // A new LiveData observer also receives the latest status once the fragment is started, so
        // this is what triggers the first load.
        NetworkStatusReceiver.INSTANCE.getStatusLiveData().removeObservers(this);
        // Every change to WIFI or MOBILE starts a fresh refresh from page 1; any other status
        // switches to the offline view.
        NetworkStatusReceiver.INSTANCE.getStatusLiveData().observe(this, status -> {
            if (status == NetworkStatusReceiver.Status.WIFI || status == NetworkStatusReceiver
                    .Status.MOBILE) {
                doConnectNetView();
            } else {
                doDisConnectNetView();
            }

        });
    }

    /**
     * The type array turns on only the first three columns (year, month, day). The picker is shown
     * as a dialog, so the block below can restyle its window.
     */
    private void initTimePicker() {
        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the part before the first space of the current time string is used, so both
                // values compared are date strings.
                String[] times = TimeUtil.currentTime1().split(" ");
                // If compara2Time rejects the chosen date, a toast is shown and nothing is saved.
                if (TimeUtil.compara2Time(getTime(date), times[0])) {
                    BabyInfoBean info = AccountManager.INSTANCE.getBaby().getValue();
                    // Saving also needs a baby with a non-null birthday and a passing
                    // compara3Time(birthday, chosenDate) check; otherwise a different toast is
                    // shown.
                    if (info != null && info.getBirthday() != null && TimeUtil.compara3Time
                            (AccountManager.INSTANCE.getBaby().getValue().getBirthday(), getTime
                             (date))) {
                        mPresenter.saveVaccineInfo(mBean.getId(), getTime(date));
                        // The save result is delivered through the main-thread scheduler, so it
                        // runs after this callback returns and already sees dates set.
                        dates = date;
                    } else {
                        ToastUtil.showShort("\u5b9d\u5b9d\u8fd8\u6ca1\u51fa\u751f\u54e6\uff01");
                    }

                } else {
                    ToastUtil.showShort("\u4e0d\u53ef\u9009\u62e9\u5c06\u6765\u65f6\u95f4\uff01");
                }


            }

        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).isDialog(true)
                .build();
        pvTime.setTitleText("\u63a5\u79cd\u65f6\u95f4");
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            // Makes the picker content full width with no side margins and anchors it to the
            // bottom of the dialog.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim); // 修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM); // 改成Bottom,底部显示
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Creates the presenter with this fragment as its view before initView runs.
        VaccineInfoPresenter.getInstance(this);

    }

    @Override
    public void titleClickBack() {
        ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_GROWTH_VACCINE_BACK);
        // Logs the back-click analytics event, then closes the host activity.
        getActivity().finish();
    }

    @Override
    public void titleClickMore() {


    }

    @Override
    public void onRefreshFinish() {
        refreshLayout.finishRefreshing();
    }

    @Override
    public void onLoadMoreFinish() {
        refreshLayout.finishLoadmore();
    }

    /**
     * Replaces the adapter's data with page 1, hides the spinner and offline view, and shows the
     * list.
     */
    @Override
    public void showRefreshData(List<VaccineListBean> vaccineInfos) {
        adapter.update(vaccineInfos);
        ivLoad.setVisibility(View.GONE);
        llWu.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadMoreData(List<VaccineListBean> vaccineList) {
        // Only non-empty pages are appended. Otherwise the refresh layout is told
        // there is nothing more to load. mVaccineInfiList keeps only the latest page.
        if (vaccineList.size() > 0) {
            adapter.add(vaccineList);
            mVaccineInfiList = vaccineList;
        } else {
            refreshLayout.setNoData();
        }

    }

    @Override
    public void requestDataFail() {
        doDisConnectNetView();
    }

    @Override
    public void setPresenter(VaccineInfoPresenter presenter) {
        mPresenter = presenter;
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
     * Builds a new formatter on each call; the output is a zero-padded year-month-day string in
     * the default time zone, the form both the server call and the comparisons receive.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void showSaveVaccineInfo() {

        // mPosition addresses the group and child entry in the adapter's data. mItemPosition is
        // the flat row index, so only that one row is rebound.
        adapter.getGroup(mPosition.group).getGrowthVaccineList().get(mPosition.child)
                .setInoculabilityTime(getTime(dates));
        adapter.notifyItemChanged(mItemPosition);
    }


    @Override
    public void showFailVaccineInfo(String e) {
        ToastUtil.showShort(e);

    }

    /**
     * Reload shows the spinner, waits 2000 ms, then checks connectivity again. It refreshes if
     * connected; otherwise it restores the offline view.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_reload) {
            refreshLayout.setVisibility(View.GONE);
            llWu.setVisibility(View.GONE);
            ivLoad.setVisibility(View.VISIBLE);
            if (mHandler == null) {
                mHandler = new Handler();
            }

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (NetworkUtil.isConnected(AppApplication.sInstance)) {
                        mPresenter.actionRefreshList();
                    } else {
                        refreshLayout.setVisibility(View.GONE);
                        llWu.setVisibility(View.VISIBLE);
                        ivLoad.setVisibility(View.GONE);
                    }
                }
            }, 2000);


        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHandler != null) {
            // A null token removes every pending runnable, so the delayed reload check cannot
            // touch views after they are destroyed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

    }
}
