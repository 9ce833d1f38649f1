/*
 * Pairs the view callbacks and presenter requests for the dynamic detail screen:
 * DynamicDetailPresenter implements Presenter and reports results back through View, and View is
 * typed to that concrete presenter class.
 */
package com.calvevan.usermodule.ui.dynamic.detail;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;
import com.calvevan.corecomponent.model.entities.GiveFabulousBean;
import com.melnovia.teach.model.HotTweetBean;
import com.melnovia.teach.model.LoginBean;
import com.melnovia.teach.model.NewCommentBean;

import java.util.List;

public class DynamicDetailContract {

    public interface View extends BaseView<DynamicDetailPresenter> {

        /**
         * Called for praise page 1; later praise pages go to showPraiseMoreDataView.
         */
        void showPraiseDataView(List<GiveFabulousBean> list);

        void showPraiseMoreDataView(List<GiveFabulousBean> list);

        /**
         * Called for comment page 1; later comment pages go to showLoadMoreData1.
         */
        void showRefreshData1(List<NewCommentBean> list);

        void showLoadMoreData1(List<NewCommentBean> list);

        /**
         * The presenter calls both together after every comment-page or praise-page response,
         * success or error.
         */
        void onRefreshFinish();
        void onLoadMoreFinish();

        void showDynamicDt(HotTweetBean hotTweetBean);

        void showFailureTips(String error);

        void requestFail();

        /**
         * type is the same value that was passed to getAccountInfo.
         */
        void accountSuccess(LoginBean loginBean,int type);

        void showCommentTweetSuccess(String content);

        void showGiveFabulousSuccess();

        void showCancelFabulousSuccess();

        /**
         * Raised each time the presenter's count of tracked requests falls back to zero.
         */
        void showCompleteView();

        void showAddFavority();

        void showDeleteFavority();

        void showAddFollowSuccess();

        void showCancelFollowSuccess();

    }

    public interface Presenter extends BasePresenter<View> {

        void requestCommentData();
        void requestCommentDataMore();

        void requestDynamicDt(int tweetId);

        void getAccountInfo(int type);

        void requestCommentTweet(String content,String tweetId);

        void requestGiveFabulous(String userId,String tweetId,String praiseId);

        void requestCancelFabulous(String userId,String tweetId,String praiseId);

        void requestAddFavority(String userId,String id);

        void requestDeleteFavority(String userId,String id);

    }
}
