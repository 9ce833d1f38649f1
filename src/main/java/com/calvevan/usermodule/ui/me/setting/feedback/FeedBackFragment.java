/*
 * Shows a feedback text box and a submit button. Non-empty text is sent through the presenter
 * along with the user token from CoreHelper. On success it logs two click events, shows a toast
 * and closes the host activity. Back also logs two click events before closing.
 */
package com.calvevan.usermodule.ui.me.setting.feedback;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ralledor.baselibrary.utils.ToastUtil;
import com.ralledor.baselibrary.widget.title.TemTitleListener;
import com.ralledor.baselibrary.widget.title.TempTitleView;
import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.calvevan.corecomponent.CoreHelper;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.melnovia.teach.R;
import com.ralledor.opensourcelibrary.utils.UmengClicks;

public class FeedBackFragment extends BaseFragment<FeedBackContract.Presenter> implements FeedBackContract.View, View.OnClickListener, TemTitleListener {
    private TempTitleView titleView;
    private RelativeLayout rlCommit;
    private EditText etContent;

    /**
     * Each attach builds a new FeedBackPresenter with this fragment passed to its constructor.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //创建 Presenter 并绑定到当前页面
        FeedBackPresenter.getInstance(this);
    }

    @Override
    protected void initView() {
        titleView = rootView.findViewById(R.id.temp_title);
        titleView.setOnTitleListener(this);
        etContent = rootView.findViewById(R.id.et_feedback_content);
        rlCommit = rootView.findViewById(R.id.rl_commit);
        rlCommit.setOnClickListener(this);
    }

    public static FeedBackFragment newInstance() {
        return new FeedBackFragment();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_commit:
                // Only the exact empty string is refused. Text is not trimmed, so input of just "
                // " passes the check and is sent unchanged.
                if (!"".equals(etContent.getText().toString())) {
                    mPresenter.requestFeedBack(CoreHelper.getUserToken(), etContent.getText().toString());
                } else {
                    ToastUtil.showShort("反馈内容为空！");
                }
                break;
        }
    }

    @Override
    public void showResult() {
        // 点击反馈
        ClickUtils.umengClickEvent(getActivity(),UmengClicks.EVENT_GUIDE_HOMEPAGE_FEEDBACK_SUCCESS);
        ClickUtils.umengClickEvent(getActivity(),UmengClicks.EVENT_FEEDBACK_SUBMIT);
        // The toast is shown through mDialogFactory for 2000 ms, and the activity is then
        // finished.
        mDialogFactory.showTextToast(getActivity(),"反馈提交成功！", 2000);
        getActivity().finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_feedback;
    }


    /**
     * Takes the concrete FeedBackPresenter, matching the type argument of FeedBackContract.View,
     * and stores it in the field that onClick uses.
     */
    @Override
    public void setPresenter(FeedBackPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void titleClickBack() {
        // 返回
        ClickUtils.umengClickEvent(getActivity(),UmengClicks.EVENT_GUIDE_HOMEPAGE_FEEDBACK_BACK);
        // Back logs two click events, as the success path does, then finishes the host activity.
        ClickUtils.umengClickEvent(getActivity(),UmengClicks.EVENT_FEEDBACK_BACK);
        getActivity().finish();
    }

    @Override
    public void titleClickMore() {

    }


}
