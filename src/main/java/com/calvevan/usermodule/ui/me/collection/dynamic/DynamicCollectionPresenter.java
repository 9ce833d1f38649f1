/*
 * Loads the collected-dynamics list page by page for the view. onRequestListService runs the
 * request on an IO thread and handles the result on the main thread. A page fetched at index 1
 * goes to showRefreshData, and later pages go to showLoadMoreData. Both success and failure end
 * the refresh and load-more indicators and clear isLoadingRefresh. A failure also calls
 * requestDataFail.
 */
package com.calvevan.usermodule.ui.me.collection.dynamic;

import com.calvevan.corecomponent.base.presenter.ListPresenter;
import com.calvevan.corecomponent.model.entities.HttpResult;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.CollectionBean;
import com.melnovia.teach.model.CollectionListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 动态收藏
 */
public class DynamicCollectionPresenter extends ListPresenter<DynamicCollectionContract.View, HttpResult<List<CollectionBean>>> implements DynamicCollectionContract.Presenter {
    private int pageSize = 10;

    public DynamicCollectionPresenter(DynamicCollectionContract.View view) {
        attachView(view);
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Each call builds a new presenter attached to the given view.
     */
    public static DynamicCollectionPresenter getInstance(DynamicCollectionContract.View view) {
        return new DynamicCollectionPresenter(view);
    }

    @Override
    protected void onRequestListService() {
        // The request sends the current page index, a page size of 20 and the type "4".
        ServerApi.INSTANCE.obtain()
                .getFavority(getPageIndex(), 20, "4")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CollectionListBean>() {
                    @Override
                    public void accept(CollectionListBean dynamicListBean) throws Exception {
                        // Page index 1 is treated as a refresh, which replaces the list, and any
                        // later index appends.
                        if (mCurrentPageIndex == 1) {
                            mView.showRefreshData(dynamicListBean.getList());
                        } else {
                            mView.showLoadMoreData(dynamicListBean.getList());
                        }
                        // The page index advances only on a non-empty page, so an empty page is
                        // requested again on the next load. The finish callbacks and the
                        // isLoadingRefresh reset run after every page.
                        if (dynamicListBean.getList() != null && dynamicListBean.getList().size() > 0) {
                            mCurrentPageIndex++;
                        }
                        mView.onRefreshFinish();
                        mView.onLoadMoreFinish();
                        isLoadingRefresh = false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Both indicators are ended, since it is not tracked which kind of load
                        // failed.
                        mView.onRefreshFinish();
                        mView.onLoadMoreFinish();
                        mView.requestDataFail();
                        isLoadingRefresh = false;
                    }
                });
    }

    @Override
    protected List<CollectionBean> getDataList(HttpResult<List<CollectionBean>> t) {
        if (t != null && t.getResult() != null) {
            return t.getResult();
        }
        return null;
    }
}
