/*
 * Pairs the link page's view and presenter types, both empty extensions of the base generics.
 */
package com.calvevan.corecomponent.ui.web;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;

public interface LinkUrlContract {
    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter<View> {

    }
}
