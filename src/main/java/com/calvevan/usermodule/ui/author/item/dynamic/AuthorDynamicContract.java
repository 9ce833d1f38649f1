/*
 * Declares the calls between the author feed fragment and its presenter: list paging inherited
 * from the shared bases, plus adding and removing favorites, giving and cancelling likes, and an
 * account lookup.
 */
package com.calvevan.usermodule.ui.author.item.dynamic;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.ListView;
import com.calvevan.corecomponent.model.entities.AuthorDataBean;
import com.melnovia.teach.model.LoginBean;

public class AuthorDynamicContract {

    public interface Presenter extends BasePresenter<View> {
        /**
         * The result arrives through View.accountSuccess, which decides which like request to
         * send.
         */
        void getAccountInfo();
        void requestAddFavority(String tweetType, String tweetId);
        void requestDeleteFavority(String tweetType, String tweetId);
        void requestGiveFabulous(String token, int type, String id);
        void requestCancelFabulous(String token, int type, String id);
    }

    public interface View extends ListView<AuthorDynamicPresenter, AuthorDataBean> {

        void showAddFavority();

        void showDeleteFavority();

        void showFailureTips(String tipsMessage);
        void accountSuccess(LoginBean data);
        void showGiveFabulousSuccess();

        void showCancelFabulousSuccess();
    }
}
