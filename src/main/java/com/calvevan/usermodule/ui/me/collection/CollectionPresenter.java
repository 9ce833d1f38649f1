/*
 * Presenter for the collection screen that attaches the given view when it is constructed.
 */
package com.calvevan.usermodule.ui.me.collection;

import com.calvevan.corecomponent.base.presenter.RxPresenter;

public class CollectionPresenter extends RxPresenter<CollectionContract.View>
        implements CollectionContract.Presenter {

    public CollectionPresenter(CollectionContract.View view) {

        attachView(view);
    }

    /**
     * Builds a new presenter on every call, so two calls give two presenters, each attached to its
     * own view.
     */
    public static CollectionPresenter getInstance(CollectionContract.View view) {

        return new CollectionPresenter(view);
    }
}
