/*
 * Binds a phone number to an account in one of two modes: plain binding, or finishing a
 * third-party login whose sign code, type, nickname and avatar URL arrive as intent extras. Click
 * handlers validate the two text fields and call BindPhonePresenter, which reports back through
 * the show methods of BindPhoneContract.View. Text watchers on both fields switch the bind
 * button's clickability and background. A 60-second Timecount locks the code button after each
 * request. The fromLogin field, set only in onCreate, decides which presenter call is made and how
 * success, failure and back are reported.
 */
package com.calvevan.usermodule.ui.bindphone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralledor.baselibrary.utils.ToastUtil;
import com.ralledor.baselibrary.widget.title.TemTitleListener;
import com.ralledor.baselibrary.widget.title.TempTitleView;
import com.calvevan.corecomponent.base.baserx.RxBus;
import com.calvevan.usermodule.util.AppUtils;
import com.melnovia.teach.R;
import com.calvevan.corecomponent.constants.EventConstant;

public class BindPhoneActivity extends Activity implements BindPhoneContract.View, TemTitleListener, View.OnClickListener {
    BindPhonePresenter mPresenter;

    private TempTitleView viewBar;
    private EditText editUserName;
    private EditText editPassword;
    private TextView bind;
    private Button btVerificationcode;
    EditText et_thirdLogin_yq_code;
    private String phone;


    /**
     * Runs for 60000 ms and ticks every 1000 ms; it is started from the code-button click and
     * cancelled in onDestroy.
     */
    private Timecount timecount = new Timecount(60000, 1000);
    /**
     * These stay null unless the intent carries a "fromLogin" extra; a non-null fromLogin selects
     * the third-party login path everywhere below.
     */
    String fromLogin = null, signCode = null, type = null, thirdNickName = null, headUrl = null;

    /**
     * Left empty because the presenter is created directly in onCreate rather than injected
     * through this callback.
     */
    @Override
    public void setPresenter(BindPhoneContract.Presenter presenter) {
    }

    /**
     * Always puts a "fromLogin" extra, even when its value is null, so onCreate takes the extras
     * branch and reads all five values.
     */
    public static void enterActivity(Context context, String signCode, String type, String fromLogin, String thirdNickName, String headUrl) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("signCode", signCode);
        intent.putExtra("type", type);
        intent.putExtra("fromLogin", fromLogin);
        intent.putExtra("thirdNickName", thirdNickName);
        intent.putExtra("headUrl", headUrl);
        context.startActivity(intent);
    }

    /**
     * Starts without extras, so fromLogin stays null and the bind click uses plain binding.
     */
    public static void enterActivity(Context context) {
        context.startActivity(new Intent(context, BindPhoneActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_verificationcode:
                // Stores the trimmed number in the field; the bind case below reads the text again
                // into a separate local variable.
                phone = editUserName.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort("请输入手机号码");
                    return;
                }
                if (!AppUtils.isPhoneNumber(phone)) {
                    ToastUtil.showShort("请输入正确的手机号");
                    return;
                }
                // The countdown starts as soon as the request is issued, not when it succeeds, so
                // a failed send still locks the button for 60 s.
                mPresenter.requestVerification(phone, 2);
                timecount.start();
                break;
            case R.id.bind:
                String phone = editUserName.getText().toString().trim();
                String verificationCode = editPassword.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort("手机号码为空！");
                    return;
                }
                if (TextUtils.isEmpty(verificationCode)) {
                    ToastUtil.showShort("验证码为空！");
                    return;
                }
                // A null fromLogin means plain binding; otherwise the third-party values from the
                // intent go along, plus the invitation code exactly as typed, without trimming.
                if (fromLogin == null) {
                    mPresenter.requestBandingPhone(phone, verificationCode);
                } else {
                    mPresenter.rq_BandingPhone_threeLogin(thirdNickName, headUrl, phone, signCode, type, verificationCode,et_thirdLogin_yq_code.getText().toString());
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void titleClickMore() {

    }

    @Override
    public void titleClickBack() {
        // In third-party mode, leaving here ends the login attempt, so a failure toast is shown
        // before closing.
        if (fromLogin!=null){
            ToastUtil.showShort("登录失败");
        }
        // Hides the keyboard using the decor view's window token before finishing.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        }
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_bind_phone);
        mPresenter = BindPhonePresenter.getInstance(BindPhoneActivity.this);
        viewBar = findViewById(R.id.viewBar);
        viewBar.setOnTitleListener(BindPhoneActivity.this);
        editUserName = findViewById(R.id.editusername);
        editPassword = findViewById(R.id.editpassword);
        btVerificationcode = findViewById(R.id.bt_verificationcode);
        et_thirdLogin_yq_code = findViewById(R.id.et_thirdLogin_yq_code);
        bind = findViewById(R.id.bind);
        btVerificationcode.setOnClickListener(this);
        bind.setOnClickListener(this);
        // Must follow setOnClickListener, because setting a listener makes a view clickable; the
        // watchers re-enable it later.
        bind.setClickable(false);
        userNameListener();
        passWordListener();
        // hasExtra is true even for a null value, so the invitation-code field can appear while
        // fromLogin stays null.
        if (this.getIntent().hasExtra("fromLogin")) {
            fromLogin = this.getIntent().getStringExtra("fromLogin");
            signCode = this.getIntent().getStringExtra("signCode");
            type = this.getIntent().getStringExtra("type");
            thirdNickName = this.getIntent().getStringExtra("thirdNickName");
            headUrl = this.getIntent().getStringExtra("headUrl");
            et_thirdLogin_yq_code.setVisibility(View.VISIBLE);
        }
    }

    private void passWordListener() {
        editPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The bind button is enabled only for a code of exactly 4 characters and a number
                // that passes isPhoneNumber; for example, "1234" with a valid number enables it,
                // while "12345" disables it.
                if (s.length() == 4 && AppUtils.isPhoneNumber(editUserName.getText().toString().trim())) {
                    bind.setClickable(true);
                    bind.setBackgroundResource(R.drawable.button_green_20);
                } else {
                    bind.setClickable(false);
                    bind.setBackgroundResource(R.drawable.shape_30r_c4e2d7);
                }
            }
        });
    }

    private void userNameListener() {

        editUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only colours the code button; its clickability is controlled by Timecount alone.
                if (s.length() > 0) {
                    btVerificationcode.setBackgroundResource(R.drawable.button_green_20);
                } else {
                    btVerificationcode.setBackgroundResource(R.drawable.shape_30r_c4e2d7);
                }
                // Here the rule is an 11-character number plus any non-empty code, without the
                // isPhoneNumber or 4-character checks used by the code field's watcher.
                if (s.length() == 11 && !TextUtils.isEmpty(editPassword.getText().toString().trim())) {
                    bind.setClickable(true);
                    bind.setBackgroundResource(R.drawable.button_green_20);
                } else {
                    bind.setClickable(false);
                    bind.setBackgroundResource(R.drawable.shape_30r_c4e2d7);
                }
            }
        });
    }

    @Override
    public void showBandingPhone() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        }
        ToastUtil.showShort("绑定手机成功！");
        // Plain binding notifies other screens through two RxBus events and opens the success
        // screen; third-party mode only confirms the login, because the presenter already posted
        // its own events.
        if (fromLogin == null) {
            RxBus.getInstance().post(EventConstant.TAG_ACCOUNT_NUMBER);
            RxBus.getInstance().post(EventConstant.TAG_BIND_PHONE);
            BindPhoneSuccessActivity.enterActivity(this);
        } else {
            ToastUtil.showShort("登录成功！");
        }
        finish();
    }

    @Override
    public void showBindPhoneFail(String code) {
        // Server codes "-11", "-1" and "-5" each get their own message, with "-11" worded
        // differently in third-party mode; any other code gets a generic retry message.
        if ("-11".equals(code)) {
            if (fromLogin!=null){
                ToastUtil.showShort("验证错误");
            }else{
                ToastUtil.showShort("验证码有误！请重新输入！");
            }
        } else if ("-1".equals(code)) {
            ToastUtil.showShort("该手机号已绑定过了，请换一个手机号绑定！");
        } else if ("-5".equals(code)) {
            ToastUtil.showShort("输入参数错误");
        } else {
            ToastUtil.showShort("网络不给力！请重试！");
        }
    }


    @Override
    public void showFailureTips(String message) {
        // The verification-failure path passes a ready message, not "-11", so that message is
        // shown unchanged.
        if ("-11".equals(message)) {
            ToastUtil.showShort("验证码输入有误！");
        } else {
            ToastUtil.showShort(message);
        }
    }

    @Override
    public void showVerificationSuccess() {
        ToastUtil.showShort("验证码已发送至您的手机，请注意查收！");
    }

    /**
     * Keeps the code button unclickable and shows whole seconds left while running, then restores
     * it with resend text at the end.
     */
    class Timecount extends CountDownTimer {
        public Timecount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btVerificationcode.setBackgroundResource(R.drawable.button_green_20);
            btVerificationcode.setText("重新发送");
            btVerificationcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btVerificationcode.setBackgroundResource(R.drawable.shape_30r_c4e2d7);
            btVerificationcode.setClickable(false);
            // Integer division drops the fraction, so 42500 ms left shows "42s".
            btVerificationcode.setText(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching this screen's button after it has been
        // destroyed.
        if (timecount != null) {
            timecount.cancel();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
