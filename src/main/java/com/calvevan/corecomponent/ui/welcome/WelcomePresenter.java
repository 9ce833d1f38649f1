/*
 * Welcome presenter with no logic of its own. getInstance makes a new instance per call, and the
 * private constructor attaches the given view.
 */
package com.calvevan.corecomponent.ui.welcome;

import com.calvevan.corecomponent.base.presenter.RxPresenter;

/**
 * WelcomePresenter
 * Welcome页面
 */

public class WelcomePresenter extends RxPresenter<WelcomeContract.View> implements WelcomeContract.Presenter {

    public static WelcomePresenter getInstance(WelcomeContract.View view) {
        return new WelcomePresenter(view);

    }

    private WelcomePresenter(WelcomeContract.View view) {
        attachView(view);
    }


}
