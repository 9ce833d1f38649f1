/*
 * Pairs the view and presenter of the evaluation-result screen. The presenter fetches the result
 * and answers through showEvaluationResult on success or requestFail on error.
 */
package com.calvevan.usermodule.ui.guide.pickupinformation.evaluationresult;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;
import com.calvevan.corecomponent.model.entities.EvaluateListBean;
import com.calvevan.corecomponent.model.entities.EvaluatesBean;

import java.util.List;

public class EvaluationResultContract {
    public interface View extends BaseView<Presenter> {

        void showResult(String dat, String babyId);

        void requestFail();

        void showEvaluateListSuccess(List<EvaluateListBean> list);
        /**
         * Receives the fetched evaluation, which the fragment uses to fill its views before
         * swapping loading for the result panel.
         */
        void showEvaluationResult(EvaluatesBean bean);

    }

    public interface Presenter extends BasePresenter<EvaluationResultContract.View> {
        void requsetResult();
        void requestEvaluationInfo();

    }
}
