/*
 * Intro page shown before the baby evaluation questionnaire, with behaviour split by the string
 * "type" taken from the host intent. Next asks the presenter for the question list, and the reply
 * decides the following screen: the questions, or the guide if the list is empty. Type "-1" shows
 * a back icon that closes directly and applies an account and age check before loading. Other
 * types hide back and offer skip to the guide.
 */
package com.calvevan.usermodule.ui.guide.pickupinformation.evaluation;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralledor.baselibrary.utils.ToastUtil;
import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.model.entities.EvaluateListBean;
import com.calvevan.corecomponent.model.entities.EvaluateTotalBean;
import com.calvevan.corecomponent.widget.dialog.QuitDialog;
import com.calvevan.usermodule.ui.guide.newguide.GuideActivity;
import com.calvevan.usermodule.ui.guide.pickupinformation.evaluationquestion.QuestionActivity;
import com.melnovia.teach.R;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.model.LoginBean;
import com.melnovia.teach.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import com.ralledor.opensourcelibrary.utils.UmengClicks;

public class EvaluationFragment extends BaseFragment<EvaluationContract.Presenter> implements EvaluationContract.View, View.OnClickListener {
    private ImageView ivBack;
        private TextView tip1,tip2;
    /**
     * Replaced in initBaseData by the intent extra, which may be null. Every comparison puts the
     * literal first, so a null type simply matches no branch.
     */
    private String type=" ";

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_next) {
            if ("-1".equals(type)){
                // Without a logged-in account the tap does nothing.
                LoginBean loginBean = AccountManager.INSTANCE.getSelf().getValue();
                if (loginBean == null) {
                    return;
                }
                UserInfo mUserInfo = loginBean.getUserInfo();
                if (mUserInfo != null) {
                    HashMap map = new HashMap();
                    map.put("uid", "" + mUserInfo.getId());
                    map.put("phone", mUserInfo.getPhone());
                    // Sends an event with the user's uid and phone before the age check.
                    ClickUtils.umengClickEvent(getContext(), "id", map);
                    // Loading proceeds only when baby info exists and getBabyBirthDayYear() is at
                    // most 3. Otherwise a short toast says the feature is for babies under 3.
                    if (mUserInfo.getAppBabyVO() != null && mUserInfo.getAppBabyVO().getBabyBirthDayYear() <= 3) {
                        mPresenter.getEvaluateList();
                    } else {
                        ToastUtil.showShort("该功能仅对3岁以下宝宝开放");
                    }
                } else {
                    // With no user info, only the event is recorded and nothing loads.
                    ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_NOTMEASURE_START);
                }
            }else  if ("1".equals(type)){
                ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_EVALUATION_START);
                mPresenter.getEvaluateList();
            }
        } else if (id == R.id.iv_back) {
            ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_NOTMEASURE_CLOSE);
            if ("-1".equals(type)){
                getActivity().finish();
            }else {
                showDialog();
            }
        } else if (id == R.id.tv_skip_evaluation) {
            ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_EVALUATION_SKIP);
            GuideActivity.enterActivity(getActivity(), 2);
            getActivity().finish();
        }


    }
    /**
     * Confirming closes the host activity; declining leaves the screen as it is.
     */
    public void showDialog() {
        mDialogFactory.showQuitDialog(getActivity(),
                "接下来是全面了解早教训练\n 您确认要离开？",
                "确认离开", R.color.color_333333, "我再想想", R.color.color_7795CF,
                new QuitDialog.OnButtonClickListener() {
                    @Override
                    public void onPos() {
                        getActivity().finish();
                    }

                    @Override
                    public void onNeg() {

                    }
                });

    }
    @Override
    public void initBaseData() {
        type=getActivity().getIntent().getStringExtra("type");
    }
    @Override
    protected int getLayoutId() {
        return R.layout.user_guide_collection_fourth;

    }

    @Override
    protected void initView() {
        ivBack = rootView.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        // The back icon starts hidden and is shown only for type "-1". That type also hides skip
        // with INVISIBLE, so the layout keeps its space.
        ivBack.setVisibility(View.GONE);
        rootView.findViewById(R.id.tv_skip_evaluation).setOnClickListener(this);
        rootView.findViewById(R.id.tv_next).setOnClickListener(this);
        tip1=rootView.findViewById(R.id.tv_evaluation_tip1);
        tip2=rootView.findViewById(R.id.tv_evaluation_tip2);
        mPresenter.grtEvaluationInfo();

        if ("-1".equals(type)){
            rootView.findViewById(R.id.tv_skip_evaluation).setVisibility(View.INVISIBLE);
            ivBack.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPresenter(EvaluationContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The return value is dropped. mPresenter must arrive through setPresenter before initView
        // uses it.
        EvaluationPresenter.getInstance(this);
    }

    @Override
    public void showFail(String errorCode) {

    }
    @Override
    public void showEvaluateListSuccess(List<EvaluateListBean> evaluateListBeans) {
        // An empty list skips the questions and opens the guide at index 2. Otherwise the list is
        // wrapped and passed on with the same type. This screen closes in both cases.
        if (evaluateListBeans.size() == 0) {//问卷为空
            GuideActivity.enterActivity(getActivity(), 2);
        } else {
            EvaluateTotalBean evaluateTotalBean=new EvaluateTotalBean();
            evaluateTotalBean.setEvaluateList(evaluateListBeans);
            QuestionActivity.enterActivity(getActivity(),evaluateTotalBean,type);
        }
        getActivity().finish();

    }
}
