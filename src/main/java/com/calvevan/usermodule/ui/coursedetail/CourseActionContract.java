/*
 * Declares the view and presenter contract for a course action screen. The view receives course
 * detail, favourite results, failures and background music info. The presenter stores a course id,
 * loads detail by id, adds or removes a favourite, and loads or returns the background music.
 */
package com.calvevan.usermodule.ui.coursedetail;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;
import com.calvevan.corecomponent.model.entities.CoursesDetailBean;
import com.melnovia.teach.model.MusicInfo;

public class CourseActionContract {
    /**
     * Methods the presenter calls on the main thread to report each request's outcome back to the
     * screen.
     */
    public interface View extends BaseView<Presenter> {
        void showCourseDetailSuccess(CoursesDetailBean bean, int type);

        void requestFail();

        void showAddFavority();

        void showDeleteFavority();

        void showFailureTips(String msg);

        void showMusicInfoView(MusicInfo musicInfo);
    }

    /**
     * setCourseId has to run before requestMusicInfo, because the implementation reads the stored
     * id; rq_CoursesPkgdetail takes its id as an argument instead.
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
         * 请求背景音乐
         */
        void requestMusicInfo();
        /**
         * 获取背景音乐信息
         * @return
         */
        MusicInfo getMusicInfo();
    }
}
