/*
 * Collects a new phone number and a verification code, checks them and passes them to the
 * presenter, which answers through the contract's show methods. On load it reads the signed-in
 * user from AccountManager and shows the current number masked. A successful change posts an
 * account event on RxBus and closes the host activity. onClick calls mPresenter directly, so
 * setPresenter must have run before the buttons are used.
 */
package com.calvevan.usermodule.ui.me.setting.accountset.phone;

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
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.model.LoginBean;
import com.calvevan.corecomponent.constants.EventConstant;

public class ChangePhoneFragment extends BaseFragment<ChangePhoneContract.Presenter> implements ChangePhoneContract.View, TemTitleListener, View.OnClickListener {

    private TempTitleView titleView;
    private EditText etPhone, etVerificationCode;
    private TextView tvPhoneNumber, tvGetVerificationCode, tvCommit;
    /**
     * Holds the trimmed number from the latest verification-code click; only that branch of
     * onClick writes it.
     */
    private String phone;



    public static ChangePhoneFragment newInstance() {
        return new ChangePhoneFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_change_phone_number;
    }

    @Override
    protected void initView() {
        titleView = rootView.findViewById(R.id.temp_title);
        titleView.setOnTitleListener(this);
        tvPhoneNumber = rootView.findViewById(R.id.tv_phone_number);
        etPhone = rootView.findViewById(R.id.et_phone);
        etVerificationCode = rootView.findViewById(R.id.et_verification_code);
        tvGetVerificationCode = rootView.findViewById(R.id.tv_get_verification_code);
        tvGetVerificationCode.setOnClickListener(this);
        tvCommit = rootView.findViewById(R.id.tv_commit);
        tvCommit.setOnClickListener(this);

        // If no user is signed in, the value is null and the label keeps whatever text the layout
        // gives it.
        LoginBean loginBean = AccountManager.INSTANCE.getSelf().getValue();
        if (null != loginBean) {
            String phoNumer = loginBean.getUserInfo().getPhone();
            // Keeps the first three characters and everything from index 7. For example,
            // "12345678901" gives "123" + "****" + "8901" = "123****8901". The stored number needs
            // at least 7 characters for these substrings.
            String phoneStart = phoNumer.substring(0, 3);
            String phoneEnd = phoNumer.substring(7);
            String phoneNumber = phoneStart + "****" + phoneEnd;
            tvPhoneNumber.setText(phoneNumber);
        }

    }

    @Override
    public void titleClickBack() {
        // Back in the title bar finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void titleClickMore() {

    }


    @Override
    public void setPresenter(ChangePhoneContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void onAttach(Context context) {
        // A new presenter is built with this fragment passed to its constructor each time the
        // fragment attaches.
        super.onAttach(context);
        //创建 Presenter 并绑定到当前页面
        ChangePhonePresenter.getInstance(this);
    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.tv_get_verification_code:
                // Input is trimmed and stored. An empty value, or one that AppUtils.isPhoneNumber
                // rejects, stops with a toast before any request is sent.
                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort("请输入手机号码");
                    return;
                }
                if (!AppUtils.isPhoneNumber(phone)) {
                    ToastUtil.showShort("请输入正确的手机号");
                    return;
                }

                // signId 2 is turned into the string "2" by the presenter before it is sent.
                mPresenter.requestVerification(phone, 2);

                break;
            case R.id.tv_commit:
                // Commit checks only that both trimmed fields are non-empty, phone first. An empty
                // phone shows its toast even when the code is also empty.
                String phoneNumber = etPhone.getText().toString().trim();
                String verificationCode = etVerificationCode.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.showShort("手机号码为空！");
                    return;
                }
                if (TextUtils.isEmpty(verificationCode)) {
                    ToastUtil.showShort("验证码为空！");
                    return;
                }
                mPresenter.requestChangePhone(phoneNumber, verificationCode);
                break;

        }
    }

    @Override
    public void showVerificationSuccess() {
        ToastUtil.showShort("验证码已发送到手机请注意查收！");
    }

    @Override
    public void showChangePhoneSuccess() {
        ToastUtil.showShort("更换手机号成功！");
        // The bus event and finish come after the presenter has started saving the returned user,
        // so the save is not awaited here.
        RxBus.getInstance().post(EventConstant.TAG_ACCOUNT_NUMBER);
        getActivity().finish();
    }


    @Override
    public void showFailureTips(String message) {

    }


    /**
     * Countdown for the code button. Each tick disables the button and shows the whole seconds
     * left, and on finish it shows a resend label and makes the button clickable again.
     */
    class Timecount extends CountDownTimer {

        public Timecount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetVerificationCode.setClickable(false);
            // Integer division truncates, so 59500 ms remaining shows as "59s".
            tvGetVerificationCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tvGetVerificationCode.setText("重新发送");
            tvGetVerificationCode.setClickable(true);
        }
    }
}
