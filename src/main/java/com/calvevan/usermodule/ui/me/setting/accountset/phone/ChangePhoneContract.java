/*
 * Defines the two sides of changing the account phone. The presenter requests a code and submits
 * the new number, and the view reports success or a failure message.
 */
package com.calvevan.usermodule.ui.me.setting.accountset.phone;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;

public class ChangePhoneContract {
    public interface View extends BaseView<Presenter> {
        void showVerificationSuccess();

        void showChangePhoneSuccess();

        void showFailureTips(String message);
    }

    public interface Presenter extends BasePresenter<View> {
        void requestVerification(String mobile, int signId);

        void requestChangePhone(String mobile, String code);
    }
}
