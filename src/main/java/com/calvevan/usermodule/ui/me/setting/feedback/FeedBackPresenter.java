/*
 * Submits feedback text to the server on the IO scheduler and reports back on the main thread.
 * Completion calls the view's showResult, and an error shows its message in a toast. The
 * subscription is handed to addSubscription from RxPresenter.
 */
package com.calvevan.usermodule.ui.me.setting.feedback;

import com.ralledor.baselibrary.utils.ToastUtil;
import com.calvevan.corecomponent.base.presenter.RxPresenter;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.data.net.TeachException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class FeedBackPresenter extends RxPresenter<FeedBackContract.View> implements FeedBackContract.Presenter {

    public FeedBackPresenter(FeedBackContract.View view) {
        attachView(view);
    }

    public static FeedBackPresenter getInstance(FeedBackContract.View view) {
        return new FeedBackPresenter(view);
    }


    @Override
    public void requestFeedBack(String token, String content) {
        // The request completes without a value, so success is handled by an Action rather than a
        // Consumer.
        addSubscription(ServerApi.INSTANCE.obtain().feedback(content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        mView.showResult();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error is read as a TeachException, and its message goes straight
                        // into a short toast.
                        TeachException t = (TeachException) throwable;
                        ToastUtil.showShort(t.getMessage());
                    }
                }));
    }
}
