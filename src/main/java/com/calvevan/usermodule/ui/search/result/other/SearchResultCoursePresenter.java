/*
 * Paged search for course results. ListPresenter supplies the paging state (mCurrentPageIndex,
 * getPageIndex, isLoadingRefresh) and calls onRequestListService. That method queries ServerApi
 * with the keyword set by the fragment, using relation type "100" and pages of 20. getDataList
 * pulls the course list out of the SeaechResultAllBean response. The view is told to replace or
 * append that list, depending on whether the page just loaded was the first.
 */
package com.calvevan.usermodule.ui.search.result.other;

import com.calvevan.corecomponent.base.presenter.ListPresenter;
import com.calvevan.corecomponent.model.entities.SeaechResultAllBean;
import com.calvevan.corecomponent.model.entities.SearchResultCourseBean;
import com.melnovia.teach.data.net.ServerApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The response type is SeaechResultAllBean, while the items handed to the view are
 * SearchResultCourseBean, converted by getDataList.
 */
public class SearchResultCoursePresenter extends ListPresenter<SearchResultCourseContract.View, SeaechResultAllBean> implements SearchResultCourseContract.Presenter {

    //搜索关键词
    private String keyWord;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public SearchResultCoursePresenter(SearchResultCourseContract.View view) {
        this.attachView(view);
    }

    public static SearchResultCoursePresenter getInstance(SearchResultCourseContract.View view) {
        return new SearchResultCoursePresenter(view);
    }

    /**
     * 按关联类型 100（课程）分页搜索
     */
    @Override
    protected void onRequestListService() {
        // Requests page getPageIndex() with 20 items per page, and delivers the response on the
        // main thread so the view callbacks can touch widgets.
        ServerApi.INSTANCE.obtain().getByRelationType("100", keyWord, getPageIndex(), 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SeaechResultAllBean>() {
                    @Override
                    public void accept(SeaechResultAllBean searchResultCoursePageBean) throws Exception {
                        //如果页码等于1，代表是刷新数据，则替换数据集
                        //反之追加数据集
                        if (mCurrentPageIndex == 1) {
                            mView.showRefreshData(getDataList(searchResultCoursePageBean));
                        } else {
                            mView.showLoadMoreData(getDataList(searchResultCoursePageBean));
                        }
                        //如果数据量大于0，才可以加载更多
                        if (getDataList(searchResultCoursePageBean) != null && getDataList(searchResultCoursePageBean).size() > 0) {
                            // The page index advances only when the page had items. For example,
                            // page 1 with 20 items moves the index to 2, so the next load-more
                            // asks for page 2, while an empty page leaves the index where it was.
                            mCurrentPageIndex++;
                        }
                        // Both finish callbacks are sent whichever action started the request, and
                        // isLoadingRefresh is cleared on both the success and the failure path.
                        mView.onRefreshFinish();
                        mView.onLoadMoreFinish();
                        isLoadingRefresh = false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the refresh and load-more indicators are stopped and the view
                        // is told through requestDataFail; the page index is left unchanged.
                        mView.onRefreshFinish();
                        mView.onLoadMoreFinish();
                        mView.requestDataFail();
                        isLoadingRefresh = false;
                    }
                });
    }

    @Override
    protected List<SearchResultCourseBean> getDataList(SeaechResultAllBean data) {
        if (data != null) {
            // A null response yields null, which showLoadMoreData treats as "no more data".
            return data.getSimpleCourses().getList();
        } else {
            return null;
        }
    }
}
