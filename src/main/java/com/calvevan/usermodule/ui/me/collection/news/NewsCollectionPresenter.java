/*
 * Loads the user's collected news page by page and pushes each result to the view.
 * onRequestListService fetches the current page index from ServerApi and delivers the response on
 * the main thread. Page one goes to showRefreshData, and later pages go to showLoadMoreData.
 * Success and failure both end the refresh and load-more states and clear isLoadingRefresh; a
 * failure also calls requestDataFail.
 */
package com.calvevan.usermodule.ui.me.collection.news;

import com.calvevan.corecomponent.base.presenter.ListPresenter;
import com.calvevan.corecomponent.model.entities.HttpResult;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.CollectionBean;
import com.melnovia.teach.model.CollectionListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NewsCollectionPresenter extends ListPresenter<NewsCollectionContract.View, HttpResult<List<CollectionBean>>> implements NewsCollectionContract.Presenter {

    private int pageSize = 10;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Attaches the view at construction; getInstance only wraps this constructor.
     */
    public NewsCollectionPresenter(NewsCollectionContract.View view) {
        attachView(view);
    }

    public static NewsCollectionPresenter getInstance(NewsCollectionContract.View view) {
        return new NewsCollectionPresenter(view);
    }

    @Override
    protected void onRequestListService() {
        // Asks for the page at getPageIndex(). subscribeOn runs the call on an io thread, and
        // observeOn returns results to the main thread, where views may be touched.
        ServerApi.INSTANCE.obtain().getFavority(getPageIndex(),20,"3")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CollectionListBean>() {
                    @Override
                    public void accept(CollectionListBean result) throws Exception {

                        // A current index of 1 means a fresh load, so its result goes to
                        // showRefreshData; any other index is treated as an appended page.
                        if (mCurrentPageIndex == 1) {
                            mView.showRefreshData(result.getList());
                        } else {
                            mView.showLoadMoreData(result.getList());
                        }

                        // The index advances only for a non-empty page; the loading state clears
                        // after every page. After an empty page, the next load-more asks for the
                        // same index.
                        if (result.getList()!=null && result.getList().size()>0) {
                            mCurrentPageIndex++;
                        }
                        mView.onRefreshFinish();
                        mView.onLoadMoreFinish();
                        isLoadingRefresh = false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // On error, both loading states are finished before requestDataFail shows
                        // the failure view, and isLoadingRefresh is cleared as on success.
                        mView.onRefreshFinish();
                        mView.onLoadMoreFinish();
                        mView.requestDataFail();
                        isLoadingRefresh = false;
                    }
                });
    }

    @Override
    protected List<CollectionBean> getDataList(HttpResult<List<CollectionBean>> result) {
        if (result != null && result.getResult() != null) {
            return result.getResult();
        }
        return null;
    }
}
