/*
 * Contract for presenters: attachView binds a view and detachView drops it.
 */
package com.calvevan.corecomponent.base.presenter;

import com.calvevan.corecomponent.base.view.BaseView;

public interface BasePresenter<T extends BaseView> {
    void attachView(T view);
    void detachView();
}
