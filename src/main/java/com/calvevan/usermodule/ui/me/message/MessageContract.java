package com.calvevan.usermodule.ui.me.message;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.BaseView;
import com.calvevan.corecomponent.model.entities.MessageRedDotBean;

/**
 * Ties the message screen's view to the presenter that fetches red-dot state.
 */
public class MessageContract {

     public interface View extends BaseView<MessagePresenter> {

         void showMessageRedDot(MessageRedDotBean messageRedDotBean);
    }

    public interface Presenter extends BasePresenter<MessageContract.View> {

         /**
          * The result comes back through View.showMessageRedDot.
          */
         void requestRedDot();
    }
}
