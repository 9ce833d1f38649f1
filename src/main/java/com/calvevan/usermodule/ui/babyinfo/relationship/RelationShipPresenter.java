/*
 * Sends the baby's details to the server and turns the reply into view callbacks. putBabyData runs
 * the request on the IO scheduler, handles the result on the Android main thread and registers the
 * subscription through addSubscription. On success, the returned LoginBean is passed to
 * AccountManager.saveUser and the view gets showResult("0"). On error, the throwable's code is
 * passed to showBabyDataFail.
 */
package com.calvevan.usermodule.ui.babyinfo.relationship;

import com.calvevan.corecomponent.base.presenter.RxPresenter;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.data.net.TeachException;
import com.melnovia.teach.model.LoginBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RelationShipPresenter extends RxPresenter<RelationShipContract.View> implements RelationShipContract.Presenter {

    public static RelationShipPresenter getInstance(RelationShipContract.View mView) {
        return new RelationShipPresenter(mView);
    }

    public RelationShipPresenter(RelationShipContract.View mView) {
        attachView(mView);
    }

    @Override
    public void putBabyData(String nickName, String sex, String birthday, String relationship, String address, String character, String photoUrl, String babyPhoto) {
        // The server call takes its arguments in a different order from this method: birthday
        // first, then sex, then nickname.
        addSubscription(ServerApi.INSTANCE.obtain().putBabyInfo(birthday,
                sex,
                nickName,
                relationship,
                address,
                character,
                photoUrl,
                babyPhoto
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginBean>() {
                    @Override
                    public void accept(LoginBean loginBean) throws Exception {
                        // The save is started by subscribing with no callbacks. showResult runs as
                        // soon as subscribe returns, without waiting for any completion signal.
                        AccountManager.INSTANCE.saveUser(loginBean).subscribe();
                        mView.showResult("0");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error is read as a TeachException to get its code.
                        TeachException exception = (TeachException) throwable;
                        mView.showBabyDataFail(exception.getCode());
                    }
                }));
    }


}
