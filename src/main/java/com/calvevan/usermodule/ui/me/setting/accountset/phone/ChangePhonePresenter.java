/*
 * Sends the two network requests behind the phone-change screen. Each runs on RxJava's IO
 * scheduler and delivers its result on the Android main thread to the attached view. A successful
 * phone change first hands the returned LoginBean to AccountManager for saving, then tells the
 * view. Any error is turned into a fixed message for showFailureTips. The constructor attaches the
 * view at once.
 */
package com.calvevan.usermodule.ui.me.setting.accountset.phone;

import com.calvevan.corecomponent.base.presenter.RxPresenter;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.LoginBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ChangePhonePresenter extends RxPresenter<ChangePhoneContract.View> implements ChangePhoneContract.Presenter {

    public ChangePhonePresenter(ChangePhoneContract.View view) {
        attachView(view);
    }

    /**
     * Returns a new presenter on every call, attached to the given view; no instance is shared
     * between calls.
     */
    public static ChangePhonePresenter getInstance(ChangePhoneContract.View view) {
        return new ChangePhonePresenter(view);
    }


    @Override
    public void requestVerification(String mobile, int signId) {
        // signId is sent as its decimal string, so 2 becomes "2". The response string is not read;
        // reaching onNext is what counts as success.
        ServerApi.INSTANCE.obtain().verification(mobile, String.valueOf(signId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        mView.showVerificationSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every failure, whatever its cause, maps to the same fixed message.
                        mView.showFailureTips("获取验证码失败");
                    }
                });
    }

    @Override
    public void requestChangePhone(String mobile, String code) {
        ServerApi.INSTANCE.obtain().actionChangePhone(mobile, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginBean>() {
                    @Override
                    public void accept(LoginBean loginBean) throws Exception {
                        // Saving starts with a bare subscribe and is not waited for, so
                        // showChangePhoneSuccess can run before the save finishes.
                        AccountManager.INSTANCE.saveUser(loginBean).subscribe();
                        mView.showChangePhoneSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error on the change request maps to one fixed retry message.
                        mView.showFailureTips("网络不给力！请重试！");
                    }
                });
    }
}
