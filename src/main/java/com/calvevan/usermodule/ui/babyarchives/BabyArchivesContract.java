/*
 * Pairs the baby archives presenter and view: the presenter's requestBabyArchives ends either in
 * the view's showBabyArchives with the loaded bean or in showFail. The View is typed to the
 * concrete BabyArchivesPresenter, not to the Presenter interface.
 */
package com.calvevan.usermodule.ui.babyarchives;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;
import com.calvevan.corecomponent.model.entities.BabyArchivesBean;

/**
 * 宝宝档案
 */

public class BabyArchivesContract {
    public interface Presenter extends BasePresenter<BabyArchivesContract.View> {
        /**
         * 请求宝宝档案
         */
        void requestBabyArchives();

    }

    public interface View extends BaseView<BabyArchivesPresenter> {
        /**
         * 显示宝宝档案
         *
         * @param babyArchivesBean
         */
        void showBabyArchives(BabyArchivesBean babyArchivesBean);

        /**
         * 请求数据失败
         */
        void showFail();
    }
}
