/*
 * A presenter with no behavior of its own: the constructor attaches the given view, and
 * getInstance builds a fresh instance on each call.
 */
package com.calvevan.usermodule.ui.babyinfo;

import com.calvevan.corecomponent.base.presenter.RxPresenter;

public class BabyInfoPresenter extends RxPresenter<BabyInfoContract.View> implements BabyInfoContract.Presenter{
    public BabyInfoPresenter(BabyInfoContract.View mView) {
        attachView(mView);
    }
    public static BabyInfoPresenter getInstance(BabyInfoContract.View mView) {
      return new BabyInfoPresenter(mView);
    }
}
