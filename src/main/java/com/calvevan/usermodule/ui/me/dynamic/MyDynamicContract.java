/*
 * Pairs the presenter and view interfaces of the my-dynamic list. The view calls presenter
 * requests for account info, praise, favorites and deleting its own tweet. The presenter answers
 * through the matching success callbacks or showFailureTips.
 */
package com.calvevan.usermodule.ui.me.dynamic;

import com.calvevan.corecomponent.base.presenter.BasePresenter;
import com.calvevan.corecomponent.base.view.ListView;
import com.calvevan.corecomponent.model.entities.GiveFabulousBean;
import com.melnovia.teach.model.HotTweetBean;
import com.melnovia.teach.model.LoginBean;

public class MyDynamicContract {
    public interface Presenter extends BasePresenter<View>{
        /**
         * Precedes each praise toggle: its answer, accountSuccess, decides between a give and a
         * cancel request.
         */
        void getAccountInfo();
        //请求点赞接口
        void requestGiveFabulous(String token, String tweetId, String userId);
        //请求取消点赞接口
        void requestCancelFabulous(String token, String praiseId, String tweetId);
        /*
         *    收藏某个动态
         */

        void requestAddFavority(String targetType,String targetId);
        /*
         *    取消收藏某个动态
         */
        void requestDeleteFavority(String targetType, String targetId);
        /*
         *    删除自己的动态
         */
        void requestDeleteMyTweetById(String accessToken,String tweetId);
    }
    /**
     * The ListView parent is parameterised with MyDynamicPrasenter and with HotTweetBean as the
     * row type.
     */
    public interface View extends ListView<MyDynamicPrasenter, HotTweetBean> {
        void showFailureTips(String str);
        void showCancelFabulousSuccess();

        void showGiveFabulousSuccess(GiveFabulousBean bean);
        void accountSuccess(LoginBean loginBean);
        void showAddFavority();
        void showDeleteFavority();

        void showDeleteMyTweetSuccess();
    }
}
