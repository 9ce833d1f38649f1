/*
 * Fetches an author's content page by page from the server and pushes each page into the view.
 * Page 1 replaces the whole list and later pages are appended to it. The network call runs on an
 * io thread, and results are delivered on the main thread before the view is touched. The page
 * index advances only when a page comes back with rows.
 */
package com.calvevan.usermodule.ui.author.index;

import com.calvevan.corecomponent.base.presenter.ListPresenter;
import com.calvevan.corecomponent.model.entities.AuthorDataBean;
import com.calvevan.corecomponent.model.entities.HttpResult;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.AuthorDataListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AuthorIndexPresenter extends ListPresenter<AuthorIndexContract.View, HttpResult<List<AuthorDataBean>>> implements AuthorIndexContract.Presenter {


    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public AuthorIndexPresenter(AuthorIndexContract.View view) {
        this.attachView(view);
    }


    /**
     * Each call builds a new presenter that is already attached to the given view; nothing is
     * cached.
     */
    public static AuthorIndexPresenter getInstance(AuthorIndexContract.View view) {

        return new AuthorIndexPresenter(view);
    }


    @Override
    protected void onRequestListService() {


        // Requests 20 items per page for userId, with a fixed second argument of 0, at the page
        // given by getPageIndex.
        ServerApi.INSTANCE.obtain().getAuthorInformationByTypeId(userId, 0, getPageIndex(), 20).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AuthorDataListBean>() {
            @Override
            public void accept(AuthorDataListBean authorDataListBean) throws Exception {
                List<AuthorDataBean> list = authorDataListBean.getList();
                if (mCurrentPageIndex == 1) {
                    mView.showRefreshData(list);
                } else {
                    mView.showLoadMoreData(list);
                }
                // Example: page 1 returns 20 rows, which replace the list, and the index becomes
                // 2. If page 2 then comes back empty, the index stays at 2, so the next load-more
                // asks for page 2 again.
                if (list != null && list.size() > 0) {
                    mCurrentPageIndex++;
                }
                // Both finish calls run because the request may have started from either a refresh
                // or a load-more. The same applies on failure.
                mView.onRefreshFinish();
                mView.onLoadMoreFinish();
                isLoadingRefresh = false;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.onRefreshFinish();
                mView.onLoadMoreFinish();
                mView.requestDataFail();
                isLoadingRefresh = false;
            }
        });
    }


    @Override
    protected List<AuthorDataBean> getDataList(HttpResult<List<AuthorDataBean>> result) {
        // Unwraps a result only when it is non-null, marked successful and carries a list; every
        // other case yields null.
        if (result != null && result.isSuccess() && result.getResult() != null) {
            return result.getResult();
        }
        return null;
    }
}
