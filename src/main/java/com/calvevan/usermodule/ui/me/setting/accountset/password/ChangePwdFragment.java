/*
 * Drives one form that serves three modes chosen by the "changePhone" extra: binding a phone,
 * changing a password, or setting one for any other value. Clicks are checked locally and then
 * forwarded to the presenter, which calls back the show methods to toast the outcome and, on
 * success, close the activity. Requesting a code starts a 60-second countdown that blocks the
 * button until it ends. Successful binding or setting also posts TAG_ACCOUNT_NUMBER on RxBus
 * before finishing.
 */
package com.calvevan.usermodule.ui.me.setting.accountset.password;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralledor.baselibrary.utils.ToastUtil;
import com.ralledor.baselibrary.widget.title.TemTitleListener;
import com.ralledor.baselibrary.widget.title.TempTitleView;
import com.calvevan.corecomponent.base.baserx.RxBus;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.usermodule.util.AppUtils;
import com.melnovia.teach.R;
import com.calvevan.corecomponent.constants.EventConstant;

public class ChangePwdFragment extends BaseFragment<ChangePwdContract.Presenter> implements ChangePwdContract.View,
        TemTitleListener, View.OnClickListener {
    private TempTitleView titleView;
    private TextView tvGetVerificationCode, tvCommit;
    private EditText etPhone, etVerificationCode, etNewPwd;
    /**
     * Set only when a code is requested; the commit branch declares its own local with the same
     * name.
     */
    private String phone;
    /**
     * 60000 ms in total with a tick every 1000 ms. It is created with the fragment and cancelled
     * in onDestroyView.
     */
    private Timecount timecount = new Timecount(60000, 1000);
    /**
     * Mode string. initBaseData overwrites it with the extra, which is null if the launcher did
     * not put one; because the equals calls below are made on the literals, null falls into the
     * set-password branch.
     */
    private String changePhone = "";

    public static ChangePwdFragment newInstance() {
        ChangePwdFragment fragment = new ChangePwdFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_change_pwd;
    }

    @Override
    public void initBaseData() {
        changePhone = getActivity().getIntent().getStringExtra("changePhone");
    }

    @Override
    protected void initView() {
        titleView = rootView.findViewById(R.id.rl_title);
        titleView.setOnTitleListener(this);
        // The title follows the mode; any other value, including null, gets the set-password
        // title.
        if ("立即绑定".equals(changePhone)) {
            titleView.setTitleText("绑定手机号");
        } else if ("更换密码".equals(changePhone)) {
            titleView.setTitleText("更换密码");
        } else {
            titleView.setTitleText("设置密码");
        }
        etPhone = rootView.findViewById(R.id.et_phone);
        etVerificationCode = rootView.findViewById(R.id.et_verification_code);
        etNewPwd = rootView.findViewById(R.id.et_password);
        tvGetVerificationCode = rootView.findViewById(R.id.tv_get_verification_code);
        tvGetVerificationCode.setOnClickListener(this);
        tvCommit = rootView.findViewById(R.id.tv_commit);
        tvCommit.setOnClickListener(this);
    }


    @Override
    public void setPresenter(ChangePwdContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Creates a presenter for this view as soon as the fragment is attached; the presenter's
        // constructor calls attachView with this fragment.
        ChangePwdPresenter.getInstance(this);
    }

    @Override
    public void titleClickBack() {
        getActivity().finish();
    }

    @Override
    public void titleClickMore() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_verification_code:
                // The value is trimmed and stored in the field, and emptiness is checked before
                // format so each case gets its own toast.
                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort("请输入手机号码");
                    return;
                }
                if (!AppUtils.isPhoneNumber(phone)) {
                    ToastUtil.showShort("请输入正确的手机号");
                    return;
                }
                // Binding asks for code type 2; both password modes use type 3.
                if ("立即绑定".equals(changePhone)) {
                    mPresenter.requestVerification(phone, 2);
                } else {
                    //设置密码和重置密码都要接入该接口
                    mPresenter.requestVerification(phone, 3);
                }
                // The countdown starts as soon as the request is sent, not when it succeeds, so a
                // failed send still locks the button for the full minute.
                timecount.start();
                break;
            case R.id.tv_commit:
                String phone = etPhone.getText().toString().trim();
                String verification_code = etVerificationCode.getText().toString().trim();
                String password = etNewPwd.getText().toString().trim();
                // Checks run in field order and stop at the first empty one; only emptiness is
                // checked here, not the phone format.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort("手机号码为空！");
                    return;
                }
                if (TextUtils.isEmpty(verification_code)) {
                    ToastUtil.showShort("验证码为空！");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showShort("密码为空！");
                    return;
                }
                if ("立即绑定".equals(changePhone)) {
                    mPresenter.requestBandingPhone(phone, verification_code, password);
                } else if ("更换密码".equals(changePhone)) {
                    // The reset request takes the password first, matching the presenter's
                    // parameter order.
                    mPresenter.requestResetPassword(password, phone, verification_code);
                } else {
                    mPresenter.requestSettingPassword(phone, verification_code, password);
                }
                break;
        }
    }

    @Override
    public void showFailureTips(String message) {
        // A "-11" message becomes a wrong-code toast; any other text, such as the presenter's
        // fixed failure messages, is shown as given.
        if ("-11".equals(message)) {
            ToastUtil.showShort("验证码输入有误！");
        } else ToastUtil.showShort(message);
    }

    @Override
    public void showVerificationSuccess() {
        ToastUtil.showShort("验证码已发送至您的手机，请注意查收！");
    }

    @Override
    public void showResetPasswordSuccess() {
        ToastUtil.showShort("密码修改成功！");
        getActivity().finish();
    }

    @Override
    public void showBandingPhone() {
        ToastUtil.showShort("绑定手机成功！");
        RxBus.getInstance().post(EventConstant.TAG_ACCOUNT_NUMBER);
        getActivity().finish();
    }

    @Override
    public void showBindPhoneFail(String code) {
        // -11 means a wrong code and -1 a number that is already bound. Every other code, null
        // included, falls back to the network message.
        if ("-11".equals(code)) {
            ToastUtil.showShort("验证码有误！请重新输入！");
        } else if ("-1".equals(code)) {
            ToastUtil.showShort("该手机号已绑定过了，请换一个手机号绑定！");
        } else {
            ToastUtil.showShort("网络不给力！请重试！");
        }
    }

    @Override
    public void showSettingPasswordSuccess() {
        ToastUtil.showShort("设置密码成功！");
        RxBus.getInstance().post(EventConstant.TAG_ACCOUNT_NUMBER);
        getActivity().finish();
    }

    @Override
    public void showSettingPasswordFail(String code) {
        if ("-11".equals(code)) {
            ToastUtil.showShort("验证码有误！请重新输入！");
        } else {
            ToastUtil.showShort("网络不给力！请重试！");
        }
    }

    /* 定义一个倒计时的内部类 */
    class Timecount extends CountDownTimer {
        public Timecount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the button and changes its label once the 60 seconds run out.
            tvGetVerificationCode.setText("重新发送");
            tvGetVerificationCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The first tick comes soon after start and the rest about once a second. Integer
            // division truncates, so 45300 ms left shows "45s".
            tvGetVerificationCode.setClickable(false);
            tvGetVerificationCode.setText(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops further ticks from writing to a text view whose layout has been
        // destroyed.
        if (timecount != null) {
            timecount.cancel();
        }
    }
}
