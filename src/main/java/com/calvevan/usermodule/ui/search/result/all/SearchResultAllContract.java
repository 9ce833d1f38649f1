/*
 * Defines the two sides of the combined search-result screen. The presenter runs the all-category
 * search for a keyword and fetches one tweet's detail by id. The view receives the combined result
 * and the fetched tweet in return.
 */
package com.calvevan.usermodule.ui.search.result.all;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;
import com.calvevan.corecomponent.model.entities.SeaechResultAllBean;
import com.melnovia.teach.model.HotTweetBean;

public class SearchResultAllContract {
    public interface Presenter extends BasePresenter<View> {
        void requestAllSearch(String keyWord);
        /**
         * The fragment calls this with a tapped dynamic item's id. Its answer arrives through
         * showTweenDt.
         */
        void requestTweenDt(int nId);
    }
    public interface View extends BaseView<SearchResultAllPresenter> {
        void showAllSearchResult(SeaechResultAllBean SearchResultAllBean);
        void showTweenDt(HotTweetBean mHotweetBean);
    }

}
