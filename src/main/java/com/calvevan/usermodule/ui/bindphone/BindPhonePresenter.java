/*
 * Sends the bind-phone requests through ServerApi and reports each result to the attached view.
 * Each call subscribes on the IO scheduler and observes on the Android main thread, so view
 * callbacks run on the UI thread. Successful binds pass the returned LoginBean to AccountManager
 * before notifying the view. Binding failures forward the code from TeachException, and
 * verification failures forward a fixed message. The view is attached once, in the constructor,
 * and read back through mView.
 */
package com.calvevan.usermodule.ui.bindphone;

import com.calvevan.corecomponent.base.baserx.RxBus;
import com.calvevan.corecomponent.base.presenter.RxPresenter;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.data.net.TeachException;
import com.melnovia.teach.model.LoginBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import com.calvevan.corecomponent.constants.EventConstant;

/**
 * Describe：  手机绑定
 */

public class BindPhonePresenter extends RxPresenter<BindPhoneContract.View> implements BindPhoneContract.Presenter {




    /**
     * Returns a new presenter on every call; no instance is cached or shared.
     */
    public static BindPhonePresenter getInstance(BindPhoneContract.View view){
        return new BindPhonePresenter(view);
    }


    /**
     * Attaches the view here so mView is already set before any request callback can run.
     */
    public BindPhonePresenter(BindPhoneContract.View view) {
        attachView(view);
    }


    @Override
    public void requestBandingPhone(String phone, String verificationCode) {
        // Plain binding: on success the user data is saved and the view shows success; on failure
        // the server code goes to showBindPhoneFail for mapping.
        ServerApi.INSTANCE.obtain().bandingPhone(phone, verificationCode, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginBean>() {
                    @Override
                    public void accept(LoginBean loginBean) throws Exception {
                        // The save is subscribed with no callbacks, so its result and any error go
                        // unobserved, and the view is notified right after subscribing.
                        AccountManager.INSTANCE.saveUser(loginBean).subscribe();
                       mView.showBandingPhone();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showBindPhoneFail(((TeachException) throwable).getCode());
                    }
                });
    }


    @Override
    public void requestVerification(String phone, int type) {
        // The int type is turned into text by string concatenation, so 2 is sent as "2".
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
                        // The throwable is ignored; the view always gets the same fixed message,
                        // which showFailureTips displays unchanged.
                        mView.showFailureTips("获取验证码失败");
                    }
                });
    }


    @Override
    public void rq_BandingPhone_threeLogin(final String thirdNickName,
                                           String headUrl, String phone,  String signCode, String type, String code, String invit_code) {
        // Third-party binding also logs the user in: on success, besides saving the user, it posts
        // four RxBus events so other screens refresh their user info, messages and feeds.
        ServerApi.INSTANCE.obtain().threeBandPhone(thirdNickName, headUrl, phone, signCode, type, code, invit_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginBean>() {
                    @Override
                    public void accept(LoginBean loginBean) throws Exception {
                        AccountManager.INSTANCE.saveUser(loginBean).subscribe();
                        RxBus.getInstance().post(EventConstant.OB_upDateUserInfo);
                        RxBus.getInstance().post(EventConstant.TAG_PULL_NEW_OSS_MESSAGE);
                        RxBus.getInstance().post(EventConstant.TAG_HOT_PULL_REFRESH);
                        RxBus.getInstance().post(EventConstant.TAG_SELECTED_NEWS);
                        mView.showBandingPhone();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Uses the same failure mapping as plain binding, so the activity decides
                        // the wording by code and mode.
                        mView.showBindPhoneFail(((TeachException) throwable).getCode());
                    }
                });
    }
}
