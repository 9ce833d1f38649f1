/*
 * Paged list loading built on RxPresenter. actionRefreshList resets the page to 1 and calls the
 * subclass's onRequestListService, while actionLoadMore calls it again with the current page.
 * Subclasses read getPageIndex when building the request and subscribe with getRxSubscriber for a
 * plain list, or getRxSubscriber1 for a wrapper whose list getDataList extracts. Both subscribers
 * send page 1 to showRefreshData and later pages to showLoadMoreData. They advance the page only
 * after a non-empty result and clear the refresh flag on completion or error.
 */
package com.calvevan.corecomponent.base.presenter;

import com.calvevan.corecomponent.base.view.ListView;
import com.calvevan.corecomponent.model.http.RxSubscriber;

import io.reactivex.disposables.Disposable;

import java.util.List;

public abstract class ListPresenter<V extends ListView,D> extends RxPresenter<V> {

    protected int mCurrentPageIndex;
    /**
     * Blocks overlapping refreshes until the current one completes or fails; load-more has no such
     * check.
     */
    protected boolean isLoadingRefresh;
    public void actionRefreshList(){
        if(isLoadingRefresh){
            return;
        }
        isLoadingRefresh=true;
        mCurrentPageIndex=1;
        onRequestListService();
    }
    protected abstract void onRequestListService();
    public void actionLoadMore(){
        // Requests whatever page the last non-empty result moved the index to.
        onRequestListService();
    }
    protected int getPageIndex(){
        return mCurrentPageIndex;
    }

    protected RxSubscriber<List<D>> getRxSubscriber() {
        return new RxSubscriber<List<D>>() {
            @Override
            public void _onSubscribe(Disposable d) {
                // Added to the presenter's composite, so detachView disposes the request.
                addSubscription(d);
            }

            @Override
            public void onComplete() {
                mView.onRefreshFinish();
                mView.onLoadMoreFinish();
                isLoadingRefresh=false;
            }

            @Override
            public void _onNext(List<D> list) {
                // For example, a refresh sets the page to 1 and a non-empty result moves it to 2,
                // so the next load-more requests page 2 and goes to showLoadMoreData.
                if (mCurrentPageIndex==1) {
                    mView.showRefreshData(list);
                } else {
                    mView.showLoadMoreData(list);
                }
                if(list!=null&&list.size()>0){
                    // An empty page leaves the index unchanged, so the next load-more asks for the
                    // same page again.
                    mCurrentPageIndex++;
                }
            }

            @Override
            public void _onError(final int code, String message) {
                mView.onRefreshFinish();
                mView.onLoadMoreFinish();
                isLoadingRefresh=false;

            }
        };
    }
    protected RxSubscriber<D> getRxSubscriber1() {
        return new RxSubscriber<D>() {
            @Override
            public void _onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            public void onComplete() {
                mView.onRefreshFinish();
                mView.onLoadMoreFinish();
                isLoadingRefresh=false;
            }

            @Override
            public void _onNext(D d) {
                if (mCurrentPageIndex==1) {
                    mView.showRefreshData(getDataList(d));
                } else {
                    mView.showLoadMoreData(getDataList(d));
                }
                if(getDataList(d) != null && getDataList(d).size()>0){
                    mCurrentPageIndex++;
                }
            }

            @Override
            public void _onError(final int code, String message) {
                mView.onRefreshFinish();
                mView.onLoadMoreFinish();
                // Unlike getRxSubscriber, this subscriber also tells the view the request failed.
                mView.requestDataFail();
                isLoadingRefresh=false;
            }
        };
    }

    protected List getDataList(D d){
       // With this default, getRxSubscriber1 passes null to the view and never advances the page,
       // so subclasses that use it override this method.
       return null;
    }

}
