/*
 * Pairs the birthday screen's view and presenter. The presenter sends baby details with
 * putBabyData and fetches the expectation list with getAppExpectList, and it reports back through
 * showResult, showBabyDataFail or ExpectListSuccess.
 */
package com.calvevan.usermodule.ui.newguide.changebirthday;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;
import com.calvevan.corecomponent.model.entities.ExperienceBean;

import java.util.List;

public class ChangeBirthdayContract {

    public interface View extends BaseView<Presenter> {
        void showResult(String str);
        void showBabyDataFail(String string);
        /**
         * Receives the list that the fragment forwards to the question step.
         */
        void ExpectListSuccess(List<ExperienceBean> mListData);
    }

    public interface Presenter extends BasePresenter<View> {
        void putBabyData(String birthDay, String babySex, String babyName, String parentRole,
                         String door_mouth, String milk_powder, String bottle, String father_word);

        void getAppExpectList();
    }
}
