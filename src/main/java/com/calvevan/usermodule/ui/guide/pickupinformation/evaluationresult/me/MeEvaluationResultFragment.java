/*
 * Fragment that shows a child's evaluation result: a header (photo, name, age, evaluation date,
 * message), two ability lists, and recommended articles and courses, each opening its own detail
 * screen when tapped. initView binds the views, builds the four RecyclerViews and subscribes to
 * network status; a connected status asks the presenter for the result, which comes back through
 * showEvaluationResult or requestFail. Three views share the screen, the loader (ivLoad), the
 * no-network or failure panel (llWu) and the result (rlResult), and each state handler makes
 * exactly one of them visible. The reload button shows the loader, waits two seconds and retries
 * only if the shared isConnect flag says the network is up.
 */
package com.calvevan.usermodule.ui.guide.pickupinformation.evaluationresult.me;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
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
import com.calvevan.usermodule.ui.guide.pickupinformation.evaluationresult.EvaluationResultContract;
import com.calvevan.usermodule.ui.guide.pickupinformation.evaluationresult.EvaluationResultPresenter;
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

/**
 * mPresenter is read by the network observer and by the reload retry, so it must be assigned
 * through setPresenter before either can run.
 */
public class MeEvaluationResultFragment extends BaseFragment<EvaluationResultContract.Presenter>
        implements EvaluationResultContract.View, View.OnClickListener, TemTitleListener {

    ViewGroup ivLoad;
    private RvNewsAdapter newsAdapter;
    private RvCourseAdapter courseAdapter;
    private TextView tvCreatePlan;
    private TextView tvReEvaluation;
    private DataAdapter dataAdapter;
    private Intent intent;
    private String create;
    private LinearLayout llReEvaluation;
    private CircleImageView userIcon;
    private TextView tvEvaluationTime;
    private TextView tvBabyName;
    private TextView tvBabyAge;
    private RecyclerView rvEvaluationData;
    private RecyclerView rvEvaluationDt;
    private DataDtAdapter dataDtAdapter;
    private TextView tvResultMessage;
    private EvaluatesBean evaluatesBean;
    private RecyclerView rvNews;
    private RecyclerView rvCourse;
    private TextView tvSeePlan;
    private LinearLayout llSeePlan;
    private LinearLayout LLGetPlan;
    private TextView tvMessageCourse;
    private TextView tvMessageNews;
    private TextView tvMessage2;
    private Handler mHandler;
    private LinearLayout llCourse;
    private ImageView topBack;


    @Override
    public void setPresenter(EvaluationResultContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The returned instance is not kept here; the fragment relies on setPresenter to receive
        // its presenter.
        EvaluationResultPresenter.getInstance(this);
    }

    @Override
    public void showResult(String isWasteMaterial, String groupMaterial) {

    }

    @Override
    public void showEvaluateListSuccess(List<EvaluateListBean> evaluatesBeans) {

    }

    @Override
    public void titleClickBack() {
        // Closes the host activity rather than popping this fragment, so the whole screen goes
        // away.
        getActivity().finish();
    }

    @Override
    public void titleClickMore() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_guide_collection_result;
    }

    /**
     * Passed to GuideActivity when creating a plan; the see-plan button passes the literal 2
     * instead.
     */
    private final int TAG_FINISH_CREATING_PLAN = 1;
    private LinearLayout llNews;
    private RelativeLayout rlResult;
    private LinearLayout llWu;
    private VerticalScrollView scrollView;
    private LinearLayout llTopBar;
    private ImageView ivBack;

    /**
     * Every navigation branch finishes the host activity after starting the next screen, so back
     * does not return here; only tv_reload stays on this screen.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_get_train_plan) {
            GuideActivity.enterActivity(getActivity(), TAG_FINISH_CREATING_PLAN);
            getActivity().finish();
        } else if (id == R.id.tv_re_evaluation) {
            EvaluationActivity.enterActivity(getActivity(), "-1");
            getActivity().finish();
        } else if (id == R.id.iv_back) {
            getActivity().finish();
        } else if (id == R.id.iv_back_img) {
            getActivity().finish();
        } else if (id == R.id.tv_see_train_plan) {
            GuideActivity.enterActivity(getActivity(), 2);
            getActivity().finish();
        } else if (id == R.id.tv_reload) {
            // Hides result and failure panels so only the loader shows during the two-second wait.
            rlResult.setVisibility(View.GONE);
            llWu.setVisibility(View.GONE);
            ivLoad.setVisibility(View.VISIBLE);
            // The handler is created lazily and shared by later reload taps; onDestroyView clears
            // and drops it.
            if (mHandler == null) {
                mHandler = new Handler();
            }
            // Show the loading view briefly, then retry only if the network is back
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // isConnect is the value last written by the network observer when the delay
                    // ends, not its value at the time of the tap.
                    if (isConnect) {
                        // On success the presenter's callback, not this runnable, hides the
                        // loader; the runnable only handles the offline case.
                        mPresenter.requsetResult();
                    } else {
                        rlResult.setVisibility(View.GONE);
                        llWu.setVisibility(View.VISIBLE);
                        ivLoad.setVisibility(View.GONE);
                    }
                }
            }, 2000);
        }
    }

    /**
     * Order matters: views must be found before initRv and initReceiver, because the observer may
     * fire at once and touch ivLoad, llWu and rlResult.
     */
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
        // Adapters are attached before any data arrives; showData later fills them.
        initRv();

        initReceiver();
        // Caps the scroll range, in dp, over which the listener's rate changes.
        scrollView.setMaxDp(150);
        scrollView.setListener(new VerticalScrollView.OnChangeListener() {
            @Override
            public void onChange(float rate) {
                ViewCompat.setAlpha(llTopBar, rate);
                if (rate > 0) {
                    ivBack.setVisibility(View.GONE);
                } else {
                    ivBack.setVisibility(View.VISIBLE);
                }
            }
        });
        // Fixed layout for this screen: re-evaluate row and top back shown, both plan rows hidden;
        // showData sets the same state again.
        llReEvaluation.setVisibility(View.VISIBLE);
        topBack.setVisibility(View.VISIBLE);
        LLGetPlan.setVisibility(View.GONE);
        llSeePlan.setVisibility(View.GONE);
        tvMessage2.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);


    }

    /**
     * Written only by the network observer; starts false, so a reload before any status arrives
     * falls into the offline branch.
     */
    private boolean isConnect = false;

    private void initReceiver() {
        // Observes with the fragment as lifecycle owner, so updates stop when it is destroyed;
        // LiveData also delivers the current status on subscribe, so an already connected device
        // requests the result right away.
        NetworkStatusReceiver.INSTANCE.getStatusLiveData().observe(this, status -> {
            // Only MOBILE and WIFI count as online; any other status is treated as offline.
            if (status == NetworkStatusReceiver.Status.MOBILE || status == NetworkStatusReceiver.Status.WIFI) {
                isConnect = true;
                // Each change to a connected status requests again, so switching between mobile
                // and Wi-Fi can trigger more than one request.
                mPresenter.requsetResult();
            } else {
                isConnect = false;
                ivLoad.setVisibility(View.GONE);
                llWu.setVisibility(View.VISIBLE);
                rlResult.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each list uses a ProgressDetailLinearManager with scrolling turned off, so the lists lay out
     * inside the outer VerticalScrollView, which does all the scrolling.
     */
    private void initRv() {
        dataAdapter = new DataAdapter(getActivity());
        ProgressDetailLinearManager dataManager = new ProgressDetailLinearManager(getActivity());
        dataManager.setScrollEnabled(false);
        dataManager.setOrientation(RecyclerView.VERTICAL);
        rvEvaluationData.setAdapter(dataAdapter);
        rvEvaluationData.setLayoutManager(dataManager);
        // Spacing of 15 between ability rows; the news list below uses 10 and the other two lists
        // use none.
        rvEvaluationData.addItemDecoration(new SpaceItemDecoration(15));

        // The detail adapter receives the same ability list as dataAdapter in showData, showing it
        // in a second form.
        dataDtAdapter = new DataDtAdapter(getActivity());
        ProgressDetailLinearManager dtManager = new ProgressDetailLinearManager(getActivity());
        dtManager.setScrollEnabled(false);
        dtManager.setOrientation(RecyclerView.VERTICAL);
        rvEvaluationDt.setAdapter(dataDtAdapter);
        rvEvaluationDt.setLayoutManager(dtManager);

        newsAdapter = new RvNewsAdapter(getActivity());
        ProgressDetailLinearManager newsManager = new ProgressDetailLinearManager(getActivity());
        newsManager.setScrollEnabled(false);
        newsManager.setOrientation(RecyclerView.VERTICAL);
        rvNews.setLayoutManager(newsManager);
        rvNews.setAdapter(newsAdapter);
        rvNews.addItemDecoration(new SpaceItemDecoration(10));

        newsAdapter.setItemClickListener(new RecyclerViewItemClickListener<EvaluateNewsBean>() {
            @Override
            public void onItemClick(View v, int fromPosition, EvaluateNewsBean evaluateNewsBean) {
                // Drops taps that come within one second of the last accepted one: with lastClickT
                // at T, a tap at T+600 ms is ignored and one at T+1200 ms opens the article and
                // moves lastClickT forward.
                long nowTime = System.currentTimeMillis();
                if ((nowTime - lastClickT) > 1000) {
                    // The click is reported before navigating, and only for taps that pass the
                    // one-second check.
                    ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_EVALUATION_RECOMMEND_ARTICLE);
                    NewsDetailActivity.enterActivity(getActivity(), evaluateNewsBean.getId());

                    lastClickT = nowTime;
                }

            }

        });

        courseAdapter = new RvCourseAdapter(getActivity());
        ProgressDetailLinearManager courseManager = new ProgressDetailLinearManager(getActivity());
        courseManager.setScrollEnabled(false);
        courseManager.setOrientation(RecyclerView.VERTICAL);
        rvCourse.setLayoutManager(courseManager);
        rvCourse.setAdapter(courseAdapter);
        courseAdapter.setItemClickListener(new RecyclerViewItemClickListener<EvaluateCourseListBean>() {
            @Override
            public void onItemClick(View v, int fromPosition, EvaluateCourseListBean evaluateCourseListBean) {
                // Course taps have no one-second guard, so quick repeated taps can open the course
                // screen more than once.
                ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_EVALUATION_RECOMMEND_COURSE);
                CourseDataActivity.Companion.start(getActivity(), evaluateCourseListBean.getId());
            }
        });

    }

    /**
     * Starts at 0, so the first article tap always passes the one-second check against the current
     * clock.
     */
    private long lastClickT = 0l;

    /**
     * Fills the result views from one EvaluatesBean; text views are only written when the value is
     * non-null and non-empty, so a missing value leaves the previous or layout text in place.
     */
    private void showData(EvaluatesBean evaluatesBean) {
        if (!"".equals(evaluatesBean.getEvaluateTime()) && evaluatesBean.getEvaluateTime() != null) {
            // Keeps the text before the first 'T', so an ISO-style timestamp shows only its date
            // part; a value without 'T' is shown whole.
            String[] str = evaluatesBean.getEvaluateTime().split("T");
            tvEvaluationTime.setText(str[0]);
        }
        ImageLoader.with(getActivity(), userIcon,
                evaluatesBean.getImageUrl(), R.drawable.user_ic_evaluation_defult);
        if (!"".equals(evaluatesBean.getBabyName()) && evaluatesBean.getBabyName() != null) {
            tvBabyName.setText(evaluatesBean.getBabyName());
        }
        // The age comes from the logged-in account's baby record, not from the bean; with no login
        // or no baby record the age text is left unchanged.
        if (AccountManager.INSTANCE.getLoggedIn()) {
            BabyInfoBean babyInfo = AccountManager.INSTANCE.getBaby().getValue();
            if (babyInfo != null) {
                // Month and day are turned into strings by concatenation before being passed to
                // TimeUtil.getBabyAge.
                tvBabyAge.setText(TimeUtil.getBabyAge(babyInfo.getBabyMonth() + "", babyInfo.getBabyDay() + ""));
            }
        }
        if (!"".equals(evaluatesBean.getResultMassage()) && evaluatesBean.getResultMassage() != null) {
            tvResultMessage.setText(evaluatesBean.getResultMassage());
        }

        // Both ability adapters are updated only for a non-empty list; an empty or null list
        // leaves whatever they showed before.
        if (evaluatesBean.getEvaluateAbilities() != null && evaluatesBean.getEvaluateAbilities().size() > 0) {
            dataAdapter.setData(evaluatesBean.getEvaluateAbilities());
            dataDtAdapter.setData(evaluatesBean.getEvaluateAbilities());
        }
        // Section containers follow the list state: shown when the list has items, hidden
        // otherwise, so stale adapter data stays out of view.
        if (evaluatesBean.getNews() != null && evaluatesBean.getNews().size() > 0) {
            llNews.setVisibility(View.VISIBLE);
        } else {
            llNews.setVisibility(View.GONE);
        }
        if (evaluatesBean.getCourseList() != null && evaluatesBean.getCourseList().size() > 0) {
            llCourse.setVisibility(View.VISIBLE);
        } else {
            llCourse.setVisibility(View.GONE);
        }
        if (!"".equals(evaluatesBean.getMinAbilityNameNews()) && evaluatesBean.getMinAbilityNameNews() != null) {
            tvMessageNews.setText(evaluatesBean.getMinAbilityNameNews());
        }
        if (!"".equals(evaluatesBean.getMinAbilityNameCourse()) && evaluatesBean.getMinAbilityNameCourse() != null) {
            tvMessageCourse.setText(evaluatesBean.getMinAbilityNameCourse());
        }
        // Fixed explanatory text, set on every result regardless of the bean's content.
        tvMessage2.setText("宝宝的发展速度是非常快的，每个月龄都有其独特的发展特点，蓝鲸成长和您一样关注宝宝的点滴进步与成长，我们将定期为您推送专业全面的测评，帮您及时了解宝宝不同阶段的发展情况。");
        // As with the abilities, adapters are only replaced for non-empty lists; the hidden
        // container above covers the empty case.
        if (evaluatesBean.getCourseList() != null && evaluatesBean.getCourseList().size() > 0) {
            courseAdapter.setData(evaluatesBean.getCourseList());
        }

        if (evaluatesBean.getNews() != null && evaluatesBean.getNews().size() > 0) {
            newsAdapter.setData(evaluatesBean.getNews());
        }

        // Repeats the visibility setup from initView so the action rows stay the same after each
        // result.
        topBack.setVisibility(View.VISIBLE);
        llReEvaluation.setVisibility(View.VISIBLE);
        LLGetPlan.setVisibility(View.GONE);
        llSeePlan.setVisibility(View.GONE);
        tvMessage2.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes any pending reload runnable so it cannot touch views or the presenter after the
        // view is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void showEvaluationResult(EvaluatesBean evaluatesBean) {
        // Data is bound before rlResult is made visible, so the result panel appears already
        // filled.
        showData(evaluatesBean);
        ivLoad.setVisibility(View.GONE);
        llWu.setVisibility(View.GONE);
        rlResult.setVisibility(View.VISIBLE);
    }

    @Override
    public void requestFail() {
        // Failure shows the same panel as having no network, which is where the reload button
        // lives.
        ivLoad.setVisibility(View.GONE);
        llWu.setVisibility(View.VISIBLE);
        rlResult.setVisibility(View.GONE);
    }
}
