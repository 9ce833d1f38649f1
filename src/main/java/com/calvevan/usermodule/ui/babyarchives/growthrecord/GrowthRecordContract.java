/*
 * Pairs the view and presenter interfaces of the growth record list. The presenter fetches the
 * first page or a further page. The view then receives either the full list or the extra items, a
 * refresh or load-more finished signal, or a failure.
 */
package com.calvevan.usermodule.ui.babyarchives.growthrecord;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;
import com.calvevan.corecomponent.model.entities.GrowthRecordBean;

import java.util.List;

/**
 *
 * 成长记录列表
 */
public class GrowthRecordContract {
    /**
     * Tied to the concrete GrowthRecordPresenter class rather than to the Presenter interface
     * below.
     */
    public interface View extends BaseView<GrowthRecordPresenter> {
        //刷新
        void onRefreshFinish();
        //加载
        void onLoadMoreFinish();
        //请求失败
        void requestFail();
        //返回成长记录列表数据
        void showGrowthList(List<GrowthRecordBean> growthRecordBeans);
        //返回成长记录列表数据 更多
        void showGrowthMoreList(List<GrowthRecordBean> growthRecordBeans);
    }

    public interface Presenter extends BasePresenter<View> {
        //第一次请求
        void requestGrowthRecordList();
        // 加载更多
        void requestGrowthRecordListMore();


    }
}
