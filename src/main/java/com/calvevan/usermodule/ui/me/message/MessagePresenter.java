package com.calvevan.usermodule.ui.me.message;

import com.calvevan.corecomponent.base.presenter.RxPresenter;
import com.calvevan.corecomponent.model.entities.MessageRedDotBean;
import com.melnovia.teach.data.net.ServerApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * getInstance builds a new presenter on every call. There is one per fragment attach.
 */
public class MessagePresenter extends RxPresenter<MessageContract.View> implements MessageContract.Presenter {

    public MessagePresenter(MessageContract.View view) {
        attachView(view);
    }

    public static MessagePresenter getInstance(MessageContract.View view) {
        return new MessagePresenter(view);
    }


    @Override
    public void requestRedDot() {
        // The request runs on the io scheduler. The result is delivered on the main thread,
        // because showMessageRedDot changes views.
        ServerApi.INSTANCE
                .obtain()
                .getNoticeRedPoint()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MessageRedDotBean>() {
                    @Override
                    public void accept(MessageRedDotBean messageRedDotBean) throws Exception {
                        mView.showMessageRedDot(messageRedDotBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request leaves the red dots as they are.
                    }
                });
    }


}
