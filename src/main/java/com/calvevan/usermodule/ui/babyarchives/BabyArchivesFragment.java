/*
 * Shows a baby's growth archive screen: initView binds the layout, wires clicks to this fragment
 * and starts watching network status. A connected status asks the presenter for archive data,
 * which comes back through showBabyArchives or showFail; any other status shows the offline view.
 * The last bean received is kept in mBean, and click handlers read it to choose between result
 * pages and starting pages. An RxBus user-info event copies the account's baby fields into mBean
 * and renders it again. A reload button shows a loading image and checks connectivity again after
 * two seconds; onDestroyView unregisters the bus and clears pending reload callbacks.
 */
package com.calvevan.usermodule.ui.babyarchives;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.ralledor.baselibrary.utils.NetworkUtil;
import com.ralledor.baselibrary.utils.TimeUtil;
import com.ralledor.baselibrary.widget.roundedimage.CircleImageView;
import com.ralledor.baselibrary.widget.title.TemTitleListener;
import com.ralledor.baselibrary.widget.title.TempTitleView;
import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.calvevan.corecomponent.base.baserx.RxBus;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.model.entities.BabyArchivesBean;
import com.calvevan.corecomponent.model.entities.RemindMsgBean;
import com.calvevan.usermodule.ui.babyarchives.growthchange.GrowthChangeActivity;
import com.calvevan.usermodule.ui.babyarchives.growthmilestone.GrowthActivity;
import com.calvevan.usermodule.ui.babyarchives.growthrecord.GrowthRecordActivity;
import com.calvevan.usermodule.ui.babyarchives.releasegrowthrecord.ReleaseGrowthActivity;
import com.calvevan.usermodule.ui.babyarchives.vaccineinfo.VaccineInfoActivity;
import com.calvevan.usermodule.ui.course.progress.ProgressDetailLinearManager;
import com.calvevan.usermodule.ui.course.train.TrainHistoryActivity;
import com.calvevan.usermodule.ui.guide.pickupinformation.evaluation.EvaluationActivity;
import com.calvevan.usermodule.ui.guide.pickupinformation.evaluationresult.me.MeEvaluationResultActivity;
import com.calvevan.usermodule.ui.me.babyinfo.BabyInfoActivity;
import com.calvevan.usermodule.widget.quotetextview.TextUtil;
import com.sunfusheng.marqueeview.MarqueeView;
import com.melnovia.teach.R;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.app.AppApplication;
import com.melnovia.teach.model.BabyInfoBean;
import com.melnovia.teach.ui.course.CourseDataActivity;
import com.melnovia.teach.utils.NetworkStatusReceiver;
import com.melnovia.teach.utils.stats.StatsHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import com.ralledor.opensourcelibrary.utils.UmengClicks;
import com.calvevan.corecomponent.constants.EventConstant;

/**
 * 宝宝档案Fragment
 */


public class BabyArchivesFragment extends BaseFragment<BabyArchivesPresenter> implements BabyArchivesContract.View, TemTitleListener, View.OnClickListener {
    private TextView tvDay, tvMonthYear, tvBabyName, tvBabyAge, tvBabyWeight, tvBabyHeight, tvTodayTrainCourseCount, tvTodayTrainTips;
    private TextView tvNoMilestones, tvGrowMedalCount, tvNoVaccine, tvTodayVaccineInfo, tvGrowthRecordCount, tvTips;
    private TextView tvTodayNoTrain, tvVaccineInfo, tvStarEvaluation, tvHeightItemName, tvWeightItemName;
    private TempTitleView titleView;
    private CircleImageView ivIcon;
    private LinearLayout llVaccineInfo;
    private LinearLayout llTodayTrainData, llCourseCompleteInfo, llMilestonesInfo, llBabyNoEvaluation;
    private LinearLayout llGrowMedal, llBabyEvaluationInfoItem, llBabyEvaluationInfo, llGrowRecord, llGrowthRecordCount, llNoGrowthRecord, llVaccineInfoBig;
    private RelativeLayout rlGrowTips, rlStartEvaluation;
    private RecyclerView rvEvaluationData;
    private EvaluationInfoAdapter adapter;
    private View evaluationInfo, growTips;
    private ImageView ivAddGrowthRecord;
    /**
     * Last archive passed to showBabyArchives, or null before the first load; click handlers and
     * upBabyInfo read it to decide where to go or whether to refresh.
     */
    private BabyArchivesBean mBean;
    /**
     * Kept so onDestroyView can unregister the same Observable from RxBus under the same event
     * key.
     */
    private Observable<Object> observable1;
    private ExpandableTextView tvBabyGrowTips, tvEvaluationInfo;

    private ScrollView scrollView;
    /**
     * Offline or error panel, shown in place of scrollView when there is no connection or the
     * request fails.
     */
    private LinearLayout llWu;
    private MarqueeView marqueeView;
    /**
     * Loading image, visible only while a reload is waiting for its delayed connectivity check.
     */
    private ImageView ivLoad;
    /**
     * Created on the first reload tap and cleared in onDestroyView, so it is null until a reload
     * is requested.
     */
    private Handler mHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_baby_archives;
    }

    /**
     * Looks up the views from rootView and sets this fragment as their click listener. It then
     * sets up the bus subscription, the date header and the evaluation list, and registers the
     * network observer last; that observer is what sends the data request.
     */
    @Override
    protected void initView() {

        ivLoad = rootView.findViewById(R.id.iv_load);

        evaluationInfo = rootView.findViewById(R.id.evaluation_info);
        evaluationInfo.setOnClickListener(this);

        growTips = rootView.findViewById(R.id.grow_tips);
        growTips.setOnClickListener(this);

        tvStarEvaluation = rootView.findViewById(R.id.tv_start_evaluation);
        tvStarEvaluation.setOnClickListener(this);

        titleView = rootView.findViewById(R.id.title_view);
        titleView.setOnTitleListener(this);

        tvTips = rootView.findViewById(R.id.tv_tips);
        tvTips.setOnClickListener(this);

        tvHeightItemName = rootView.findViewById(R.id.tv_height_item_name);
        tvWeightItemName = rootView.findViewById(R.id.tv_weight_item_name);


        titleView.setMoreImgSize(getActivity(), 20, 20);

        ivIcon = rootView.findViewById(R.id.iv_icon);

        tvDay = rootView.findViewById(R.id.tv_day);
        tvMonthYear = rootView.findViewById(R.id.tv_month_year);

        tvBabyName = rootView.findViewById(R.id.tv_baby_name);
        tvBabyAge = rootView.findViewById(R.id.tv_baby_age);
        tvBabyWeight = rootView.findViewById(R.id.tv_baby_weight);
        tvBabyHeight = rootView.findViewById(R.id.tv_baby_height);
        tvTodayNoTrain = rootView.findViewById(R.id.tv_today_no_train);
        tvTodayTrainCourseCount = rootView.findViewById(R.id.tv_today_train_course_count);
        tvTodayTrainTips = rootView.findViewById(R.id.tv_today_train_tips);
        tvNoMilestones = rootView.findViewById(R.id.tv_no_milestones);
        tvGrowMedalCount = rootView.findViewById(R.id.tv_grow_medal_count);

        llVaccineInfoBig = rootView.findViewById(R.id.ll_vaccine_info_big);
        llVaccineInfoBig.setOnClickListener(this);
        tvNoVaccine = rootView.findViewById(R.id.tv_no_vaccine);
        tvTodayVaccineInfo = rootView.findViewById(R.id.tv_today_vaccine_info);
        tvGrowthRecordCount = rootView.findViewById(R.id.tv_growth_record_count);


        rlGrowTips = rootView.findViewById(R.id.rl_grow_tips);
        rlGrowTips.setOnClickListener(this);
        rlStartEvaluation = rootView.findViewById(R.id.rl_start_evaluation);

        tvBabyGrowTips = rootView.findViewById(R.id.tv_grow_tips);
        // A disabled view does not turn touches into clicks, so this listener does not fire while
        // it stays disabled; the matching onClick branch is empty as well.
        tvBabyGrowTips.setEnabled(false);
        tvBabyGrowTips.setOnClickListener(this);

        tvEvaluationInfo = rootView.findViewById(R.id.tv_evaluation_info);


        llVaccineInfo = rootView.findViewById(R.id.ll_vaccine_info);
        llVaccineInfo.setOnClickListener(this);

        llTodayTrainData = rootView.findViewById(R.id.ll_today_train_data);
        llCourseCompleteInfo = rootView.findViewById(R.id.ll_course_complete_info);
        llCourseCompleteInfo.setOnClickListener(this);

        llMilestonesInfo = rootView.findViewById(R.id.ll_milestones_info);
        llMilestonesInfo.setOnClickListener(this);
        llGrowMedal = rootView.findViewById(R.id.ll_grow_medal);

        llBabyEvaluationInfoItem = rootView.findViewById(R.id.ll_baby_evaluation_info_item);
        llBabyEvaluationInfoItem.setOnClickListener(this);
        llBabyNoEvaluation = rootView.findViewById(R.id.ll_baby_no_evaluation);
        llBabyEvaluationInfo = rootView.findViewById(R.id.ll_baby_evaluation_info);
        llBabyEvaluationInfo.setOnClickListener(this);
        llGrowRecord = rootView.findViewById(R.id.ll_grow_record);
        llGrowRecord.setOnClickListener(this);
        llNoGrowthRecord = rootView.findViewById(R.id.ll_no_growth_record);
        llNoGrowthRecord.setOnClickListener(this);

        llGrowthRecordCount = rootView.findViewById(R.id.ll_growth_record_count);
        rvEvaluationData = rootView.findViewById(R.id.rv_evaluation_data);

        ivAddGrowthRecord = rootView.findViewById(R.id.iv_add_growth_record);
        ivAddGrowthRecord.setOnClickListener(this);

        scrollView = rootView.findViewById(R.id.scrollView);
        llWu = rootView.findViewById(R.id.ll_wu);

        rootView.findViewById(R.id.tv_reload).setOnClickListener(this);

        marqueeView = rootView.findViewById(R.id.marquee_view);

        // position indexes mBean's reminder list; the reminder's type id picks the page to open,
        // the same way as the tv_tips branch in onClick.
        marqueeView.setOnItemClickListener((position, textView) -> {

            if (mBean == null) {
                return;
            }
            List<RemindMsgBean> contents = mBean.getRemindMsg();
            // Nothing to open when no archive is loaded or it has no reminders.
            if (contents == null || contents.size() <= 0) {
                return;
            }
            // A one-entry list is appended to itself, so it then holds two equal entries and
            // position 0 or 1 both resolve to that one reminder.
            if (contents.size() == 1) {
                contents.addAll(contents);
            }

            RemindMsgBean remindMsgBean = contents.get(position);
            // Type ids are compared as strings. For example "2" opens the course page with the
            // reminder's content id, and an id outside "1" to "5" matches no branch, so no page
            // opens.
            if (remindMsgBean.getRemindTypeId().equals("1")) {
                //测评
                EvaluationActivity.enterActivity(getActivity(), "-1");
            } else if (remindMsgBean.getRemindTypeId().equals("2")) {
                //训练
                CourseDataActivity.Companion.start(getActivity(), remindMsgBean.getRemindContentId());
            } else if (remindMsgBean.getRemindTypeId().equals("3")) {
                //疫苗
                VaccineInfoActivity.enterActivity(getActivity());
            } else if (remindMsgBean.getRemindTypeId().equals("4")) {
                //成长里程碑
                GrowthActivity.enterActivity(getActivity());
            } else if (remindMsgBean.getRemindTypeId().equals("5")) {
                //记录记录
                GrowthRecordActivity.enterActivity(getActivity());
            }
        });
        // The adapter has to exist before archive data arrives, because showBabyArchives calls
        // adapter.setData; the network observer registered last triggers that data.
        initEvent();
        setTime();
        initRV();
        //判断当前
        initNetStateView();
    }

    /**
     * 初始化网络状况
     */
    private void initNetStateView() {
        // Only registers the network status observer; it does not check the current status itself.
        initReceiver();
    }

    /**
     * Offline state: hides the loading image and the content and shows llWu.
     */
    private void doDisConnectNetView() {
        ivLoad.setVisibility(View.GONE);
        llWu.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
    }

    /**
     * The presenter answers through showBabyArchives on success or showFail on failure.
     */
    private void doConnectNetView() {
        mPresenter.requestBabyArchives();
    }

    private void initReceiver() {
        // Drops earlier observers owned by this fragment first. Otherwise, if initReceiver runs
        // again, each status change would send duplicate requests.
        NetworkStatusReceiver.INSTANCE.getStatusLiveData().removeObservers(this);
        // The LiveData observer is tied to the fragment's lifecycle. MOBILE or WIFI counts as
        // connected and sends a new request each time it is emitted; every other status shows the
        // offline view.
        NetworkStatusReceiver.INSTANCE.getStatusLiveData().observe(this, status -> {
            if (status == NetworkStatusReceiver.Status.MOBILE || status == NetworkStatusReceiver.Status.WIFI) {
                doConnectNetView();
            } else {
                doDisConnectNetView();
            }
        });
    }


    private void initEvent() {
        // Each event on OB_upDateUserInfo calls upBabyInfo, which re-renders from the account's
        // current baby data.
        observable1 = RxBus.getInstance().register(EventConstant.OB_upDateUserInfo);
        observable1.subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                upBabyInfo();
            }
        });
    }

    /**
     * Vertical list with scrolling turned off on its layout manager; its rows are filled later by
     * showBabyArchives with the evaluation ability items.
     */
    private void initRV() {
        ProgressDetailLinearManager progressDetailLinearManager = new ProgressDetailLinearManager(getActivity());
        progressDetailLinearManager.setScrollEnabled(false);
        progressDetailLinearManager.setOrientation(RecyclerView.VERTICAL);
        adapter = new EvaluationInfoAdapter(getActivity());
        rvEvaluationData.setAdapter(adapter);
        rvEvaluationData.setLayoutManager(progressDetailLinearManager);
    }

    /**
     * Fills the date header from TimeUtil's current month-year and day strings and sets a fixed
     * baby icon.
     */
    private void setTime() {
        tvMonthYear.setText(TimeUtil.getCurrentTimeEnglish());
        tvDay.setText(TimeUtil.getCurrentDayEnglish());
        ivIcon.setImageResource(R.drawable.user_ic_baby_archives);
    }

    @Override
    public void setPresenter(BabyArchivesPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The value returned by getInstance is not kept here; in this class mPresenter is assigned
        // in setPresenter.
        BabyArchivesPresenter.getInstance(this);
    }

    /**
     * 返回
     */
    @Override
    public void titleClickBack() {
        // Logs the back-click event before finishing the host activity.
        ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_BABYARCHIVES_BACK);
        getActivity().finish();
    }

    /**
     * 编辑宝宝信息
     */
    @Override
    public void titleClickMore() {
        // Logs the edit-click event, then opens the baby info editor.
        ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_BABYARCHIVES_EDIT);
        BabyInfoActivity.enterActivity(getActivity());
    }

    /**
     * Stores sourceName in the arguments. onResume reads it back for exposure stats, so the
     * fragment needs these arguments to be present.
     */
    public static BabyArchivesFragment newInstance(String sourceName) {
        BabyArchivesFragment fragment = new BabyArchivesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sourceName", sourceName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 更新宝宝信息
     */
    public void upBabyInfo() {
        // Copies name, age parts and gender from the logged-in account's baby into mBean and
        // renders again. It returns quietly when logged out, when there is no baby value, or when
        // no archive has loaded yet.
        if (!AccountManager.INSTANCE.getLoggedIn()) {
            return;
        }
        BabyInfoBean babyInfoBean = AccountManager.INSTANCE.getBaby().getValue();
        if (babyInfoBean == null) {
            return;
        }
        if (babyInfoBean == null) {
            return;
        }
        if (mBean == null) {
            return;
        }

        mBean.setBabyName(babyInfoBean.getBabyName());
        // The numbers become strings through + "", so 0 becomes "0", which showBabyArchives treats
        // as an age part to leave out.
        mBean.setBabyBirthDayYear(babyInfoBean.getBabyBirthDayYear() + "");
        mBean.setBabyBirthDayMonth(babyInfoBean.getBabyBirthDayMonth() + "");
        mBean.setBabyBirthDayDay(babyInfoBean.getBabyBirthDayDay() + "");
        mBean.setGender(babyInfoBean.getGender());
        showBabyArchives(mBean);

    }

    @Override
    public void showBabyArchives(BabyArchivesBean bean) {
        // Stored even when null. A null bean renders no data, but still switches to the content
        // view at the end, and later clicks take their fallback branches.
        mBean = bean;
        if (bean == null) {
            //结束
        } else {
            //设置数据
            if (!TextUtil.isEmpty(bean.getBabyName())) {
                tvBabyName.setText(String.format("%s-成长档案", bean.getBabyName()));
            }
            // Age parts equal to "0" are skipped. For example year "1", month "0" and day "5" give
            // "1岁5天"; all three "0" give an empty string.
            StringBuffer babyAge = new StringBuffer();
            if (!"0".equals(bean.getBabyBirthDayYear())) {
                babyAge.append(bean.getBabyBirthDayYear() + "岁");
            }

            if (!"0".equals(bean.getBabyBirthDayMonth())) {
                babyAge.append(bean.getBabyBirthDayMonth() + "个月");
            }

            if (!"0".equals(bean.getBabyBirthDayDay())) {
                babyAge.append(bean.getBabyBirthDayDay() + "天");
            }


            // Age is always overwritten, while name, weight, height and tips keep their previous
            // text when the new value is empty.
            tvBabyAge.setText(babyAge.toString());
            //是男宝还是女宝



            if ("女".equals(bean.getGender())) {
                tvHeightItemName.setText("女宝身高");
                tvWeightItemName.setText("女宝体重");
            } else {
                tvHeightItemName.setText("男宝身高");
                tvWeightItemName.setText("男宝体重");
            }


            // An empty weight leaves whatever text the view already shows.
            if (!TextUtil.isEmpty(bean.getBodyWeight())) {
                tvBabyWeight.setText(bean.getBodyWeight());
            }

            if (!TextUtil.isEmpty(bean.getBodyHeight())) {
                tvBabyHeight.setText(bean.getBodyHeight());
            }

            //宝宝的成长指导
            if (!TextUtil.isEmpty(bean.getGrowthTip())) {
                tvBabyGrowTips.setText(bean.getGrowthTip());
            }

            //提示信息

            if (bean.getRemindMsg() != null && bean.getRemindMsg().size() > 0) {
                //设置显示
                llVaccineInfo.setVisibility(View.VISIBLE);

                // Exactly one reminder is shown as static text in tvTips; two or more feed the
                // marquee with the messages from getContent, in list order.
                if (bean.getRemindMsg().size() == 1) {
                    //marqueeView
                    marqueeView.setVisibility(View.GONE);
                    tvTips.setVisibility(View.VISIBLE);
                    tvTips.setText(bean.getRemindMsg().get(0).getRemindMsg());
                } else {
                    marqueeView.setVisibility(View.VISIBLE);
                    tvTips.setVisibility(View.GONE);
                    marqueeView.startWithList(getContent(bean.getRemindMsg()));
                }

            } else {
                // With no reminders the whole reminder row is hidden, so neither tvTips nor the
                // marquee can be clicked.
                llVaccineInfo.setVisibility(View.GONE);
            }


            //今日训练
            if (!TextUtil.isEmpty(bean.getAccomplishCourseCount())) {
                // The count must parse as a decimal integer; "0" shows the no-training text, and
                // any other number shows it with the tips line. An empty count leaves visibility
                // unchanged.
                if (Integer.parseInt(bean.getAccomplishCourseCount()) == 0) {
                    tvTodayNoTrain.setVisibility(View.VISIBLE);
                    llTodayTrainData.setVisibility(View.GONE);
                    tvTodayTrainTips.setVisibility(View.GONE);
                } else {
                    tvTodayNoTrain.setVisibility(View.GONE);
                    llTodayTrainData.setVisibility(View.VISIBLE);
                    tvTodayTrainTips.setVisibility(View.VISIBLE);
                    tvTodayTrainCourseCount.setText(bean.getAccomplishCourseCount());
                }
            }

            if (!TextUtil.isEmpty(bean.getMoreThenOtherBabysPercent())) {
                // The percent string is inserted as given, e.g. "30%" gives "超过了30%的宝宝".
                tvTodayTrainTips.setText(String.format("超过了%s的宝宝", bean.getMoreThenOtherBabysPercent()));
            }


            ///成长里程碑
            if (!TextUtil.isEmpty(bean.getGrowthLandmarkscount())) {
                // Same pattern as the training count: "0" shows the empty milestone text, and any
                // other number shows the medal row with that count.
                if (Integer.parseInt(bean.getGrowthLandmarkscount()) == 0) {
                    tvNoMilestones.setVisibility(View.VISIBLE);
                    llGrowMedal.setVisibility(View.GONE);
                } else {
                    tvNoMilestones.setVisibility(View.GONE);
                    llGrowMedal.setVisibility(View.VISIBLE);
                    tvGrowMedalCount.setText(bean.getGrowthLandmarkscount());
                }
            }

            if (!TextUtil.isEmpty(bean.getGrowthVaccineMsg())) {
                tvNoVaccine.setVisibility(View.GONE);
                tvTodayVaccineInfo.setVisibility(View.VISIBLE);
                // A non-empty vaccine message is shown after the prefix "可以接种"; an empty one shows
                // the no-vaccine view instead.
                tvTodayVaccineInfo.setText("可以接种" + bean.getGrowthVaccineMsg());
            } else {
                tvNoVaccine.setVisibility(View.VISIBLE);
                tvTodayVaccineInfo.setVisibility(View.GONE);
            }

            //成长记录数
            if (!TextUtil.isEmpty(bean.getGrowthRecordCount())) {
                // A count of "0" shows the empty-record prompt and hides the add icon; a positive
                // count shows the count and the add icon.
                if (Integer.parseInt(bean.getGrowthRecordCount()) == 0) {
                    llNoGrowthRecord.setVisibility(View.VISIBLE);
                    llGrowthRecordCount.setVisibility(View.GONE);
                    ivAddGrowthRecord.setVisibility(View.GONE);
                } else {
                    ivAddGrowthRecord.setVisibility(View.VISIBLE);
                    llNoGrowthRecord.setVisibility(View.GONE);
                    llGrowthRecordCount.setVisibility(View.VISIBLE);
                    tvGrowthRecordCount.setText(bean.getGrowthRecordCount());
                }
            }


            //评测信息
            if (bean.getGrowthEvaluate() != null) {
                // An evaluation present switches to the info view; the adapter is only updated for
                // a non-empty ability list, otherwise it keeps its earlier rows.
                llBabyEvaluationInfo.setVisibility(View.VISIBLE);
                llBabyNoEvaluation.setVisibility(View.GONE);
                if (!TextUtil.isEmpty(bean.getGrowthEvaluate().getResultMassage())) {
                    tvEvaluationInfo.setText(bean.getGrowthEvaluate().getResultMassage());
                }
                if (bean.getGrowthEvaluate().getEvaluateAbilityNews() != null && bean.getGrowthEvaluate().getEvaluateAbilityNews().size() > 0) {
                    adapter.setData(bean.getGrowthEvaluate().getEvaluateAbilityNews());
                }
            } else {
                llBabyEvaluationInfo.setVisibility(View.GONE);
                llBabyNoEvaluation.setVisibility(View.VISIBLE);
            }

        }


        // Reached for both null and non-null beans: hides the offline panel and loading image and
        // shows the content.
        llWu.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        ivLoad.setVisibility(View.GONE);
    }

    @Override
    public void showFail() {
        // A failed request reuses the offline view, so its reload button is available.
        doDisConnectNetView();
    }

    /**
     * Maps each reminder to its message text, keeping order and count.
     */
    private List<String> getContent(List<RemindMsgBean> strings) {

        List<String> strings1 = new ArrayList<>();

        for (RemindMsgBean string : strings) {
            strings1.add(string.getRemindMsg());
        }

        return strings1;
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; several ids lead to the same pages, such as the
        // evaluation entries and the growth record entries.
        int id = v.getId();
        if (id == R.id.tv_grow_tips) {//成长建议
        } else if (id == R.id.ll_vaccine_info) {//疫苗接种
            ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_BABYARCHIVES_TODAY_SYSTEM);
            VaccineInfoActivity.enterActivity(getActivity());
        } else if (id == R.id.ll_baby_evaluation_info_item) {//评测信息
            // If an evaluation result exists, this logs a restart event and opens the result page;
            // otherwise it starts a new evaluation with "-1".
            if (mBean != null && mBean.getGrowthEvaluate() != null) {
                ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_MEASURE_BABY_RESTART);
                MeEvaluationResultActivity.enterActivity(getActivity());
            } else {
                EvaluationActivity.enterActivity(getActivity(), "-1");
            }
        } else if (id == R.id.ll_course_complete_info) {//训练记录
            TrainHistoryActivity.enterActivity(getActivity());
        } else if (id == R.id.ll_milestones_info) {//里程碑
            GrowthActivity.enterActivity(getActivity());
        } else if (id == R.id.ll_vaccine_info_big) {//疫苗接种
            VaccineInfoActivity.enterActivity(getActivity());
        } else if (id == R.id.ll_grow_record) {//宝宝成长记录
            // Opens the record list only when the count is non-empty and not "0". For example "3"
            // opens the list, while "0", an empty count or no bean opens the release page with
            // mode 2.
            if (mBean != null) {
                if (!TextUtil.isEmpty(mBean.getGrowthRecordCount()) && !"0".equals(mBean.getGrowthRecordCount())) {
                    GrowthRecordActivity.enterActivity(getActivity());
                } else {
                    ReleaseGrowthActivity.enterActivity(getActivity(), 2);
                }
            } else {
                ReleaseGrowthActivity.enterActivity(getActivity(), 2);
            }
        } else if (id == R.id.ll_no_growth_record) {
            ReleaseGrowthActivity.enterActivity(getActivity(), 2);
        } else if (id == R.id.ll_baby_evaluation_info) {//评测信息
            if (mBean != null && mBean.getGrowthEvaluate() != null) {
                MeEvaluationResultActivity.enterActivity(getActivity());
            } else {
                EvaluationActivity.enterActivity(getActivity(), "-1");
            }
        } else if (id == R.id.tv_tips) {
            if (mBean != null) {
                if (mBean == null) {
                    return;
                }

                // Acts on the first reminder, the one tvTips shows when the list has exactly one
                // entry; the type ids map to pages as in the marquee handler.
                RemindMsgBean remindMsgBean = mBean.getRemindMsg().get(0);
                if (remindMsgBean.getRemindTypeId().equals("1")) {
                    //测评
                    EvaluationActivity.enterActivity(getActivity(), "-1");
                } else if (remindMsgBean.getRemindTypeId().equals("2")) {
                    //训练
                    CourseDataActivity.Companion.start(getActivity(), remindMsgBean.getRemindContentId());
                } else if (remindMsgBean.getRemindTypeId().equals("3")) {
                    //疫苗
                    VaccineInfoActivity.enterActivity(getActivity());
                } else if (remindMsgBean.getRemindTypeId().equals("4")) {
                    //成长里程碑
                    GrowthActivity.enterActivity(getActivity());
                } else if (remindMsgBean.getRemindTypeId().equals("5")) {
                    //记录记录
                    GrowthRecordActivity.enterActivity(getActivity());
                }
            }
        } else if (id == R.id.tv_start_evaluation) {
            EvaluationActivity.enterActivity(getActivity(), "-1");
        } else if (id == R.id.iv_add_growth_record) {
            ReleaseGrowthActivity.enterActivity(getActivity(), 2);
        } else if (id == R.id.grow_tips) {
            GrowthChangeActivity.enterActivity(getActivity());
        } else if (id == R.id.evaluation_info) {
            if (mBean != null && mBean.getGrowthEvaluate() != null) {
                MeEvaluationResultActivity.enterActivity(getActivity());
            } else {
                EvaluationActivity.enterActivity(getActivity(), "-1");
            }
        } else if (id == R.id.tv_reload) {
            // 更新视图
            scrollView.setVisibility(View.GONE);
            // Hides content and the offline panel so only the loading image shows during the wait.
            llWu.setVisibility(View.GONE);
            ivLoad.setVisibility(View.VISIBLE);

            // One Handler is reused across taps; it is created here on the UI thread that delivers
            // clicks, so its callbacks run on that thread.
            if(mHandler==null){
                mHandler = new Handler();
            }

            // After 2000 ms, checks connectivity with the application context: connected sends a
            // new request, otherwise the offline panel comes back. Each tap posts another delayed
            // check.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(NetworkUtil.isConnected(AppApplication.sInstance)){
                        doConnectNetView();
                    }else{
                        scrollView.setVisibility(View.GONE);
                        llWu.setVisibility(View.VISIBLE);
                        ivLoad.setVisibility(View.GONE);
                    }
                }
            },2000);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters with the same key and Observable that initEvent registered, then nulls the
        // field so this runs once per registration.
        if (observable1 != null) {
            RxBus.getInstance().unregister(EventConstant.OB_upDateUserInfo, observable1);
            observable1 = null;
        }

        if(mHandler!=null){
            // Removes pending delayed reload checks so none runs against views that are being
            // destroyed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the sourceName stored by newInstance and reports an exposure to StatsHelper each
        // time the fragment resumes.
        String sourceName = getArguments().getString("sourceName");
        StatsHelper.INSTANCE.onExposure(sourceName);
    }
}
