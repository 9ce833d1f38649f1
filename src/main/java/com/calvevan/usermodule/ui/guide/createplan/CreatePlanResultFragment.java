/*
 * Shows a waiting panel while the plan is created, then swaps to the plan panel. initView starts a
 * one-second Handler tick and the presenter request together. A successful request sets isCreate,
 * and the tick reads that flag on the main thread to decide whether to reveal the plan now or keep
 * waiting, up to a fixed number of ticks. Tapping the see-plan panel opens the guide at its third
 * page and closes this screen.
 */
package com.calvevan.usermodule.ui.guide.createplan;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.calvevan.corecomponent.base.baserx.RxBus;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.usermodule.ui.guide.newguide.GuideActivity;
import com.melnovia.teach.R;
import com.ralledor.opensourcelibrary.utils.UmengClicks;
import com.calvevan.corecomponent.constants.EventConstant;

/**
 * 创建课程结果页
 */
public class CreatePlanResultFragment extends BaseFragment<CreatePlanResultContract.Presenter> implements
        CreatePlanResultContract.View, View.OnClickListener {
    private RelativeLayout rlCreatingPlan,rlPlan;
    private RelativeLayout rlShowPlan;
    private final int TAG_FINISH_CREATING_PLAN = 1;
    /**
     * Ticks arrive one second apart and each one checks isCreate. Without success it reschedules
     * while time is below 4. With no response at all, ticks land at 1, 2, 3, 4 and 5 seconds, and
     * the fifth reveals the plan anyway.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TAG_FINISH_CREATING_PLAN) {
                if(isCreate==true){
                    rlCreatingPlan.setVisibility(View.GONE);
                    rlPlan.setVisibility(View.VISIBLE);
                }else{
                    if (time<4){
                        mHandler.sendEmptyMessageDelayed(TAG_FINISH_CREATING_PLAN, 1000);
                        time++;
                    }else{
                        mHandler.removeMessages(TAG_FINISH_CREATING_PLAN);
                        rlCreatingPlan.setVisibility(View.GONE);
                        rlPlan.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };
    private boolean isCreate=false;
    private int time=0;

    public static CreatePlanResultFragment newInstance() {
        return new CreatePlanResultFragment();
    }

    @Override
    protected void initView() {
        rlCreatingPlan = rootView.findViewById(R.id.rl_creating_plan);
        rlPlan = rootView.findViewById(R.id.rl_plan);
        rlShowPlan = rootView.findViewById(R.id.rl_see_plan);
        rlShowPlan.setOnClickListener(this);
        mHandler.sendEmptyMessageDelayed(TAG_FINISH_CREATING_PLAN, 1000);
        mPresenter.requestCreatePlan();
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
    }

    @Override
    public void showCreatePlan() {
        // Only flags success; the panels change on the next tick. The plan therefore appears at
        // least one second after initView, even if the reply comes back sooner.
        isCreate=true;
        RxBus.getInstance().post(EventConstant.TAG_COURSE_INFO);
    }

    @Override
    public void setPresenter(CreatePlanResultPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showFail(String errorCode) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHandler != null) {
            // Drops pending ticks so that handleMessage cannot touch views after they are gone.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The returned presenter is not kept here. initView needs mPresenter to be already set
        // through setPresenter before it calls requestCreatePlan.
        CreatePlanResultPresenter.getInstance(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_see_plan:
                ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_EVALUATION_CREATE_PLAN);
                // Type 2 makes GuideFragment start at image index 2, the see-plan page.
                GuideActivity.enterActivity(getActivity(),2);
                getActivity().finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_create_plan_result;
    }
}
