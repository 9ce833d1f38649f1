/*
 * Shows a baby's evaluation result: the profile, ability scores in two lists, recommended articles
 * and courses, and buttons leading to plan creation, plan viewing or a new evaluation. Requests
 * start either from the network-status observer or from the reload button, and both call the
 * presenter's requsetResult. The presenter answers with showEvaluationResult to fill the views or
 * requestFail to show the error panel. Three panels are toggled: the loading view, the error panel
 * llWu and the result layout rlResult. The "from" extra decides which navigation controls appear,
 * both in initView and again in showData.
 */
package com.calvevan.usermodule.ui.guide.pickupinformation.evaluationresult;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralledor.baselibrary.utils.TimeUtil;
import com.ralledor.baselibrary.widget.roundedimage.CircleImageView;
import com.ralledor.baselibrary.widget.title.TemTitleListener;
import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.calvevan.corecomponent.base.baserx.RxBus;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.base.list.RecyclerViewItemClickListener;
import com.calvevan.corecomponent.model.entities.EvaluateCourseListBean;
import com.calvevan.corecomponent.model.entities.EvaluateListBean;
import com.calvevan.corecomponent.model.entities.EvaluateNewsBean;
import com.calvevan.corecomponent.model.entities.EvaluatesBean;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.calvevan.usermodule.ui.course.SpaceItemDecoration;
import com.calvevan.usermodule.ui.course.newsdt.NewsDetailActivity;
import com.calvevan.usermodule.ui.course.progress.ProgressDetailLinearManager;
import com.calvevan.usermodule.ui.guide.newguide.GuideActivity;
import com.calvevan.usermodule.ui.guide.pickupinformation.evaluation.EvaluationActivity;
import com.calvevan.usermodule.ui.guide.pickupinformation.evaluationresult.adapter.DataAdapter;
import com.calvevan.usermodule.ui.guide.pickupinformation.evaluationresult.adapter.DataDtAdapter;
import com.calvevan.usermodule.ui.guide.pickupinformation.evaluationresult.adapter.RvCourseAdapter;
import com.calvevan.usermodule.ui.guide.pickupinformation.evaluationresult.adapter.RvNewsAdapter;
import com.calvevan.usermodule.widget.VerticalScrollView;
import com.melnovia.teach.R;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.model.BabyInfoBean;
import com.melnovia.teach.ui.course.CourseDataActivity;
import com.melnovia.teach.utils.NetworkStatusReceiver;

import java.util.List;
import com.ralledor.opensourcelibrary.utils.UmengClicks;
import com.calvevan.corecomponent.constants.EventConstant;

public class EvaluationResultFragment extends BaseFragment<EvaluationResultContract.Presenter> implements EvaluationResultContract.View,
        View.OnClickListener, TemTitleListener {
    /**
     * Loading panel, visible while a request is pending and hidden once either callback arrives.
     */
    ViewGroup ivLoad;
    private VerticalScrollView scrollView;
    private LinearLayout llTopBar;
    private LinearLayout llWu;
    private RelativeLayout rlResult;
    private LinearLayout llReEvaluation;
    private LinearLayout LLGetPlan;

    private ImageView ivBack;
    private ImageView topBack;
    private CircleImageView userIcon;
    private TextView tvBabyName;//宝宝姓名
    private TextView tvBabyAge;//宝宝年龄
    private TextView tvResultMessage;//评估结果
    private TextView tvEvaluationTime;//评估时间
    private TextView tvMessageNews;//最需加强的互动，news
    private TextView tvMessageCourse;//最需加强的互动，course
    private TextView tvMessage2;//底部内容
    private TextView tvCreatePlan;//生成课程计划
    private TextView tvReEvaluation;//重新测评
    private RecyclerView rvEvaluationData;//数据显示
    private RecyclerView rvEvaluationDt;//大图数据显示
    private RecyclerView rvNews;
    private RecyclerView rvCourse;
    private LinearLayout llNews, llCourse, llSeePlan;//查看训练计划
    private TextView tvSeePlan;//查看训练计划

    /**
     * Created on the first reload tap and cleared in onDestroyView, so a pending delayed reload
     * cannot touch views that are gone.
     */
    private Handler mHandler;

    private DataAdapter dataAdapter;
    private DataDtAdapter dataDtAdapter;
    private RvNewsAdapter newsAdapter;
    private RvCourseAdapter courseAdapter;
    /**
     * Origin from the hosting activity's intent. "1" shows the back icons and re-evaluation row;
     * any other value, null included, shows the plan rows.
     */
    private String from;
    private String create;
    private Intent intent;

    private EvaluatesBean evaluatesBean;

    private final int TAG_FINISH_CREATING_PLAN = 1;
    /**
     * Time in milliseconds of the last accepted article click, used by the one-second guard on the
     * news list.
     */
    private long lastClickT = 0L;


    @Override
    protected int getLayoutId() {
        return R.layout.user_guide_collection_result;
    }

    @Override
    public void onClick(View view) {
        // Each navigation case finishes the hosting activity after starting the next screen, so
        // this result screen does not remain behind it.
        switch (view.getId()) {
            case R.id.tv_get_train_plan://生成课程计划
                // Create-plan passes 1 to GuideActivity, while see-plan further down passes 2.
                GuideActivity.enterActivity(getActivity(), 1);
                getActivity().finish();
                break;
            case R.id.tv_re_evaluation://重新测评
                // Re-evaluation passes "-1" as the origin to EvaluationActivity.
                EvaluationActivity.enterActivity(getActivity(), "-1");
                getActivity().finish();
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_back_img:
                getActivity().finish();
                break;
            case R.id.tv_see_train_plan://查看训练计划
                GuideActivity.enterActivity(getActivity(), 2);
                getActivity().finish();
                break;
            case R.id.tv_reload:
                // Reload first hides the result and error panels and shows loading, so the user
                // sees progress during the two-second wait.
                rlResult.setVisibility(View.GONE);
                llWu.setVisibility(View.GONE);
                ivLoad.setVisibility(View.VISIBLE);
                if (mHandler == null) {
                    mHandler = new Handler();
                }
                // After 2000 ms it fetches only if the last known status was connected; otherwise
                // it goes straight back to the error panel without calling the presenter.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isConnect) {
                            mPresenter.requsetResult();
                        } else {
                            rlResult.setVisibility(View.GONE);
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
        // initView and showData both branch on from, so it has to be read before they run.
        intent = getActivity().getIntent();
        from = intent.getStringExtra("from");
    }


    @Override
    protected void initView() {
        ivLoad = rootView.findViewById(R.id.iv_load);
        llCourse = rootView.findViewById(R.id.ll_course);
        llSeePlan = rootView.findViewById(R.id.ll_see_plan);
        tvSeePlan = rootView.findViewById(R.id.tv_see_train_plan);
        tvSeePlan.setOnClickListener(this);
        topBack = rootView.findViewById(R.id.iv_back_img);
        topBack.setOnClickListener(this);
        llTopBar = rootView.findViewById(R.id.ll_top_bar);
        ivBack = rootView.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        rlResult = rootView.findViewById(R.id.rl_result);
        llWu = rootView.findViewById(R.id.ll_wu);
        rootView.findViewById(R.id.tv_reload).setOnClickListener(this);
        scrollView = rootView.findViewById(R.id.sc_view);
        userIcon = rootView.findViewById(R.id.user_icon);
        tvBabyName = rootView.findViewById(R.id.tv_baby_name);
        tvBabyAge = rootView.findViewById(R.id.tv_baby_age);
        tvResultMessage = rootView.findViewById(R.id.tv_result_message);
        tvEvaluationTime = rootView.findViewById(R.id.tv_evaluation_time);
        tvMessageNews = rootView.findViewById(R.id.tv_message_news);
        tvMessageCourse = rootView.findViewById(R.id.tv_message_course);
        tvMessage2 = rootView.findViewById(R.id.tv_message_2);
        rvEvaluationData = rootView.findViewById(R.id.rv_evaluation_data);
        rvEvaluationDt = rootView.findViewById(R.id.rv_evaluation_data_dt);
        rvNews = rootView.findViewById(R.id.rv_news);
        rvCourse = rootView.findViewById(R.id.rv_course);
        llNews = rootView.findViewById(R.id.ll_news);
        tvCreatePlan = rootView.findViewById(R.id.tv_get_train_plan);
        llReEvaluation = rootView.findViewById(R.id.ll_re_evaluation);
        tvReEvaluation = rootView.findViewById(R.id.tv_re_evaluation);
        tvReEvaluation.setOnClickListener(this);
        LLGetPlan = rootView.findViewById(R.id.ll_get_plan);
        tvCreatePlan.setOnClickListener(this);

        // No fetch is made directly here; the first request comes from the status observer
        // registered in initReceiver.
        initRv();
        initReceiver();
        scrollView.setMaxDp(150);
        // The reported scroll value is applied directly as the top bar's alpha, fading the bar as
        // the page scrolls.
        scrollView.setListener(new VerticalScrollView.OnChangeListener() {
            @Override
            public void onChange(float scrollY) {
                ViewCompat.setAlpha(llTopBar, scrollY);
                // With origin "1", ivBack hides while scrollY is above zero and reappears at zero.
                if ("1".equals(from)) {
                    if (scrollY > 0) {
                        ivBack.setVisibility(android.view.View.GONE);
                    } else {
                        ivBack.setVisibility(android.view.View.VISIBLE);
                    }
                }
            }
        });


        // Sets the visibility used before any data arrives. showData repeats this and, for the
        // non-"1" origin, picks create-plan or see-plan from the result.
        if ("1".equals(from)) {
            ivBack.setVisibility(View.VISIBLE);
            topBack.setVisibility(View.VISIBLE);
            llReEvaluation.setVisibility(View.VISIBLE);
            LLGetPlan.setVisibility(View.GONE);
            llSeePlan.setVisibility(View.GONE);
            tvMessage2.setVisibility(View.VISIBLE);

        } else {
            ivBack.setVisibility(View.GONE);
            topBack.setVisibility(View.GONE);
            llReEvaluation.setVisibility(View.GONE);
            tvMessage2.setVisibility(View.VISIBLE);
            LLGetPlan.setVisibility(View.VISIBLE);
            llSeePlan.setVisibility(View.GONE);

        }
    }

    private void initReceiver() {
        // The fragment is the lifecycle owner, so status callbacks stop once it is destroyed.
        NetworkStatusReceiver.INSTANCE.getStatusLiveData().observe(this, (status -> {
            // Mobile or Wi-Fi counts as connected and triggers a new fetch each time such a status
            // is delivered. Any other status records a disconnect and shows the error panel.
            if (status == NetworkStatusReceiver.Status.MOBILE || status == NetworkStatusReceiver.Status.WIFI) {
                isConnect = true;
                mPresenter.requsetResult();
            } else {
                isConnect = false;
                ivLoad.setVisibility(View.GONE);
                llWu.setVisibility(View.VISIBLE);
                rlResult.setVisibility(View.GONE);
            }
        }));
    }


    /**
     * Builds four vertical lists that sit inside the outer scroll view, each with its layout
     * manager's scrolling switched off. Only the two content lists get click listeners.
     */
    private void initRv() {
        dataAdapter = new DataAdapter(getActivity());
        ProgressDetailLinearManager manager = new ProgressDetailLinearManager(getActivity());
        manager.setScrollEnabled(false);
        manager.setOrientation(OrientationHelper.VERTICAL);
        rvEvaluationData.setAdapter(dataAdapter);
        rvEvaluationData.setLayoutManager(manager);
        rvEvaluationData.addItemDecoration(new SpaceItemDecoration(15));

        dataDtAdapter = new DataDtAdapter(getActivity());
        ProgressDetailLinearManager manager1 = new ProgressDetailLinearManager(getActivity());
        manager1.setScrollEnabled(false);
        manager1.setOrientation(OrientationHelper.VERTICAL);
        rvEvaluationDt.setAdapter(dataDtAdapter);
        rvEvaluationDt.setLayoutManager(manager1);

        newsAdapter = new RvNewsAdapter(getActivity());
        ProgressDetailLinearManager manager2 = new ProgressDetailLinearManager(getActivity());
        manager2.setScrollEnabled(false);
        manager2.setOrientation(OrientationHelper.VERTICAL);
        rvNews.setLayoutManager(manager2);
        rvNews.setAdapter(newsAdapter);
        rvNews.addItemDecoration(new SpaceItemDecoration(10));

        newsAdapter.setItemClickListener(new RecyclerViewItemClickListener<EvaluateNewsBean>() {
            @Override
            public void onItemClick(android.view.View view, int position, EvaluateNewsBean data) {
                long currentTimeMillis = System.currentTimeMillis();
                // ignore repeated clicks within one second
                if (currentTimeMillis - lastClickT > 1000) {
                    ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_EVALUATION_RECOMMEND_ARTICLE);
                    NewsDetailActivity.enterActivity(getActivity(), data.getId());
                    // The time is stored only when a click is accepted. A second tap 500 ms after
                    // an accepted one is dropped, while a tap 1200 ms after it opens the article.
                    lastClickT = currentTimeMillis;
                }
            }
        });

        courseAdapter = new RvCourseAdapter(getActivity());
        ProgressDetailLinearManager manager3 = new ProgressDetailLinearManager(getActivity());
        manager3.setScrollEnabled(false);
        manager3.setOrientation(OrientationHelper.VERTICAL);
        rvCourse.setLayoutManager(manager3);
        rvCourse.setAdapter(courseAdapter);
        courseAdapter.setItemClickListener(new RecyclerViewItemClickListener<EvaluateCourseListBean>() {
            @Override
            public void onItemClick(android.view.View view, int position, EvaluateCourseListBean data) {
                // Course clicks have no repeat-click guard, unlike article clicks.
                ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_EVALUATION_RECOMMEND_COURSE);
                CourseDataActivity.Companion.start(EvaluationResultFragment.this.getActivity(), data.getId());
            }
        });

    }

    /**
     * Last network state from the status observer. It starts false, so a reload tapped before any
     * status arrives ends on the error panel.
     */
    private boolean isConnect = false;

    private void showData(EvaluatesBean bean) {
        // Shows only the text before the first "T", so a date-time value shows just its date part;
        // a value without "T" is shown whole. An empty or null time leaves the previous text in
        // place.
        if (!"".equals(bean.getEvaluateTime()) && bean.getEvaluateTime() != null) {
            String result = bean.getEvaluateTime();
            String[] split = result.split("T");
            tvEvaluationTime.setText(split[0]);
        }

        // The default drawable is used when the image URL does not load.
        ImageLoader.with(getActivity(), userIcon, bean.getImageUrl(), R.drawable.user_ic_evaluation_defult);

        if (!"".equals(bean.getBabyName()) && bean.getBabyName() != null) {
            tvBabyName.setText(bean.getBabyName());
        }

        // The age comes from the stored account baby's month and day, not from the result bean,
        // and only when a self value is present.
        if (AccountManager.INSTANCE.getSelf().getValue() != null) {
            BabyInfoBean babyInfoBean = AccountManager.INSTANCE.getBaby().getValue();
            if (babyInfoBean != null) {
                tvBabyAge.setText(TimeUtil.getBabyAge("" + babyInfoBean.getBabyMonth(), "" + babyInfoBean.getBabyDay()));
            }
        }
        if (!"".equals(bean.getResultMassage()) && bean.getResultMassage() != null) {
            tvResultMessage.setText(bean.getResultMassage());
        }

        // Both ability lists receive the same data. A null or empty list leaves whatever they
        // showed before.
        if (bean.getEvaluateAbilities() != null && bean.getEvaluateAbilities().size() > 0) {
            dataAdapter.setData(bean.getEvaluateAbilities());
            dataDtAdapter.setData(bean.getEvaluateAbilities());
        }

        // The news and course sections are hidden whenever their lists are null or empty.
        if (bean.getNews() != null && bean.getNews().size() > 0) {
            llNews.setVisibility(View.VISIBLE);
        } else {
            llNews.setVisibility(View.GONE);
        }
        if (bean.getCourseList() != null && bean.getCourseList().size() > 0) {
            llCourse.setVisibility(View.VISIBLE);
        } else {
            llCourse.setVisibility(View.GONE);
        }

        // Null or empty weakest-ability names leave the earlier text in place.
        if (!"".equals(bean.getMinAbilityNameNews()) && bean.getMinAbilityNameNews() != null) {
            tvMessageNews.setText(bean.getMinAbilityNameNews());
        }
        if (!"".equals(bean.getMinAbilityNameCourse()) && bean.getMinAbilityNameCourse() != null) {
            tvMessageCourse.setText(bean.getMinAbilityNameCourse());
        }
        tvMessage2.setText("小怪兽早教的核心理念尊重个体，关注差异，让每一个宝宝享有专属定制的课程，我们会根据您宝宝的测评结果，生成一份量身订制的学习课程计划，助力宝宝健康快乐成长。");

        // The adapters are only refilled for non-empty lists; empty ones are already hidden above.
        if (bean.getCourseList() != null && bean.getCourseList().size() > 0) {
            courseAdapter.setData(bean.getCourseList());
        }
        if (bean.getNews() != null && bean.getNews().size() > 0) {
            newsAdapter.setData(bean.getNews());
        }
        // This repeats initView's branch, now that the result says whether a plan exists.
        if ("1".equals(from)) {
            ivBack.setVisibility(View.VISIBLE);
            topBack.setVisibility(View.VISIBLE);
            llReEvaluation.setVisibility(View.VISIBLE);
            LLGetPlan.setVisibility(View.GONE);
            llSeePlan.setVisibility(View.GONE);
            tvMessage2.setVisibility(View.VISIBLE);
        } else {
            ivBack.setVisibility(View.GONE);
            topBack.setVisibility(View.GONE);
            llReEvaluation.setVisibility(View.GONE);
            tvMessage2.setVisibility(View.VISIBLE);
            // An evaluatePlaning value of 1 swaps the create-plan row for the see-plan row; any
            // other value keeps create-plan.
            if (bean.getEvaluatePlaning() == 1) {//已经生成计划
                LLGetPlan.setVisibility(View.GONE);
                llSeePlan.setVisibility(View.VISIBLE);
            } else {
                tvMessage2.setText("小怪兽早教的核心理念尊重个体，关注差异，让每一个宝宝享有专属定制的课程，我们会根据您宝宝的测评结果，生成一份量身订制的学习课程计划，助力宝宝健康快乐成长。");
                LLGetPlan.setVisibility(View.VISIBLE);
                llSeePlan.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void setPresenter(EvaluationResultContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * No-op; this screen shows its data through showEvaluationResult.
     */
    @Override
    public void showEvaluateListSuccess(List<EvaluateListBean> list) {

    }

    public EvaluationResultFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The returned presenter is not kept here; mPresenter is only assigned in setPresenter.
        EvaluationResultPresenter.getInstance(this);
    }

    /**
     * No-op; results come through showEvaluationResult instead.
     */
    @Override
    public void showResult(String dat, String babyId) {

    }

    @Override
    public void titleClickMore() {

    }

    @Override
    public void titleClickBack() {
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending delayed reload before the views it touches are released.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void showEvaluationResult(EvaluatesBean bean) {
        evaluatesBean = bean;
        showData(bean);
        // Posts the baby-info update event after filling the views; the presenter has just marked
        // the stored baby as evaluated.
        RxBus.getInstance().post(EventConstant.Ob_updateBabyInfo);
        // Ends loading and shows only the result panel.
        ivLoad.setVisibility(View.GONE);
        llWu.setVisibility(View.GONE);
        rlResult.setVisibility(View.VISIBLE);
    }

    @Override
    public void requestFail() {
        // Shows only the error panel, whose reload button starts a new attempt.
        ivLoad.setVisibility(View.GONE);
        llWu.setVisibility(View.VISIBLE);
        rlResult.setVisibility(View.GONE);
    }
}
