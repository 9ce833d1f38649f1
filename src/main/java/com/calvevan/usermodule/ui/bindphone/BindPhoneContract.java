/*
 * Pairs the bind-phone screen with its presenter: the View receives binding success, a binding
 * failure code, a failure message or verification-sent, and the Presenter offers code requests
 * plus plain and third-party binding.
 */
package com.calvevan.usermodule.ui.bindphone;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;

public class BindPhoneContract {

    public interface View extends BaseView<Presenter> {
        void showBandingPhone();

        void showBindPhoneFail(String code);

        void showFailureTips(String message);

        void showVerificationSuccess();


    }

    public interface Presenter extends BasePresenter<View> {
        void requestBandingPhone(String phone, String verificationCode);

        void requestVerification(String phone, int type);

        /**
         * Carries every third-party login value along with the phone number, code and invitation
         * code.
         */
        void rq_BandingPhone_threeLogin(String thirdNickName,
                                        String headUrl, String phone, String signCode, String type, String code, String invitCode);
    }

}
