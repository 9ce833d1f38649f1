/*
 * Loads author info for the author page. requestUserInfo fetches it by author id on the io
 * scheduler and hands the result or the error to the attached view on the main thread.
 */
package com.calvevan.usermodule.ui.author;

import com.calvevan.corecomponent.base.presenter.RxPresenter;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.AuthorInfoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AuthorIndexPresenter extends RxPresenter<AuthorIndexContract.View> implements AuthorIndexContract.Presenter {


    public AuthorIndexPresenter(AuthorIndexContract.View view) {
        attachView(view);
    }

    /**
     * Returns a new presenter attached to the given view on each call; nothing is cached.
     */
    public static AuthorIndexPresenter getInstance(AuthorIndexContract.View view) {
        return new AuthorIndexPresenter(view);
    }

    @Override
    public void requestUserInfo(String authorId) {

        // Each result goes to showUserInfo and an error goes to requestFail, so the view decides
        // between filling the page and showing the retry view.
        ServerApi.INSTANCE.obtain()
                .getAuthorInformation(authorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AuthorInfoBean>() {
                    @Override
                    public void accept(AuthorInfoBean authorInfoBean) throws Exception {
                        mView.showUserInfo(authorInfoBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.requestFail();
                    }
                });

    }
}
