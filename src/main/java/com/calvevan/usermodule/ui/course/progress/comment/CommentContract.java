/*
 * Pairs the comment screen's presenter and view. The presenter loads account info and posts a
 * comment, and the view gets the account result, the paged comment list through ListView, and the
 * success or failure of a post.
 */
package com.calvevan.usermodule.ui.course.progress.comment;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.ListView;
import com.melnovia.teach.model.LoginBean;
import com.melnovia.teach.model.NewCommentBean;

public class CommentContract {
    public interface Presenter extends BasePresenter<CommentContract.View> {
        /**
         * 获取账户信息
         */
        void getAccountInfo();
        void requestAddComment(String content);
    }

    public interface View extends ListView<CommentPresenter, NewCommentBean> {
        void accountSuccess(LoginBean field);
        void showFailureTips(String errMessage);

        void showCommentSuccess();

        void showCommentFailure();
    }
}
