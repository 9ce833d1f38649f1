/*
 * Pairs the view and presenter of the course music screen: the presenter fetches music pages by
 * course id and gives them to the view as a refreshed first page or an appended page, then signals
 * that refresh and load-more have finished.
 */
package com.calvevan.usermodule.ui.coursedetail.music;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;
import com.melnovia.teach.model.MusicInfo;

import java.util.List;

public class MusicSetContract {

    public interface View extends BaseView<MusicSetPresenter> {
        void onLoadMoreFinish();

        void onRefreshFinish();

        void showRefreshData1(List<MusicInfo> list);

        void showLoadMoreData1(List<MusicInfo> list);

        void rs_userMusicRelation();
    }

    public interface Presenter extends BasePresenter<View> {
        void requestMusicData(String courseId);

        void requestMoreMusicData(String courseId);

        void rq_userMusicRelation(String userProfileId, String archiveId, String videoId, String archiveType,String from);
    }

}
