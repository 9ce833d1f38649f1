/*
 * Links the author-news view to its presenter, with a View that is a ListView of
 * AuthorNewsPresenter and AuthorDataBean.
 */
package com.calvevan.usermodule.ui.author.item.news;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.ListView;
import com.calvevan.corecomponent.model.entities.AuthorDataBean;

public class AuthorNewsContract {
    public interface Presenter extends BasePresenter<View> {
    }

    public interface View extends ListView<AuthorNewsPresenter, AuthorDataBean> {
    }
}
