/*
 * Pairs a presenter and a view interface for the collection screen; neither adds methods beyond
 * its base type.
 */
package com.calvevan.usermodule.ui.me.collection;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;

public class CollectionContract {

    public interface Presenter  extends BasePresenter<CollectionContract.View> {

    }

    public interface View  extends BaseView<CollectionContract.Presenter> {

    }
}
