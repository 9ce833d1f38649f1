/*
 * Fetches the user's collections of all types page by page from ServerApi, running the request on
 * an io thread and delivering results on the main thread to the attached view. The page index
 * decides whether the view replaces or extends its list, and both callbacks clear isLoadingRefresh
 * so the next load can start.
 */
package com.calvevan.usermodule.ui.me.collection.all;

import com.calvevan.corecomponent.base.presenter.ListPresenter;
import com.calvevan.corecomponent.model.entities.HttpResult;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.CollectionBean;
import com.melnovia.teach.model.CollectionListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AllCollectionPresenter extends ListPresenter<AllCollectionContract.View, HttpResult<List<CollectionBean>>> implements AllCollectionContract.Presenter {

    private int pageSize = 10;

    public AllCollectionPresenter(AllCollectionContract.View view) {
        attachView(view);
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Returns a new presenter on every call, each attached to the given view.
     */
    public static AllCollectionPresenter getInstance(AllCollectionContract.View view) {
        return new AllCollectionPresenter(view);
    }

    @Override
    protected void onRequestListService() {
        // Asks for the current page at 20 items per page with type filter "0", the same parameter
        // slot that the course presenter fills with a course type id.
        ServerApi.INSTANCE.obtain().getFavority(getPageIndex(), 20, "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CollectionListBean>() {
                    @Override
                    public void accept(CollectionListBean collectionListBean) throws Exception {
                        // Page one replaces the view's list; any later page is appended to it.
                        if (mCurrentPageIndex == 1) {
                            mView.showRefreshData(collectionListBean.getList());
                        } else {
                            mView.showLoadMoreData(collectionListBean.getList());
                        }
                        // Only a non-empty page advances mCurrentPageIndex; the indicators end
                        // after every page. An empty page keeps the index, so the next request
                        // asks for the same page.
                        if (collectionListBean.getList() != null && collectionListBean.getList().size() > 0) {
                            mCurrentPageIndex++;
                        }
                        mView.onRefreshFinish();
                        mView.onLoadMoreFinish();
                        isLoadingRefresh = false;
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the page index is left unchanged, both indicators end and the
                        // view shows its failure state.
                        mView.onRefreshFinish();
                        mView.onLoadMoreFinish();
                        mView.requestDataFail();
                        isLoadingRefresh = false;
                    }
                });

    }

    @Override
    protected List<CollectionBean> getDataList(HttpResult<List<CollectionBean>> data) {
        // Returns null when either the wrapper or its result is null, so callers must handle null
        // as well as an empty list.
        if (data == null || data.getResult() == null) return null;
        return data.getResult();
    }

}
