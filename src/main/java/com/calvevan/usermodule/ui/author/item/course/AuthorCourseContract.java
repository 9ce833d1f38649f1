/*
 * Declares the presenter and view contracts for an author's course list; neither one adds methods
 * to the shared list presenter and list view bases.
 */
package com.calvevan.usermodule.ui.author.item.course;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.ListView;
import com.calvevan.corecomponent.model.entities.AuthorDataBean;

public class AuthorCourseContract {

    public interface Presenter extends BasePresenter<View> {

    }
    public interface View extends ListView<AuthorCoursePresenter, AuthorDataBean> {

    }
}
