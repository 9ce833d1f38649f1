/*
 * Declares the view and presenter interfaces for the invite-code screen. The presenter fetches the
 * user's own code and submits another user's code, and the view receives either the result or an
 * error code.
 */
package com.calvevan.usermodule.ui.me.invitecode;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;
import com.calvevan.corecomponent.model.entities.InviteCodeBean;

public class InviteCodeContract {


    public interface View extends BaseView<InviteCodePresenter> {
        void ownInvitationSuccess(InviteCodeBean inviteCodeBean);

        void otherInvitationCodeSuccess();

        void owmInvitationFail(String code);
    }


    public interface Presenter extends BasePresenter<View> {

        void getOwnInvitationCode();

        void updateOtherInvitationCode(String invitationCode);
    }

}
