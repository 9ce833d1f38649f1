/*
 * Contract for the relationship step. The presenter uploads every baby field, and the view
 * receives showResult with "0" on success or showBabyDataFail with an error code.
 */
package com.calvevan.usermodule.ui.babyinfo.relationship;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;

public class RelationShipContract {
    public interface View extends BaseView<Presenter> {
        void showResult(String success);

        void showBabyDataFail(String code);
    }

    public interface Presenter extends BasePresenter<View> {
        void putBabyData(String nickName,String sex,String birthday,
                         String relationship,String address,String character,String photoUrl,String babyPhoto);
    }
}
