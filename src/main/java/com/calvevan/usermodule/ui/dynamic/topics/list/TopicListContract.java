/*
 * Pairs the topic-list presenter and view; the view is a ListView of TopicListBean rows that can
 * also show failure tips.
 */
package com.calvevan.usermodule.ui.dynamic.topics.list;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.ListView;
import com.calvevan.corecomponent.model.entities.TopicListBean;

/**
 * 话题列表
 */
public class TopicListContract {
    public interface Presenter extends BasePresenter<View> {

    }
    public interface View extends ListView<TopicListPresenter, TopicListBean> {

        void showFailureTips(String tip);
    }
}
