/*
 * Pairs the dynamic-collection list view, typed to DynamicCollectionPresenter and CollectionBean
 * items, with a presenter bound to that view.
 */
package com.calvevan.usermodule.ui.me.collection.dynamic;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.ListView;
import com.melnovia.teach.model.CollectionBean;

/**
 * 动态收藏
 */
public class DynamicCollectionContract {

    public interface View extends ListView<DynamicCollectionPresenter, CollectionBean> {
    }

    public interface Presenter extends BasePresenter<View> {
    }

}
