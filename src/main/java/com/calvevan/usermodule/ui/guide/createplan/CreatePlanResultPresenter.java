/*
 * Sends the create-schedule request on the io scheduler and reports to the attached view on the
 * main thread. Success calls showCreatePlan, and failure passes the error's code to showFail.
 */
package com.calvevan.usermodule.ui.guide.createplan;

import com.calvevan.corecomponent.base.presenter.RxPresenter;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.data.net.TeachException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CreatePlanResultPresenter extends RxPresenter<CreatePlanResultContract.View> implements
        CreatePlanResultContract.Presenter {

    public CreatePlanResultPresenter(CreatePlanResultContract.View view) {
        attachView(view);
    }

    /**
     * Builds a new presenter on each call, attached to the given view in the constructor.
     */
    public static CreatePlanResultPresenter getInstance(CreatePlanResultContract.View view) {
        return new CreatePlanResultPresenter(view);
    }

    @Override
    public void requestCreatePlan() {
        ServerApi.INSTANCE.obtain().createBabySchedule("14", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((String b) -> {
                    mView.showCreatePlan();
                }, (Throwable e) -> {
                    mView.showFail(((TeachException) e).getCode());
                });
    }
}
