/*
 * Fetches the user's collected courses page by page from ServerApi, filtered by the KeCheng_new
 * type id, on an io thread, and hands each page to the attached view on the main thread. It
 * follows the same paging flow as the all-collections presenter: page one replaces the list, later
 * pages are appended, and both callbacks clear isLoadingRefresh.
 */
package com.calvevan.usermodule.ui.me.collection.course;

import com.calvevan.corecomponent.base.presenter.ListPresenter;
import com.calvevan.corecomponent.constants.EnumType;
import com.calvevan.corecomponent.model.entities.HttpResult;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.CollectionBean;
import com.melnovia.teach.model.CollectionListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CourseCollectionPresenter extends ListPresenter<CourseCollectionContract.View, HttpResult<List<CollectionBean>>> implements CourseCollectionContract.Presenter {

    private int pageSize = 10;

    public CourseCollectionPresenter(CourseCollectionContract.View view) {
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
    public static CourseCollectionPresenter getInstance(CourseCollectionContract.View view) {
        return new CourseCollectionPresenter(view);
    }

    @Override
    protected void onRequestListService() {
        // The type id is converted to a String for the filter parameter; 20 items are requested
        // per page.
        ServerApi.INSTANCE.obtain().getFavority(getPageIndex(), 20, EnumType.typeId.KeCheng_new.getTypeId() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CollectionListBean>() {
                    @Override
                    public void accept(CollectionListBean collectionListBean) throws Exception {
                        // Index 1 means the first page, so the list is replaced; later indexes
                        // append.
                        if (mCurrentPageIndex == 1) {
                            mView.showRefreshData(collectionListBean.getList());
                        } else {
                            mView.showLoadMoreData(collectionListBean.getList());
                        }
                        // Only a non-empty page advances the index; both indicators end after every
                        // page. After an empty page, the next request repeats the same page.
                        if (collectionListBean.getList() != null && collectionListBean.getList().size() > 0) {
                            mCurrentPageIndex++;
                        }
                        mView.onRefreshFinish();
                        mView.onLoadMoreFinish();
                        isLoadingRefresh = false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request keeps the current page index, so a retry asks for the
                        // same page.
                        mView.onRefreshFinish();
                        mView.onLoadMoreFinish();
                        mView.requestDataFail();
                        isLoadingRefresh = false;
                    }
                });

    }

    @Override
    protected List<CollectionBean> getDataList(HttpResult<List<CollectionBean>> data) {
        // A null wrapper or null result yields null instead of an empty list.
        if (data == null || data.getResult() == null) return null;
        return data.getResult();
    }
}
