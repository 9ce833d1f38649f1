/*
 * Loads the evaluation question list on the io scheduler and hands its entries to the view on the
 * main thread.
 */
package com.calvevan.usermodule.ui.guide.pickupinformation.evaluation;

import com.calvevan.corecomponent.base.presenter.RxPresenter;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.EvaluateListsBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class EvaluationPresenter extends RxPresenter<EvaluationContract.View> implements EvaluationContract.Presenter {

    public EvaluationPresenter(EvaluationContract.View view) {
        attachView(view);
    }

    /**
     * Builds a fresh presenter attached to the given view.
     */
    public static EvaluationPresenter getInstance(EvaluationContract.View view) {
        return new EvaluationPresenter(view);
    }

    @Override
    public void grtEvaluationInfo() {

    }

    @Override
    public void getEvaluateList() {
        // A failure is only printed and the view's showFail is not called, so the screen stays
        // where it is.
        ServerApi.INSTANCE.obtain().getEvaluateQuestionAndAnswerList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((EvaluateListsBean b) -> {
                    mView.showEvaluateListSuccess(b.getList());

                }, Throwable::printStackTrace);
    }


}
