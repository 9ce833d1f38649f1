/*
 * Submits the evaluation answers to the server and reports the outcome to the question view. The
 * request runs on an IO thread and its result is delivered on the main thread. The subscription is
 * registered with addSubscription. A response goes to showEvaluateSuccess, and any error goes to
 * showResult with a fixed failure message. getInstance builds a new presenter on every call.
 */
package com.calvevan.usermodule.ui.guide.pickupinformation.evaluationquestion;

import com.calvevan.corecomponent.base.presenter.RxPresenter;
import com.calvevan.corecomponent.model.entities.EvaluateTransferBean;
import com.calvevan.corecomponent.model.entities.EvaluatesBean;
import com.melnovia.teach.data.net.ServerApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class QuestionPresenter extends RxPresenter<QuestionContract.View> implements QuestionContract.Presenter {

    public QuestionPresenter(QuestionContract.View view) {
        attachView(view);
    }

    public static QuestionPresenter getInstance(QuestionContract.View view) {
        return new QuestionPresenter(view);
    }

    @Override
    public void getEvaluateList(EvaluateTransferBean evaluateBeanList) {
        // Despite its name, this posts the answers through saveEvaluateAndGetResultNew and passes
        // the returned EvaluatesBean on unchanged.
        addSubscription(ServerApi.INSTANCE.obtain().saveEvaluateAndGetResultNew(evaluateBeanList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EvaluatesBean>() {
                    @Override
                    public void accept(EvaluatesBean evaluatesBean) throws Exception {
                        mView.showEvaluateSuccess(evaluatesBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error itself is not shown; every failure yields the same message.
                        mView.showResult("请求数据失败！");
                    }
                }));
    }
}
