/*
 * Declares the MVP pair for the message lists: the View adds showDynamicDt to the list view
 * callbacks, and the Presenter adds requestDynamic, whose result is delivered back to
 * showDynamicDt.
 */
package com.calvevan.usermodule.ui.me.message.messagedt;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.ListView;
import com.calvevan.corecomponent.model.entities.MessageBean;
import com.melnovia.teach.model.HotTweetBean;

public class MessageListContract {

    public interface View extends ListView<MessageListPresenter, MessageBean> {

        void showDynamicDt(HotTweetBean bean);

    }

    public interface Presenter extends BasePresenter<View> {

        void requestDynamic(int id);
    }
}
