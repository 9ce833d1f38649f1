/*
 * Generic view contract whose one method hands the view its presenter of type T.
 */
package com.calvevan.corecomponent.base.view;

public interface BaseView<T> {

    void setPresenter(T presenter);
}
