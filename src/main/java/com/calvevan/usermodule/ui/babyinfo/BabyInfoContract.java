/*
 * Pairs an empty view interface with an empty presenter interface, so the baby-info screen has
 * only the base contracts.
 */
package com.calvevan.usermodule.ui.babyinfo;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;

public class BabyInfoContract {
    public interface View extends BaseView<Presenter> {

    }

    public interface Presenter extends BasePresenter<View> {

    }
}
