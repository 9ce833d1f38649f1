/*
 * Pairs the view and presenter interfaces for the collected-news screen. The view is a ListView of
 * CollectionBean items driven by NewsCollectionPresenter.
 */
package com.calvevan.usermodule.ui.me.collection.news;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.ListView;
import com.melnovia.teach.model.CollectionBean;

public class NewsCollectionContract {

    public interface View extends ListView<NewsCollectionPresenter, CollectionBean> {
    }

    public interface Presenter extends BasePresenter<NewsCollectionContract.View> {
    }

}
