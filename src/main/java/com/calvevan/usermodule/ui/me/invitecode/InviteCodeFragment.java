/*
 * Screen that shows the user's own invitation code and invite count, with a form for submitting
 * another user's code. On attach it creates an InviteCodePresenter with itself as the view.
 * initView then binds the views and asks mPresenter for the own code, so setPresenter must have
 * run by then. The fetched data decides whether the form or the finished state is shown, and a
 * successful submit switches to the finished state.
 */
package com.calvevan.usermodule.ui.me.invitecode;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralledor.baselibrary.utils.ToastUtil;
import com.ralledor.baselibrary.widget.title.TemTitleListener;
import com.ralledor.baselibrary.widget.title.TempTitleView;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.model.entities.InviteCodeBean;
import com.calvevan.usermodule.widget.quotetextview.TextUtil;
import com.melnovia.teach.R;

public class InviteCodeFragment extends BaseFragment<InviteCodeContract.Presenter> implements InviteCodeContract.View, View.OnClickListener, TemTitleListener {

    private TextView tvInviteCode;
    private TextView tvInviteNum;
    private LinearLayout llUnfinish;
    private TextView tvFinish;
    private TextView tvSure;
    private EditText editInviteCode;
    private TempTitleView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invite_code;
    }

    /**
     * Only tv_sure is handled. An empty input shows a prompt and sends nothing; otherwise the
     * untrimmed text is submitted.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                String invitationCode = editInviteCode.getText().toString();
                if (TextUtil.isEmpty(invitationCode)) {
                    ToastUtil.showShort("请填写他人的邀请码");
                    return;
                }
                mPresenter.updateOtherInvitationCode(invitationCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void titleClickBack() {
        // Back in the title bar closes the hosting activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void titleClickMore() {

    }

    @Override
    protected void initView() {
        tvInviteCode = rootView.findViewById(R.id.tv_inviteCode);
        tvInviteNum = rootView.findViewById(R.id.tv_inviteNum);
        llUnfinish = rootView.findViewById(R.id.ll_unfinish);
        tvFinish = rootView.findViewById(R.id.tv_finish);
        tvSure = rootView.findViewById(R.id.tv_sure);
        editInviteCode = rootView.findViewById(R.id.edit_invite_code);

        titleView = rootView.findViewById(R.id.titleView);
        titleView.setOnTitleListener(this);

        tvSure.setOnClickListener(this);
        // The own-code request goes out once per initView call, after the submit button already
        // has its listener.
        mPresenter.getOwnInvitationCode();
    }

    @Override
    public void setPresenter(InviteCodePresenter inviteCodePresenter) {
        mPresenter = inviteCodePresenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The returned presenter is not stored here; mPresenter is assigned only in setPresenter.
        InviteCodePresenter.getInstance(this);
    }

    @Override
    public void ownInvitationSuccess(InviteCodeBean inviteCodeBean) {
        // A null bean leaves every view unchanged.
        if (inviteCodeBean != null) {
            tvInviteCode.setText(inviteCodeBean.getInvitationCode());
            // The count gets the 人 suffix, so 3 is shown as "3人".
            tvInviteNum.setText(inviteCodeBean.getInvitationCount() + "人");

            // An isFill of 1 shows the finished label and hides the input row and the submit
            // button. Any other value shows the form.
            if (inviteCodeBean.getIsFill() == 1) {//已经填写邀请码
                tvFinish.setVisibility(View.VISIBLE);
                llUnfinish.setVisibility(View.GONE);
                tvSure.setVisibility(View.GONE);
            } else {
                tvFinish.setVisibility(View.GONE);
                llUnfinish.setVisibility(View.VISIBLE);
                tvSure.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void otherInvitationCodeSuccess() {
        // After a successful submit the same finished state as isFill 1 is applied without
        // fetching again.
        ToastUtil.showShort("提交成功");
        tvFinish.setVisibility(View.VISIBLE);
        llUnfinish.setVisibility(View.GONE);
        tvSure.setVisibility(View.GONE);
    }

    @Override
    public void owmInvitationFail(String code) {
        // Error code "-26" shows the same prompt as an empty input. Every other code, null
        // included, asks for a correct invitation code.
        if ("-26".equals(code)){
            ToastUtil.showShort("请填写他人的邀请码");
        }else {
            ToastUtil.showShort("请填写正确的邀请码");
        }
    }
}
