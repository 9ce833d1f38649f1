/*
 * Sends the chosen expectation ids, the birthday and the device identifier to the server and
 * reports back to the attached view. The request runs on the io scheduler, and results arrive on
 * the main thread. getInstance builds a new presenter on each call, and the constructor attaches
 * the given view.
 */
package com.calvevan.usermodule.ui.newguide.question;

import com.calvevan.corecomponent.base.presenter.RxPresenter;
import com.calvevan.corecomponent.model.entities.ExpectInfo;
import com.melnovia.teach.data.net.ServerApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class QuestionPresenter extends RxPresenter<QuestionContract.View> implements QuestionContract.Presenter {

    public QuestionPresenter(QuestionContract.View view) {
        attachView(view);
    }

    public static QuestionPresenter getInstance(QuestionContract.View view){
        return new QuestionPresenter(view);
    }
    @Override
    public void saveBirthQiW(String expectIds,String birthDay,String imei) {
        ServerApi.INSTANCE.obtain().saveBabyInfoToDevice(expectIds,birthDay,imei)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ExpectInfo>() {
                    @Override
                    public void accept(ExpectInfo s) throws Exception {
                        // The success path and the error path both call showSuccess with null, so
                        // the view goes on to the main screen whatever the outcome.
                        mView.showSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showSuccess(null);
                    }
                });
    }
}
