/*
 * Turns each form request into a ServerApi call that runs on an io thread and delivers its result
 * on the Android main thread, where it calls back the attached view. The three account-changing
 * calls return a LoginBean, which is handed to AccountManager for saving before the view is told
 * of success. Failures of the code and reset calls report a fixed message, while binding and
 * setting report the error code taken from TeachException.
 */
package com.calvevan.usermodule.ui.me.setting.accountset.password;

import com.calvevan.corecomponent.base.presenter.RxPresenter;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.data.net.TeachException;
import com.melnovia.teach.model.LoginBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ChangePwdPresenter extends RxPresenter<ChangePwdContract.View> implements ChangePwdContract.Presenter {
    public ChangePwdPresenter(ChangePwdContract.View mView) {
        attachView(mView);
    }

    /**
     * Each call builds a new presenter; nothing is cached despite the name.
     */
    public static ChangePwdPresenter getInstance(ChangePwdContract.View view) {
        return new ChangePwdPresenter(view);
    }

    @Override
    public void requestVerification(String phone, int type) {
        // The int type is sent as text, so 2 becomes "2"; the response string itself is not read.
        ServerApi.INSTANCE.obtain().verification(phone, type + "")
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
                        // Every error, whatever its cause, shows the same fixed message.
                        mView.showFailureTips("获取验证码失败");
                    }
                });
    }

    @Override
    public void requestResetPassword(String password, String phone, String code) {
        ServerApi.INSTANCE.obtain().resetPassword(password, phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginBean>() {
                    @Override
                    public void accept(LoginBean restResponse) throws Exception {
                        // Subscribing starts the save; its result and errors are not observed
                        // here, and success is reported right after.
                        AccountManager.INSTANCE.saveUser(restResponse).subscribe();
                        mView.showResetPasswordSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showFailureTips("重置失败");
                    }
                });
    }

    @Override
    public void requestBandingPhone(String phone, String smsCode, String password) {
        ServerApi.INSTANCE.obtain().bandingPhone(phone, smsCode, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginBean>() {
                    @Override
                    public void accept(LoginBean resActivities) throws Exception {
                        AccountManager.INSTANCE.saveUser(resActivities).subscribe();
                        mView.showBandingPhone();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // The error is cast to TeachException to read its code, and that code
                        // drives the view's choice of message, such as -11 for a wrong code.
                        TeachException throwable = (TeachException) e;
                        mView.showBindPhoneFail(throwable.getCode());
                    }
                });
    }

    @Override
    public void requestSettingPassword(String phone, String smsCode, String password) {
        ServerApi.INSTANCE.obtain().settingPassword(phone, smsCode, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginBean>() {
                    @Override
                    public void accept(LoginBean restResponse) throws Exception {
                        AccountManager.INSTANCE.saveUser(restResponse).subscribe();
                        mView.showSettingPasswordSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // This is the same cast as in binding; the code string selects the toast
                        // in showSettingPasswordFail.
                        TeachException throwable = (TeachException) e;
                        mView.showSettingPasswordFail(throwable.getCode());
                    }
                });
    }
}
