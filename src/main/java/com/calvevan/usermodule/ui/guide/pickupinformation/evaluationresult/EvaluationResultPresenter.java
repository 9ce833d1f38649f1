/*
 * Fetches the latest evaluation result on an IO thread and delivers it to the attached view on the
 * main thread. On success it first marks the stored baby as evaluated and saves it, then passes
 * the bean to the view. Any error is reported to the view through requestFail.
 */
package com.calvevan.usermodule.ui.guide.pickupinformation.evaluationresult;

import android.annotation.SuppressLint;

import com.calvevan.corecomponent.base.presenter.RxPresenter;
import com.calvevan.corecomponent.model.entities.EvaluatesBean;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.BabyInfoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class EvaluationResultPresenter extends RxPresenter<EvaluationResultContract.View> implements EvaluationResultContract.Presenter {

    public EvaluationResultPresenter(EvaluationResultContract.View view) {
        attachView(view);
    }

    /**
     * Creates a new presenter on every call rather than reusing one.
     */
    public static EvaluationResultPresenter getInstance(EvaluationResultContract.View view) {
        return new EvaluationResultPresenter(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void requsetResult() {
        // subscribeOn moves the request off the main thread, and observeOn brings both callbacks
        // back to it so they can touch views.
        ServerApi.INSTANCE.obtain().getEvaluateResultNew().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EvaluatesBean>() {
                    @Override
                    public void accept(EvaluatesBean evaluatesBean) throws Exception {
                        BabyInfoBean value = AccountManager.INSTANCE.getBaby().getValue();
                        if (value != null) {
                            // Sets evaluated to 1 on the cached baby before saving, so the account
                            // state agrees with the result being shown.
                            value.setEvaluated(1);
                            // Subscribing starts the save, but its outcome is ignored and the view
                            // is updated without waiting for it.
                            AccountManager.INSTANCE.saveBaby(value).subscribe();
                        }
                        mView.showEvaluationResult(evaluatesBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every error, whatever its cause, goes to the view's single failure
                        // callback.
                        mView.requestFail();
                    }
                });
    }

    @Override
    public void requestEvaluationInfo() {

    }
}
