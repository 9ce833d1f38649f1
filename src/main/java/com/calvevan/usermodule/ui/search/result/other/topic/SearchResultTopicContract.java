/*
 * Pairs the topic search-result list view, typed by its presenter and TopicListBean items, with a
 * presenter interface bound to that view.
 */
package com.calvevan.usermodule.ui.search.result.other.topic;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.ListView;
import com.calvevan.corecomponent.model.entities.TopicListBean;

public class SearchResultTopicContract {
    public interface View extends ListView<SearchResultTopicPresenter, TopicListBean> {

    }

    public interface Presenter extends BasePresenter<SearchResultTopicContract.View> {

    }
}
