/*
 * Pairs the question screen's view and presenter: saveBirthQiW sends the chosen ids, the birthday
 * and the device identifier, and showSuccess is the only callback to the view.
 */
package com.calvevan.usermodule.ui.newguide.question;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;
import com.calvevan.corecomponent.model.entities.ExpectInfo;

public class QuestionContract {


    public interface View extends BaseView<Presenter> {
        void showSuccess(ExpectInfo info);
    }

    public interface Presenter extends BasePresenter<View> {
        void saveBirthQiW(String expectIds, String birthDay, String imei);
    }
}
