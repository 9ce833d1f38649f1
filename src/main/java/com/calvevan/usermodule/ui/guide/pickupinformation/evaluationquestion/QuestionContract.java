/*
 * Defines the view-presenter pair for submitting evaluation answers and reporting either the
 * server's result or a failure message.
 */
package com.calvevan.usermodule.ui.guide.pickupinformation.evaluationquestion;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;
import com.calvevan.corecomponent.model.entities.EvaluateTransferBean;
import com.calvevan.corecomponent.model.entities.EvaluatesBean;

public class QuestionContract {

    public interface Presenter extends BasePresenter<View> {

        /**
         * Sends the collected answers; the outcome returns through showEvaluateSuccess or
         * showResult.
         */
        void getEvaluateList(EvaluateTransferBean evaluateTransferBean);
    }

    public interface View extends BaseView<Presenter> {

        void showResult(String result);

        void showEvaluateSuccess(EvaluatesBean evaluateBean);
    }
}
