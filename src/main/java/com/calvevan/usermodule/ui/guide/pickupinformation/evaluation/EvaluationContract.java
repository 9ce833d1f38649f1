/*
 * Pairs the evaluation presenter, which loads the questionnaire, with the view that receives the
 * question list or a failure code. The view is typed to the Presenter interface rather than to a
 * concrete class.
 */
package com.calvevan.usermodule.ui.guide.pickupinformation.evaluation;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;
import com.calvevan.corecomponent.model.entities.EvaluateListBean;

import java.util.List;

public class EvaluationContract {
    public interface Presenter extends BasePresenter<View> {
        void grtEvaluationInfo();

        void getEvaluateList();


    }

    public interface View extends BaseView<EvaluationContract.Presenter> {
        void showEvaluateListSuccess(List<EvaluateListBean> list);

        void showFail(String errorCode);
    }

}
