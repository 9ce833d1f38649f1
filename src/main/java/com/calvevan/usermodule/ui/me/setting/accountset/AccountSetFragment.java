/*
 * Shows the signed-in user's account settings (phone, login password, payment password, and
 * WeChat, Weibo and QQ links) and starts the screens or presenter requests that change them.
 * initView binds the views and asks the presenter for account info. The presenter answers through
 * the LoginContract.View callbacks, and accountSuccess writes labels whose text onClick later
 * reads to choose between bind and unbind, or set and change. Bind and unbind results, and any
 * RxBus post on the account tag, trigger a fresh getAccountInfo, so the labels are redrawn from
 * the latest reply. The payment password row is driven separately by AccountManager's self value,
 * which is observed for the fragment's lifecycle.
 */
package com.calvevan.usermodule.ui.me.setting.accountset;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralledor.baselibrary.utils.ToastUtil;
import com.ralledor.baselibrary.widget.title.TemTitleListener;
import com.ralledor.baselibrary.widget.title.TempTitleView;
import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.google.gson.Gson;
import com.calvevan.corecomponent.CoreHelper;
import com.calvevan.corecomponent.CoreManager;
import com.calvevan.corecomponent.base.baserx.RxBus;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.widget.dialog.QuitDialog;
import com.calvevan.usermodule.ui.login.LoginContract;
import com.calvevan.usermodule.ui.login.LoginPresenter;
import com.calvevan.usermodule.ui.me.setting.accountset.password.ChangePwdActivity;
import com.calvevan.usermodule.ui.me.setting.accountset.phone.ChangePhoneActivity;
import com.melnovia.teach.R;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.model.LoginBean;
import com.melnovia.teach.ui.login.ThirdLoginHelper;
import com.melnovia.teach.ui.wallet.PaymentPsdActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import com.ralledor.opensourcelibrary.utils.UmengClicks;
import com.calvevan.corecomponent.constants.EventConstant;

public class AccountSetFragment extends BaseFragment<LoginContract.Presenter> implements LoginContract.View, View.OnClickListener, TemTitleListener {
    /**
     * userID, nickname and icon are filled by getUserInfo from the third-party login reply and
     * sent straight into requestBandingThreeAccount, so they hold whatever the most recent login
     * returned.
     */
    private String userID;
    private String nickname;
    private String icon;
    private TempTitleView titleView;
    private TextView tvPhoneNumber;
    private TextView tvChangePhoneNumber;
    private TextView tvLoginPwd;
    private TextView tvChangePwd;
    private TextView tvWechatName;
    private TextView tvUnbindWechat;
    private TextView tvWeiboName;
    private TextView tvUnbindWeibo;
    private TextView tvQQName;
    private TextView tvUnbindQQ;
    private TextView payPsdNum;
    private TextView payPsdUpdate;
    /**
     * RxBus stream for the account tag, kept so onDestroyView can unregister it.
     */
    private Observable<Object> observable;

    public static AccountSetFragment newInstance(){
        return new AccountSetFragment();
    }

    private int newLength = 0;//传递新密码的长度

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before initView, which calls mPresenter at once; setPresenter is the callback in
        // this class that stores a presenter in mPresenter.
        LoginPresenter.getInstance(this);
    }

    @Override
    protected void initView() {
        titleView = rootView.findViewById(R.id.tem_title_view);
        titleView.setOnTitleListener(this);
        tvPhoneNumber = rootView.findViewById(R.id.tv_phone_number);
        tvChangePhoneNumber = rootView.findViewById(R.id.tv_change_phone_number);
        tvChangePhoneNumber.setOnClickListener(this);
        tvLoginPwd = rootView.findViewById(R.id.tv_login_password);
        tvChangePwd = rootView.findViewById(R.id.tv_change_login_password);
        tvChangePwd.setOnClickListener(this);
        tvWechatName = rootView.findViewById(R.id.tv_wechat_name);
        tvUnbindWechat = rootView.findViewById(R.id.tv_unbind_wechat);
        tvUnbindWechat.setOnClickListener(this);
        tvWeiboName = rootView.findViewById(R.id.tv_weibo_name);
        tvUnbindWeibo = rootView.findViewById(R.id.tv_unbind_weibo);
        tvUnbindWeibo.setOnClickListener(this);
        tvQQName = rootView.findViewById(R.id.tv_qq_name);
        tvUnbindQQ = rootView.findViewById(R.id.tv_unbind_qq);
        payPsdNum = rootView.findViewById(R.id.payPsdNum);
        payPsdUpdate = rootView.findViewById(R.id.payPsdUpdate);
        // Payment password rule: when self is loaded, has userInfo, and getPayPassword() is 0,
        // payPsdNum is shown with the set label. Any other case, including a null self or
        // userInfo, hides it and shows the change label. The observer in initObservable applies
        // the same rule on every value change.
        if(AccountManager.INSTANCE.getSelf().getValue()!=null && AccountManager.INSTANCE.getSelf().getValue().getUserInfo() != null
                && AccountManager.INSTANCE.getSelf().getValue().getUserInfo().getPayPassword() == 0){
            payPsdNum.setVisibility(View.VISIBLE);
            payPsdUpdate.setText("设置支付密码");
        }else{
            payPsdNum.setVisibility(View.GONE);
            payPsdUpdate.setText("修改密码");
        }
        tvUnbindQQ.setOnClickListener(this);
        payPsdUpdate.setOnClickListener(this);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        // The reply arrives in accountSuccess, which fills the phone, login password and
        // third-party rows.
        mPresenter.getAccountInfo();//请求帐号信息
        initObservable();
    }

    private void initObservable(){
        // Any post on this tag re-requests account info, so other screens can make this one
        // refresh; onDestroyView unregisters this stream.
        observable = RxBus.getInstance().register(EventConstant.TAG_ACCOUNT_NUMBER);
        observable.subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object object) throws Exception {
                mPresenter.getAccountInfo();//实时更新帐户信息
            }
        });

        // Removing this owner's observers first keeps a repeated initView from stacking a second
        // observer. The lambda ignores its argument and reads getValue() again.
        AccountManager.INSTANCE.getSelf().removeObservers(this);
        AccountManager.INSTANCE.getSelf().observe(this,loginBean->{
            if(AccountManager.INSTANCE.getSelf().getValue()!=null && AccountManager.INSTANCE.getSelf().getValue().getUserInfo() != null
                    && AccountManager.INSTANCE.getSelf().getValue().getUserInfo().getPayPassword() == 0){
                payPsdNum.setVisibility(View.VISIBLE);
                payPsdUpdate.setText("设置支付密码");
            }else{
                payPsdNum.setVisibility(View.GONE);
                payPsdUpdate.setText("修改密码");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Several branches read the label text that accountSuccess last wrote, so those strings
        // act as the bind state. A label changed there must also be changed in the compares here.
        int id = v.getId();
        if (id == R.id.tv_change_phone_number) {//更换或绑定号码
            String phone = tvChangePhoneNumber.getText().toString();
            // "更换号码" is written only when a phone is present; any other text, such as "立即绑定",
            // takes the else branch and is passed on as the argument.
            if("更换号码".equals(phone)){
                ClickUtils.umengClickEvent(getActivity(),UmengClicks.EVENT_ACCOUNTMANAGERS_CHANGE_PHONE);
                ChangePhoneActivity.enterActivity(getActivity());
            }else{
                ClickUtils.umengClickEvent(getActivity(),UmengClicks.EVENT_ACCOUNTMANAGERS_BIND_PHONE);
                ChangePwdActivity.enterActivity(getActivity(), phone);
            }
        } else if (id == R.id.tv_change_login_password) {//登陆密码
            ClickUtils.umengClickEvent(getActivity(),UmengClicks.EVENT_ACCOUNTMANAGERS_RESET_PASSWORD);

            // The text passed on is "更换密码" or "设置密码", whichever accountSuccess set last.
            String password = tvChangePwd.getText().toString();
            ChangePwdActivity.enterActivity(getActivity(), password);//设置或更换登陆密码
        } else if (id == R.id.payPsdUpdate) {
            // Decides by AccountManager's value rather than by the label, using the same rule as
            // initView, and passes the matching title with an empty second argument.
            if(AccountManager.INSTANCE.getSelf().getValue()!=null && AccountManager.INSTANCE.getSelf().getValue().getUserInfo() != null
                    && AccountManager.INSTANCE.getSelf().getValue().getUserInfo().getPayPassword() == 0){
                PaymentPsdActivity.Companion.start(getActivity(),"设置支付密码","");
            }else{
                PaymentPsdActivity.Companion.start(getActivity(),"修改密码","");
            }
        } else if (id == R.id.tv_unbind_wechat) {//微信
            // The string given to the presenter pairs with the platform in each branch: "1" with
            // WX here, "3" with WB and "2" with QQ, the same for unbind and bind.
            if("解绑".equals(tvUnbindWechat.getText().toString())){
                ClickUtils.umengClickEvent(getActivity(),UmengClicks.EVENT_ACCOUNTMANAGERS_UNBIND_WX);
                mPresenter.requestUntieThreeAccount("1");
            }else{
                ClickUtils.umengClickEvent(getActivity(),UmengClicks.EVENT_ACCOUNTMANAGERS_BIND_WX);
                // Bind flow: the third-party login is subscribed on the io scheduler, and its JSON
                // reply is handled on the main thread. There getUserInfo fills userID, nickname
                // and icon before they are sent. A login error only shows its message, and the
                // subscription is handed to addDisposable.
                addDisposable(ThirdLoginHelper.INSTANCE.login(getBaseActivity(), ThirdLoginHelper.Platform.WX)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(json -> {
                            getUserInfo(json);
                            mPresenter.requestBandingThreeAccount(icon, nickname, userID, "1");
                        },throwable -> {
                            ToastUtil.showLong(throwable.getMessage());
                        }));
            }
        } else if (id == R.id.tv_unbind_weibo) {//微博
            if("解绑".equals(tvUnbindWeibo.getText().toString())){
                ClickUtils.umengClickEvent(getActivity(),UmengClicks.EVENT_ACCOUNTMANAGERS_UNBIND_WB);
                mPresenter.requestUntieThreeAccount("3");
            }else{
                ClickUtils.umengClickEvent(getActivity(),UmengClicks.EVENT_ACCOUNTMANAGERS_BIND_WB);

                addDisposable(ThirdLoginHelper.INSTANCE.login(getBaseActivity(), ThirdLoginHelper.Platform.WB)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(json -> {
                            getUserInfo(json);
                            mPresenter.requestBandingThreeAccount(icon, nickname, userID, "3");
                        },throwable -> {
                            ToastUtil.showLong(throwable.getMessage());
                        }));

            }
        } else if (id == R.id.tv_unbind_qq) {//QQ
            if("解绑".equals(tvUnbindQQ.getText().toString())){
                ClickUtils.umengClickEvent(getActivity(),UmengClicks.EVENT_ACCOUNTMANAGERS_UNBIND_QQ);

                mPresenter.requestUntieThreeAccount("2");
            }else{
                ClickUtils.umengClickEvent(getActivity(),UmengClicks.EVENT_ACCOUNTMANAGERS_BIND_QQ);

                addDisposable(ThirdLoginHelper.INSTANCE.login(getBaseActivity(), ThirdLoginHelper.Platform.QQ)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(json -> {
                            getUserInfo(json);
                            mPresenter.requestBandingThreeAccount(icon, nickname, userID, "2");
                        },throwable -> {
                            ToastUtil.showLong(throwable.getMessage());
                        }));
            }
        } else if (id == R.id.tv_cancel) {
            // Confirming calls requestLogOff, whose result comes back through logoffSuccess or
            // logoffFail; onNeg has no action.
            mDialogFactory.showQuitDialog(getActivity(), "       确认注销账户？\n账户注销将清空该账户下的\n所有数据，且不可找回，请\n谨慎操作                                ", "确认注销", R.color.color_353535, "我再想想", R.color.color_353535, new QuitDialog.OnButtonClickListener() {
                @Override
                public void onPos() {
                    mPresenter.requestLogOff();
                }

                @Override
                public void onNeg() {

                }
            });
        }
    }

    private void getUserInfo(String json) {
        // Gson parses into a raw HashMap. For example,
        // {"uid":"","weibo":"w1","name":"n","iconurl":"u"} gives an empty uid, so userID falls
        // back to "w1". Absent keys leave the matching field null.
        HashMap<String, String> hashMap = new Gson().fromJson(json, HashMap.class);
        userID = hashMap.get("uid");
        if(TextUtils.isEmpty(userID)){
            userID = hashMap.get("weibo");//针对微博例外处理
        }
        nickname = hashMap.get("name");
        icon = hashMap.get("iconurl");
    }

    /**
     * Checks run in a fixed order and stop at the first failure with one caution toast: empty old
     * password, empty new password, a new password of 1 to 5 characters, empty confirmation, then
     * a mismatch. For example, "abc12" has length 5 and fails, while "abc123" passes the length
     * check. Only the lower bound is enforced.
     */
    private boolean checkData(String oldPassword,String newPassword,String reNewPassword, String phone) {
        if (TextUtils.isEmpty(oldPassword)) {
            mDialogFactory.showCautionToast(getActivity(), "原密码为空！", 2000);
            return false;
        }
        if (TextUtils.isEmpty(newPassword)) {
            mDialogFactory.showCautionToast(getActivity(), "请输入新密码！", 2000);
            return false;
        }else{
            newLength = newPassword.length();
            if(newLength > 0 && newLength < 6){
                mDialogFactory.showCautionToast(getActivity(), "请输入新密码在6到50个字之间", 2000);
                return false;
            }
        }
        if (TextUtils.isEmpty(reNewPassword)) {
            mDialogFactory.showCautionToast(getActivity(), "请确认新密码！", 2000);
            return false;
        }
        if (!TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(reNewPassword)) {
            if (!newPassword.equals(reNewPassword)) {
                mDialogFactory.showCautionToast(getActivity(), "两次输入密码不一致！", 2000);
                return false;
            }

        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_account_set;
    }

    @Override
    public void titleClickBack() {
        // Back in the title bar closes the host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void titleClickMore() {

    }

    @Override
    public void showFailureTips(String message) {
        ToastUtil.showShort(message);
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        // This is how a presenter reaches mPresenter; every request in this class goes through
        // that field.
        this.mPresenter = presenter;
    }

    @Override
    public void accountSuccess(LoginBean loginBean) {
        // A null bean returns before any row is touched; getAccountInfo() itself is not
        // null-checked below.
        if (loginBean == null || "".equals(loginBean)) {
            return;
        }

        //手机号
        if (loginBean.getAccountInfo().getPhone() != null && !"".equals(loginBean.getAccountInfo().getPhone())) {
            tvPhoneNumber.setText(loginBean.getAccountInfo().getPhone());//号码
            tvChangePhoneNumber.setText("更换号码");//更换号码
        } else {
            tvPhoneNumber.setText("未绑定");
            tvChangePhoneNumber.setText("立即绑定");
        }

        //密码
        if ("1".equals(loginBean.getAccountInfo().getPasswordStatus())) {
            tvChangePwd.setText("更换密码");
            tvLoginPwd.setText("已设置");
        } else {
            tvChangePwd.setText("设置密码");
            tvLoginPwd.setText("未设置");
        }

        //微信
        if (loginBean.getAccountInfo().getWechatUserName() == null) {
            tvWechatName.setText("未绑定");
            tvUnbindWechat.setText("绑定");
        } else {
            tvWechatName.setText(loginBean.getAccountInfo().getWechatUserName());
            tvUnbindWechat.setText("解绑");
        }

        //新浪微博
        if (loginBean.getAccountInfo().getWeiboUserName() == null) {
            tvWeiboName.setText("未绑定");
            tvUnbindWeibo.setText("绑定");
        } else {
            tvWeiboName.setText(loginBean.getAccountInfo().getWeiboUserName());
            tvUnbindWeibo.setText("解绑");
        }

        //QQ
        if (loginBean.getAccountInfo().getQqUserName() == null) {
            tvQQName.setText("未绑定");
            tvUnbindQQ.setText("绑定");
        } else {
            tvQQName.setText(loginBean.getAccountInfo().getQqUserName());
            tvUnbindQQ.setText("解绑");
        }
    }

    @Override
    public void showUserInfoSuccess() {

    }

    @Override
    public void showResetPasswordSuccess() {

    }

    @Override
    public void showVistorLoginSuccess() {
        // A visitor login success sends the user to the main activity through CoreManager.
        CoreManager.getInstance().enterMainActivity(getContext());
    }

    @Override
    public void showVerificationSuccess() {

    }

    @Override
    public void showVerificationFail(String message) {

    }

    @Override
    public void bandingThreeAccountSuccess() {
        // Both bind and unbind success refetch account info, so accountSuccess redraws the rows
        // and the button labels that onClick reads.
        ToastUtil.showShort("绑定成功！");
        mPresenter.getAccountInfo();
    }

    @Override
    public void untieThreeAccount() {
        ToastUtil.showShort("解绑成功！");
        mPresenter.getAccountInfo();
    }

    @Override
    public void ThreeAccountFailureTips(String code, String message) {
        // The code argument is unused; only the message is shown.
        ToastUtil.showShort(message);
    }

    @Override
    public void logoffSuccess() {
        // After a successful log-off the session is ended, and the screen closed, as SettingFragment's sign-out does.
        CoreHelper.signOut();
        // subscribe() with no handlers starts the logout stream and ignores its result;
        // finishActivity then runs straight away without waiting for it.
        AccountManager.INSTANCE.logout().subscribe();
        finishActivity();
    }

    @Override
    public void logoffFail(String message) {

    }

    @Override
    public void onDestroyView() {
        // The null check and reset stop a second onDestroyView from unregistering twice, and the
        // cleanup runs before super.
        if (observable != null) {
            RxBus.getInstance().unregister(EventConstant.TAG_ACCOUNT_NUMBER, observable);
            observable = null;
        }
        super.onDestroyView();
    }
}
