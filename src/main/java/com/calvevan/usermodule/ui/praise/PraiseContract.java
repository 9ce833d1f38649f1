/*
 * Pairs the praise list view, a ListView of NewPraiseBean tied to PraisePrasenter, with its
 * presenter interface. Neither interface adds members.
 */
package com.calvevan.usermodule.ui.praise;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.ListView;
import com.calvevan.corecomponent.model.entities.NewPraiseBean;

public class PraiseContract {

    public interface View extends ListView<PraisePrasenter,NewPraiseBean> {

    }
    public interface Presenter extends BasePresenter<View> {

    }
}
