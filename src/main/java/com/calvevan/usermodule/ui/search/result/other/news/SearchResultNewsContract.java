/*
 * Pairs the news search-result list view, typed by its presenter and SearchResultNewsBean items,
 * with a presenter interface bound to that view.
 */
package com.calvevan.usermodule.ui.search.result.other.news;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.ListView;
import com.calvevan.corecomponent.model.entities.SearchResultNewsBean;

public class SearchResultNewsContract {

    public interface View extends ListView<SearchResultNewsPresenter, SearchResultNewsBean> {

    }

    public interface Presenter extends BasePresenter<SearchResultNewsContract.View> {

    }
}
