/*
 * Presenter for the login contract built on RxJava. Each request comes from ServerApi, runs on the
 * io scheduler, delivers on the main thread and is registered with addSubscription. The
 * constructor also subscribes to the RxBus user-info update event and calls showUserInfoSuccess
 * for each one, and unSubscribe unregisters that observable. A successful bind or unbind writes
 * the returned account info into AccountManager's current user before notifying the view.
 */
package com.calvevan.usermodule.ui.login;

import android.support.annotation.NonNull;

import com.calvevan.corecomponent.base.baserx.RxBus;
import com.calvevan.corecomponent.base.presenter.RxPresenter;
import com.calvevan.corecomponent.model.entities.UnBindOtherInfoBean;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.data.net.TeachException;
import com.melnovia.teach.model.LoginBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import com.calvevan.corecomponent.constants.EventConstant;

public class LoginPresenter extends RxPresenter<LoginContract.View> implements LoginContract.Presenter {
    /**
     * Held so unSubscribe can pass this same instance back to RxBus when unregistering.
     */
    private Observable<Object> updateUserInfoObservable;
    private int type = 0;

    public LoginPresenter(LoginContract.View view) {
        // The view is attached before initEvent, so mView is set by the time any bus event reaches
        // the handler.
        attachView(view);
        initEvent();
    }private void initEvent() {
        updateUserInfoObservable = RxBus.getInstance().register(EventConstant.OB_upDateUserInfo);
        updateUserInfoObservable.subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                mView.showUserInfoSuccess();
            }
        });

    }

    /**
     * Returns a new presenter on each call, and each one registers its own bus observable.
     */
    public static LoginPresenter getInstance(LoginContract.View view) {
        return new LoginPresenter(view);
    }

    @Override
    public void requestThreeLogin(String uid, String refreshToken, String type, String iconUrl) {
        addSubscription(ServerApi.INSTANCE.obtain().threeLogin(uid, refreshToken, type,
                iconUrl).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LoginBean>() {
                    @Override
                    public void accept(LoginBean bean) throws Exception {
                        // The success path only saves the user; no View callback is made here.
                        AccountManager.INSTANCE.saveUser(bean).subscribe();


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        // The error message is what appears as the tip.
                        mView.showFailureTips(error.getMessage());
                    }
                }));
    }

    @Override
    public void getAccountInfo() {
        addSubscription(ServerApi.INSTANCE.obtain().getAccountInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LoginBean>() {
            @Override
            public void accept(LoginBean bean) throws Exception {
                mView.accountSuccess(bean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) throws Exception {
                // Shows a fixed message whatever the error was.
                mView.showFailureTips("请求数据失败！");
            }
        }));
    }


    @Override
    public void requestBandingThreeAccount(String openId, String refreshToken, final String type,
                                           String iconUrl) {

        addSubscription(ServerApi.INSTANCE.obtain().actionBandingThreeAccount(openId, refreshToken, type, iconUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UnBindOtherInfoBean>() {
                    @Override
                    public void accept(UnBindOtherInfoBean bean) throws Exception {
                        // The account info in the current user is updated before the view is
                        // notified, so the view sees the new binding when it reacts.
                        AccountManager.INSTANCE.getSelf().getValue().setAccountInfo(bean.getAccountInfo());
                        mView.bandingThreeAccountSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        // Expects the error to be a TeachException; its code is passed to the view
                        // together with the message.
                        mView.ThreeAccountFailureTips(((TeachException) error).getCode(), error.getMessage());
                    }
                }));
    }

    @Override
    public void requestUntieThreeAccount(final String type) {
        addSubscription(ServerApi.INSTANCE.obtain()
                .untieThreeAccount(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UnBindOtherInfoBean>() {
                    @Override
                    public void accept(UnBindOtherInfoBean bean) throws Exception {
                        // Same order as binding: the stored account info is updated first, then
                        // the view is notified.
                        AccountManager.INSTANCE.getSelf().getValue().setAccountInfo(bean.getAccountInfo());
                        mView.untieThreeAccount();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        mView.ThreeAccountFailureTips(((TeachException) error).getCode(), error.getMessage());
                    }
                }));

    }

    @Override
    public void requestLogOff() {
        addSubscription(ServerApi.INSTANCE.obtain().logOff().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        mView.logoffSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        // The raw error message is passed straight to the view.
                        mView.logoffFail(error.getMessage());
                    }
                }));
    }

    @Override
    protected void unSubscribe() {
        // After the base cleanup, the bus observable is unregistered and cleared, so a second call
        // skips the unregister.
        super.unSubscribe();
        if (updateUserInfoObservable != null) {
            RxBus.getInstance().unregister(EventConstant.OB_upDateUserInfo, updateUserInfoObservable);
            updateUserInfoObservable = null;
        }
    }
}
