/*
 * Pairs the presenter and view interfaces for the author content list, whose view is a ListView of
 * AuthorDataBean rows bound to AuthorIndexPresenter.
 */
package com.calvevan.usermodule.ui.author.index;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.ListView;
import com.calvevan.corecomponent.model.entities.AuthorDataBean;

public class AuthorIndexContract {
    public interface Presenter extends BasePresenter<View> {

    }

    public interface View extends ListView<AuthorIndexPresenter, AuthorDataBean> {

    }

}
