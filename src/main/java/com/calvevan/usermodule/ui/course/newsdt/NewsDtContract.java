/*
 * Declares the two sides of the news detail screen. Through Presenter the view asks for the news
 * item, favorite changes, paged comments, praise, new comments and account info. Through View the
 * presenter reports each outcome back, with separate success and failure callbacks for most
 * actions and a shared general failure callback. NewsDtPresenter implements the presenter side and
 * calls these view methods on the main thread.
 */
package com.calvevan.usermodule.ui.course.newsdt;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;
import com.calvevan.corecomponent.model.entities.NewsDtBean;
import com.melnovia.teach.model.LoginBean;
import com.melnovia.teach.model.NewCommentBean;

import java.util.List;

public class NewsDtContract {

    public interface View extends BaseView<NewsDtPresenter> {

        /**
         * Called on every failure reported by NewsDtPresenter, including account info, and
         * alongside the more specific failure callbacks.
         */
        void rewuestFail();

        void showAddFavority();
        void showDeleteFavority();

        void showNewsInfo(NewsDtBean newsDtBean);

        void showCommentFailure();

        void showCommentListFailure();

        void showCommentList(List<NewCommentBean> newCommentList);

        void showMoreCommentList(List<NewCommentBean> newCommentList);

        /**
         * Called instead of a request when the last comment page has already been reached.
         */
        void showCommentLastPageView();

        /**
         * Called whenever the presenter's count of tracked requests still in flight drops back to
         * zero.
         */
        void showCompleteView();

        void showCommentSuccess();

        void showPraiseSuccess();

        void showPraiseFailure();

        void showUnPraiseSuccess();

        void showUnPraiseFailure();

        /**
         * The flag is handed back unchanged from the getAccountInfo call that started the request.
         */
        void accountSuccess(LoginBean loginBean, int flag);

        void showFailureMsg(String message);

    }

    public interface Presenter extends BasePresenter<NewsDtContract.View> {

        void requestNews(String id);

        void requestAddFavority(String userId, String typeId);

        void requestDeleteFavority(String userId, String typeId);

        void requestRefreshCommentList();

        void requestMoreCommentList();

        void requestPraise();

        void requestUnPraise();

        void requestAddComment(String commentContent);

        void getAccountInfo(int flag);

    }
}
