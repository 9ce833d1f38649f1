/*
 * Declares how the vaccine list screen and its presenter talk: the view shows the list, failure
 * messages and save results, and the presenter saves one vaccine record for a baby.
 */
package com.calvevan.usermodule.ui.babyarchives.vaccineinfo;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.ListView;
import com.calvevan.corecomponent.model.entities.VaccineListBean;

public class VaccineInfoContract {
    public interface View extends ListView<VaccineInfoPresenter, VaccineListBean> {
        void showFailVaccineInfo(String meg);

        void showSaveVaccineInfo();
    }

    public interface Presenter extends BasePresenter<View> {
        void saveVaccineInfo(String babyId, String vccineId);
    }
}
