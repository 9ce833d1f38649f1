/*
 * Fetches training statistics for a period key and hands the result to the attached view. Each
 * request runs on an io scheduler and is delivered on the Android main thread. It is registered
 * through addSubscription; success goes to showData and any error to showFailure.
 */
package com.calvevan.usermodule.ui.course.train;

import com.calvevan.corecomponent.base.presenter.RxPresenter;
import com.melnovia.teach.data.net.ServerApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TrainHistoryPresenter extends RxPresenter<TrainHistoryContract.View> implements TrainHistoryContract.Presenter {

    private int pageSize = 10;

    public String getData() {
        return date;
    }

    public void setData(String data) {
        this.date = data;
    }

    private String date = "";
    
    public TrainHistoryPresenter(TrainHistoryContract.View view) {
        attachView(view);
    }

    /**
     * Builds a new presenter on every call rather than returning a shared instance.
     */
    public static TrainHistoryPresenter getInstance(TrainHistoryContract.View view){
        return new TrainHistoryPresenter(view);
    }

    @Override
    public void requestStatistics(String date) {
        // The period key passed in goes straight into the server call.
        addSubscription(ServerApi.INSTANCE.obtain().getBabyScheduleRecord(date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> mView.showData(bean), e -> mView.showFailure()));
    }

}
