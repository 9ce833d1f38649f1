/*
 * Pairs the welcome screen's view and presenter types, both empty extensions of the base generics.
 */
package com.calvevan.corecomponent.ui.welcome;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;

/**
 * 欢迎界面
 */
public interface WelcomeContract {
    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter<View> {

    }
}
