/*
 * Presenter for the invite-code screen: it fetches the user's own invitation code and submits
 * another user's code through ServerApi. Network work runs on the io scheduler and view callbacks
 * on the main thread. Both failure paths cast the throwable to TeachException and pass its code
 * string to owmInvitationFail, so the view tells errors apart by that code.
 */
package com.calvevan.usermodule.ui.me.invitecode;

import com.calvevan.corecomponent.base.presenter.RxPresenter;
import com.calvevan.corecomponent.model.entities.InviteCodeBean;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.data.net.TeachException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class InviteCodePresenter extends RxPresenter<InviteCodeContract.View> implements InviteCodeContract.Presenter {

    public InviteCodePresenter(InviteCodeContract.View view) {
        attachView(view);
    }

    /**
     * Creates a new presenter attached to the given view on every call.
     */
    public static InviteCodePresenter getInstance(InviteCodeContract.View view) {
        return new InviteCodePresenter(view);
    }

    @Override
    public void getOwnInvitationCode() {
        // The fetched bean goes to the view as is, null checks are left to the view.
        ServerApi.INSTANCE.obtain().getOwnInvitationCode().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<InviteCodeBean>() {
            @Override
            public void accept(InviteCodeBean inviteCodeBean) throws Exception {
                mView.ownInvitationSuccess(inviteCodeBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.owmInvitationFail(((TeachException)throwable).getCode());
            }
        });
    }

    @Override
    public void updateOtherInvitationCode(String invitationCode) {
        // The string returned on success is not passed on; the view only learns that the
        // submission went through.
        ServerApi.INSTANCE.obtain().updateOtherInvitationCode(invitationCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                mView.otherInvitationCodeSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.owmInvitationFail(((TeachException)throwable).getCode());
            }
        });
    }


}
