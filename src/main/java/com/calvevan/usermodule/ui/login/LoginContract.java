/*
 * Pairs the View that login screens implement with the Presenter that drives it. Presenter methods
 * start requests for third-party login, account info, binding and unbinding a third-party account,
 * and account logoff. The View callbacks receive each outcome, either success or a message, and
 * bind/unbind failures also get a code.
 */
package com.calvevan.usermodule.ui.login;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;
import com.melnovia.teach.model.LoginBean;

public class LoginContract {

    public interface View extends BaseView<Presenter> {
        void showVerificationSuccess();
        void showVerificationFail(String msg);
        void showResetPasswordSuccess();
        void showFailureTips(String msg);
        void showUserInfoSuccess();
        void accountSuccess(LoginBean bean);
        /**
         * Used by both bind and unbind failures, receiving the server's error code along with the
         * message.
         */
        void ThreeAccountFailureTips(String code, String msg);
        void bandingThreeAccountSuccess();
        void untieThreeAccount();
        void showVistorLoginSuccess();
        void logoffSuccess();
        void logoffFail(String msg);
    }

    public interface Presenter extends BasePresenter<View> {
        void requestThreeLogin(String uid, String refreshToken, String type, String iconUrl);
        void getAccountInfo();
        void requestBandingThreeAccount(String uid, String type, String typeAccount, String iconUrl);
        void requestUntieThreeAccount(String type);
        void requestLogOff();
    }
}
