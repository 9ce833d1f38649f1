/*
 * Pairs the training history screen with its presenter. The view receives a StatisticsBean or a
 * failure signal, and the presenter fetches statistics for a period key.
 */
package com.calvevan.usermodule.ui.course.train;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;
import com.calvevan.corecomponent.model.entities.StatisticsBean;

public class TrainHistoryContract {

    public interface View extends BaseView<TrainHistoryPresenter> {

        void showData(StatisticsBean bean);
        void showFailure();
    }

    public interface Presenter extends BasePresenter<View> {
        void requestStatistics(String date);

    }
}
