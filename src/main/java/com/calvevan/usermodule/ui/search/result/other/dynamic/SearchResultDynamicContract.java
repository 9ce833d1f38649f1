/*
 * Contract for the dynamic search list. Besides the ListView of SearchResultDynamicBean items, the
 * presenter fetches a tweet's details by id with requestTweenDt, and the view receives the
 * resulting HotTweetBean in showTweenDt.
 */
package com.calvevan.usermodule.ui.search.result.other.dynamic;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.ListView;
import com.calvevan.corecomponent.model.entities.SearchResultDynamicBean;
import com.melnovia.teach.model.HotTweetBean;

public class SearchResultDynamicContract {

    public interface View extends ListView<SearchResultDynamicPresenter, SearchResultDynamicBean> {

        /**
         * Called with the detail bean that requestTweenDt loaded.
         */
        void showTweenDt(HotTweetBean bean);
    }

    public interface Presenter extends BasePresenter<View> {
        /**
         * Takes the id of a tapped list item; the answer comes back through View.showTweenDt.
         */
        void requestTweenDt(int tweetId);
    }

}
