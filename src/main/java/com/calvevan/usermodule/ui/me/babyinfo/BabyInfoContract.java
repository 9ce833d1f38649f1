/*
 * Groups the presenter and view interfaces for the baby info screen, so the fragment and presenter
 * depend only on each other's contract.
 */
package com.calvevan.usermodule.ui.me.babyinfo;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;

public class BabyInfoContract {

    public interface Presenter extends BasePresenter<View> {
        /**
         * The fragment fills the first three arguments from its fields and the last four from the
         * account values it cached.
         */
        void putBabyData(String babyName, String gender, String birthday, String familyRelation
                , String imageUrl, String nickName, String city);
    }

    public interface View extends BaseView<Presenter> {
        /**
         * Called with a message after a save succeeds.
         */
        void showResult(String msg);
        /**
         * Called with the server error code after a save fails.
         */
        void showBabyInfoError(String code);
    }
}
