/*
 * Pairs the author page view, which receives loaded author info or a failure, with a presenter
 * that requests that info by author id.
 */
package com.calvevan.usermodule.ui.author;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;
import com.melnovia.teach.model.AuthorInfoBean;

public class AuthorIndexContract {

    public interface View extends BaseView<AuthorIndexPresenter> {
        void showUserInfo(AuthorInfoBean data);
        void requestFail();
    }

    public interface Presenter extends BasePresenter<View> {
        void requestUserInfo(String authorId);
    }
}
