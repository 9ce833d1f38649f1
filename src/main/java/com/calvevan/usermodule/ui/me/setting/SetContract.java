/*
 * Pairs the settings screen's presenter and view: the presenter's requestIsNeedUpData checks for a
 * newer version and reports one back through the view's showUpData.
 */
package com.calvevan.usermodule.ui.me.setting;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;
import com.calvevan.corecomponent.model.entities.VersionBean;

public class SetContract {
    public interface Presenter extends BasePresenter<SetContract.View> {
        void requestIsNeedUpData();
    }

    public interface View extends BaseView<SetPresenter> {
        void showUpData(VersionBean versionBean);
    }
}
