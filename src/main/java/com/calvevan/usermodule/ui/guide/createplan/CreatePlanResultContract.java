/*
 * Pairs the plan-creation presenter, which sends the request, with the view that is told either of
 * success or of a failure code.
 */
package com.calvevan.usermodule.ui.guide.createplan;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;

public class CreatePlanResultContract {
    public interface Presenter extends BasePresenter<View> {
        void requestCreatePlan();

    }

    public interface View extends BaseView<CreatePlanResultPresenter> {
        void showCreatePlan();
        void showFail(String errorCode);

    }
}
