/*
 * Declares the two sides of the screen's MVP pair: the presenter takes the form values and starts
 * one of four server requests, then answers through the matching success or failure method on the
 * view. Failure methods that take a code receive the server error code string, while
 * showFailureTips receives a message to display.
 */
package com.calvevan.usermodule.ui.me.setting.accountset.password;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;

public class ChangePwdContract {

    public interface View extends BaseView<Presenter> {
        //请求失败提示
        void showFailureTips(String message);

        //获取验证码成功
        void showVerificationSuccess();

        //重置密码成功
        void showResetPasswordSuccess();

        //绑定手机成功
        void showBandingPhone();

        //绑定手机失败
        void showBindPhoneFail(String code);

        //设置密码成功
        void showSettingPasswordSuccess();

        //设置密码失败
        void showSettingPasswordFail(String code);

    }


    public interface Presenter extends BasePresenter<View> {
        //获取验证码
        void requestVerification(String nPhone, int type);

        //重置密码
        void requestResetPassword(String password, String phone, String code);

        //绑定手机
        void requestBandingPhone(String phone, String smsCode, String password);
        //设置密码
        void requestSettingPassword(String phone, String smsCode, String password);

    }
}
