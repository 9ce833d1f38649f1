/*
 * Loads an author's news items one page at a time for AuthorNewsFragment, asking the server for
 * type id 3 and 20 items per page for the userId set by the fragment. Page 1 is delivered as a
 * refresh and later pages as load-more. Both spinners stop and the loading flag clears on success
 * or failure.
 */
package com.calvevan.usermodule.ui.author.item.news;

import com.calvevan.corecomponent.base.presenter.ListPresenter;
import com.calvevan.corecomponent.model.entities.AuthorDataBean;
import com.calvevan.corecomponent.model.entities.HttpResult;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.AuthorDataListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AuthorNewsPresenter extends ListPresenter<AuthorNewsContract.View, HttpResult<List<AuthorDataBean>>>
        implements AuthorNewsContract.Presenter {

    private String userId;
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public AuthorNewsPresenter(AuthorNewsContract.View view) {
        attachView(view);
    }

    /**
     * Each call returns a new presenter bound to the view; no instance is cached.
     */
    public static AuthorNewsPresenter getInstance(AuthorNewsContract.View view) {
        AuthorNewsPresenter presenter = new AuthorNewsPresenter(view);
        return presenter;
    }

    @Override
    protected void onRequestListService() {
        // Same request as the dynamic feed except that 3 is passed as the type id.
        ServerApi.INSTANCE.obtain().getAuthorInformationByTypeId(userId,3,getPageIndex(),20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AuthorDataListBean>() {
                    @Override
                    public void accept(AuthorDataListBean authorDataListBean) throws Exception {
                        List<AuthorDataBean> mData =  authorDataListBean.getList();
                        // In AuthorNewsFragment a refresh replaces the adapter data, and load-more
                        // appends the data or marks the end of the list when it is empty.
                        if (mCurrentPageIndex == 1) {
                            mView.showRefreshData(mData);
                        } else {
                            mView.showLoadMoreData(mData);
                        }
                        // Only a non-empty page advances the index. The spinners stop and
                        // isLoadingRefresh clears after every page.
                        if (mData != null && mData.size() > 0) {
                            mCurrentPageIndex++;
                        }
                        mView.onRefreshFinish();
                        mView.onLoadMoreFinish();
                        isLoadingRefresh = false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // AuthorNewsFragment's requestDataFail has no body, so a failure only
                        // stops the spinners; the page index stays where it was.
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
            if (mHttpResult.getResult() != null) {
                return mHttpResult.getResult();
            }
        }
        return null;
    }
}
