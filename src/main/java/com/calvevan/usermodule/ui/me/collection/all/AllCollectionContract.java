/*
 * Contract for the all-collections screen, whose view is a list view of CollectionBean items
 * driven by AllCollectionPresenter.
 */
package com.calvevan.usermodule.ui.me.collection.all;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.ListView;
import com.melnovia.teach.model.CollectionBean;

public class AllCollectionContract {
    public interface Presenter  extends BasePresenter<AllCollectionContract.View> {}

    public interface View  extends ListView<AllCollectionPresenter, CollectionBean> {}
}
