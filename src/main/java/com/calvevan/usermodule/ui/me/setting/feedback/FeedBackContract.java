/*
 * Pairs a view that is told when feedback succeeds with a presenter that sends it. The view is
 * typed to the concrete FeedBackPresenter class.
 */
package com.calvevan.usermodule.ui.me.setting.feedback;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;

public class FeedBackContract {
    public interface View extends BaseView<FeedBackPresenter> {
        void showResult();
    }

    public interface Presenter extends BasePresenter<View> {
        void requestFeedBack(String token, String content);
    }
}
