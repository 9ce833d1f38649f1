/*
 * Pairs the growth change presenter and view: the presenter offers a first load, a previous page
 * and a next page. It answers through showGrowthList or showGrowthMoreList, the two finish
 * callbacks that stop the pull indicators, and requestFail.
 */
package com.calvevan.usermodule.ui.babyarchives.growthchange;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;
import com.calvevan.corecomponent.model.entities.GrowthChangeBean;

import java.util.List;

/**
 * * 成长变化
 **/
public class GrowthChangeContract {
    public interface Presenter extends BasePresenter<GrowthChangeContract.View> {
        void requestGrowthChangeList();  //成长变化列表
        void requestGrowthChangeListLast();  //成长变化列表上一页
        void requesrGrowthChangeListMore(); //成长变化列表下一页
    }

    /**
     * showGrowthList replaces or fills the adapter's list, and showGrowthMoreList appends to it.
     */
    public interface View extends BaseView<GrowthChangePresenter> {
        /**
         * The presenter calls this on success and on failure alike, together with
         * onLoadMoreFinish.
         */
        void onRefreshFinish();

        void onLoadMoreFinish();

        void showGrowthList(List<GrowthChangeBean> growthChangeBeanList);

        void showGrowthMoreList(List<GrowthChangeBean> growthChangeBeanList);

        void requestFail();
    }
}
