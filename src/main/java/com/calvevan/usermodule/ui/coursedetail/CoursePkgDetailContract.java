/*
 * Declares the view and presenter contract for a course package detail screen. Beyond detail and
 * favourites, it covers paged comments, praise and unpraise, posting a comment, background music
 * and account info. Each presenter request has matching success and failure callbacks on the view,
 * so the screen learns the outcome of every action.
 */
package com.calvevan.usermodule.ui.coursedetail;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;
import com.calvevan.corecomponent.model.entities.CoursesDetailBean;
import com.melnovia.teach.model.LoginBean;
import com.melnovia.teach.model.MusicInfo;
import com.melnovia.teach.model.NewCommentBean;

import java.util.List;

public class CoursePkgDetailContract {
    /**
     * The presenter calls these on the main thread; many failure paths call requestFail and then a
     * more specific failure method.
     */
    public interface View extends BaseView<Presenter> {
        void showCourseDetailSuccess(CoursesDetailBean bean, int type);

        void requestFail();

        void showAddFavority();

        void showDeleteFavority();

        void showFailureTips(String msg);

        /**
         * Receives page 1 of the comments, including an empty list when there are none.
         */
        void showCommentList(List<NewCommentBean> data);

        void showCompleteView();

        /**
         * Receives pages after the first; an empty list here means no more comments were returned.
         */
        void showMoreCommentList(List<NewCommentBean> data);
        /**
         * Called when a comment page request fails, and also when load-more is asked for after the
         * last page is already known.
         */
        void showCommentListFailure();

        void showPraiseSuccess();

        void showPraiseFailure();

        void showUnPraiseSuccess();

        void showUnPraiseFailure();

        void showCommentSuccess();

        void showCommentFailure();

        void showMusicInfoView(MusicInfo musicInfo);

        /**
         * type is whatever the caller passed to getAccountInfo, returned unchanged.
         */
        void accountSuccess(LoginBean data, int type);
    }

    /**
     * setCourseId has to come before the comment, praise, add-comment and music requests, which
     * all read the stored id; rq_CoursesPkgdetail takes its own id argument.
     */
    public interface Presenter extends BasePresenter<View> {
        /**
         * 设置课程ID
         * @param courseId
         */
        void setCourseId(String courseId);
        /**
         * 根据id请求数据
         * @param courseId
         */
        void rq_CoursesPkgdetail(String courseId);

        /**
         * 添加收藏
         * @param id
         * @param classifyId
         */
        void requestAddFavority(String id, String classifyId);

        /**
         * 取消收藏
         * @param id
         * @param classifyId
         */
        void requestDeleteFavority(String id, String classifyId);

        /**
         * 刷新评论列表
         */
        void requestRefreshCommentList();

        /**
         * 加载更多评论
         */
        void requestMoreCommentList();

        /**
         * 点赞
         */
        void requestPraise();

        /**
         * 取消点赞
         */
        void requestUnPraise();

        /**
         * 进行评论
         * @param content
         */
        void requestAddComment(String content);

        /**
         * 请求背景音乐
         */
        void requestMusicInfo();
        /**
         * 获取背景音乐信息
         * @return
         */
        MusicInfo getMusicInfo();

        /**
         * 获取个人账号信息
         */
        void getAccountInfo(int type);
    }
}
