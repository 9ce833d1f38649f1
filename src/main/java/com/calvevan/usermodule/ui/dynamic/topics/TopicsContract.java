/*
 * Declares the view and presenter pair for the topic page: the view is a HotTweetBean list that
 * also gets success callbacks for favorites, praises, account info and the topic header, plus
 * failure text. Each presenter request corresponds to one of those callbacks.
 */
package com.calvevan.usermodule.ui.dynamic.topics;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.ListView;
import com.calvevan.corecomponent.model.entities.TopicListBean;
import com.melnovia.teach.model.HotTweetBean;
import com.melnovia.teach.model.LoginBean;

/**
 * 社区话题
 */
public class TopicsContract {
    public interface View extends ListView<TopicsPresenter, HotTweetBean> {
        //加入收藏成功
        void showAddFavority();

        //取消收藏成功
        void showDeleteFavority();

        //获取帐户信息成功
        void accountSuccess(LoginBean loginBean, int type);

        //失败提示
        void showFailureTips(String msg);

        //获取话题信息
        void showTopicTweetUpper(TopicListBean topicsTopBean);

        /**
         * Success callbacks for requestCancelFabulous and requestGiveFabulous.
         */
        void showCancelFabulousSuccess();

        void showGiveFabulousSuccess();
    }

    public interface Presenter extends BasePresenter<View> {
        //加入收藏
        void requestAddFavority(String userId, String tweetId);

        //取消收藏
        void requestDeleteFavority(String userId, String tweetId);

        //获取帐户信息
        void getAccountInfo(int position);

        /**
         * Loads the header for a topic and city; the result reaches showTopicTweetUpper.
         */
        void requestTopicTweetUpper(String topicId, String cityId);

        void requestCancelFabulous(String userId, String tweetId);

        void requestGiveFabulous(String userId, String tweetId);

    }
}
