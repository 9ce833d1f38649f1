/*
 * Pairs the milestone screen's view callbacks with the presenter's requests: the presenter loads
 * pages and saves an achieved date, and the view shows a first or further page, ends the refresh
 * and load-more states, and reacts to a completed save.
 */
package com.calvevan.usermodule.ui.babyarchives.growthmilestone;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;
import com.calvevan.corecomponent.model.entities.GrowthLandmarksInfo;

import java.util.List;

//成长里程碑
public class GrowthContract {

    public interface View extends BaseView<GrowthPresenter> {

        //网络请求失败
        void requestFail();

        //返回主页列表数据
        void showGrowthList(List<GrowthLandmarksInfo> list);

        void showGrowthMoreList(List<GrowthLandmarksInfo> list);

        void onRefreshFinish();

        void onLoadMoreFinish();

        void showGrowthSaveSuccess();

    }

    public interface Presenter extends BasePresenter<View> {

        void requestGrowthLandmarksList();

        void requesrGrowthLandmarksListMore();

        void getGrowthLandmarksForUserSave(String id, String page);

    }
}
