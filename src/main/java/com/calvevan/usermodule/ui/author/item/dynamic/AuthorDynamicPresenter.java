/*
 * Loads an author's dynamic feed page by page and handles the like, favorite and account actions
 * for the items in it. onRequestListService asks the server for type id 4, 20 items per page, for
 * the stored userId, so setUserId must run before a list request. Page 1 goes to the view as a
 * refresh and later pages as load-more. Every request runs on the io scheduler and reports back on
 * the main thread, so all view callbacks happen on the UI thread. Favorite changes are also posted
 * on RxBus under OB_collect.
 */
package com.calvevan.usermodule.ui.author.item.dynamic;

import com.calvevan.corecomponent.base.baserx.RxBus;
import com.calvevan.corecomponent.base.presenter.ListPresenter;
import com.calvevan.corecomponent.model.entities.AuthorDataBean;
import com.calvevan.corecomponent.model.entities.HttpResult;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.AuthorDataListBean;
import com.melnovia.teach.model.LoginBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import com.calvevan.corecomponent.constants.EventConstant;

public class AuthorDynamicPresenter extends ListPresenter<AuthorDynamicContract.View, HttpResult<List<AuthorDataBean>>> implements AuthorDynamicContract.Presenter {
    private int pageSize = 10;
    /**
     * Author whose feed is requested; stays null until setUserId is called.
     */
    private String userId;
    private String nickName = "";

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public AuthorDynamicPresenter(AuthorDynamicContract.View view) {
        attachView(view);
    }

    /**
     * Each call builds and returns a new presenter bound to the view; no instance is cached.
     */
    public static AuthorDynamicPresenter getInstance(AuthorDynamicContract.View view) {
        AuthorDynamicPresenter request = new AuthorDynamicPresenter(view);
        return request;
    }

    @Override
    protected void onRequestListService() {
        // Arguments are userId, type id 4, the page number from getPageIndex() and 20 items per
        // page.
        ServerApi.INSTANCE.obtain().getAuthorInformationByTypeId(userId,4,getPageIndex(),20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AuthorDataListBean>() {
                    @Override
                    public void accept(AuthorDataListBean authorDataListBean) throws Exception {
                        List<AuthorDataBean> mData =  authorDataListBean.getList();
                        // Page 1 replaces the shown list, and any later page is appended. For
                        // example, the first call runs at index 1 and goes to showRefreshData; if
                        // it returns items the index becomes 2, and the next call goes to
                        // showLoadMoreData.
                        if (mCurrentPageIndex == 1) {
                            mView.showRefreshData(mData);
                        } else {
                            mView.showLoadMoreData(mData);
                        }
                        // Only a page with items moves the index on, so after an empty or null
                        // list the next load asks for the same page again.
                        if (mData != null && mData.size() > 0) {
                            mCurrentPageIndex++;
                        }
                        // Both spinners are stopped whichever action started the request, and
                        // isLoadingRefresh is reset to false after each response.
                        mView.onRefreshFinish();
                        mView.onLoadMoreFinish();
                        isLoadingRefresh = false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request leaves mCurrentPageIndex unchanged, so a retry asks for
                        // the same page.
                        mView.onRefreshFinish();
                        mView.onLoadMoreFinish();
                        mView.requestDataFail();
                        isLoadingRefresh = false;
                    }
                });
    }

    @Override
    protected List<AuthorDataBean> getDataList(HttpResult<List<AuthorDataBean>> mHttpResult) {
        if (mHttpResult != null && mHttpResult.isSuccess()) {
            return mHttpResult.getResult();
        }
        return null;
    }

    @Override
    public void requestGiveFabulous(String userId, int targetType, String targetId) {
        // Only targetType and targetId reach the server call; the userId argument is not passed
        // on.
        ServerApi.INSTANCE.obtain().actionSavePraiseType(targetType, targetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Success only notifies the view; no list data in this presenter changes.
                        mView.showGiveFabulousSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showFailureTips("请求数据失败！");
                    }
                });
    }

    @Override
    public void requestCancelFabulous(String userId, int targetType, String targetId) {
        // Mirrors requestGiveFabulous but calls the delete endpoint and reports
        // showCancelFabulousSuccess.
        ServerApi.INSTANCE.obtain().actionDeletePraiseType(targetType, targetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        mView.showCancelFabulousSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showFailureTips("请求数据失败！");
                    }
                });
    }

    @Override
    public void requestAddFavority(String uid, final String id) {
        ServerApi.INSTANCE.obtain().addUserFavority(uid,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Adding and removing a favorite post the same OB_collect key with the
                        // same id, so a subscriber cannot tell the two apart from the event alone.
                        RxBus.getInstance().post(EventConstant.OB_collect,id);
                        mView.showAddFavority();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void requestDeleteFavority(String uid, final String id) {
        ServerApi.INSTANCE.obtain().removeUserFavority(uid,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        RxBus.getInstance().post(EventConstant.OB_collect,id);
                        mView.showDeleteFavority();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void getAccountInfo() {
        // Fetches the current account and passes the LoginBean to accountSuccess; a failure shows
        // the fixed failure tip instead.
        ServerApi.INSTANCE.obtain().getAccountInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginBean>() {
                    @Override
                    public void accept(LoginBean info) throws Exception {
                        mView.accountSuccess(info);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showFailureTips("请求数据失败！");
                    }
                });
    }

    /**
     * nickName starts as an empty string and is only read or written through this getter and
     * setter.
     */
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

}
