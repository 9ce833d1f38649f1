/*
 * Attaches its view on construction and runs two ServerApi requests. Each request runs on the io
 * scheduler, delivers its result on the main thread, and keeps its subscription through
 * addSubscription. putBabyData sends the baby profile fields and passes the view either a fixed
 * "0" result or the error message. getAppExpectList passes the returned list to ExpectListSuccess,
 * and passes null to the same method on error, so the view sees null for a failed load.
 */
package com.calvevan.usermodule.ui.newguide.changebirthday;

import com.calvevan.corecomponent.base.presenter.RxPresenter;
import com.melnovia.teach.data.net.ServerApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChangeBirthdayPresenter extends RxPresenter<ChangeBirthdayContract.View> implements ChangeBirthdayContract.Presenter {

    public static ChangeBirthdayPresenter getInstance(ChangeBirthdayContract.View view) {
        return new ChangeBirthdayPresenter(view);
    }

    public ChangeBirthdayPresenter(ChangeBirthdayContract.View view) {
        attachView(view);
    }

    @Override
    public void putBabyData(String birthDay, String babySex, String babyName, String parentRole,
                            String door_mouth, String milk_powder, String bottle, String father_word) {
        // The response is not inspected; any successful emission reports "0".
        addSubscription(ServerApi.INSTANCE.obtain().putBabyInfo(birthDay, babySex, babyName, parentRole, door_mouth, milk_powder, bottle, father_word)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginBean -> mView.showResult("0"), throwable -> mView.showBabyDataFail(throwable.getMessage())));
    }

    @Override
    public void getAppExpectList() {
        addSubscription(ServerApi.INSTANCE.obtain().getAppExpectList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(experience -> mView.ExpectListSuccess(experience.getList()), throwable -> mView.ExpectListSuccess(null)));
    }
}
