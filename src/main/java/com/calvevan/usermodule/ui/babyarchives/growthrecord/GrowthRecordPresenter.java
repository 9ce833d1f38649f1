/*
 * Loads growth records 20 per page from the server API on an IO thread and delivers them to the
 * view on the main thread. mCurrentPageIndex is the shared paging state: requestGrowthRecordList
 * resets it to 1, and every successful non-empty page advances it. Page 1 results replace the
 * view's list and later pages are appended, and each request's Disposable is handed to
 * addSubscription. getRxSubscriber1 builds an alternative subscriber for HttpResult-wrapped
 * responses that follows the same paging rules.
 */
package com.calvevan.usermodule.ui.babyarchives.growthrecord;

import com.calvevan.corecomponent.base.presenter.RxPresenter;
import com.calvevan.corecomponent.model.entities.GrowthRecordBean;
import com.calvevan.corecomponent.model.entities.HttpResult;
import com.calvevan.corecomponent.model.http.RxSubscriber;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.GrowthRecordListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GrowthRecordPresenter extends RxPresenter<GrowthRecordContract.View> implements GrowthRecordContract.Presenter {

    /**
     * Sent as the page size with every request.
     */
    private int pageSize = 20;

    /**
     * 1-based index of the next page to request; 1 means the next result replaces the list.
     */
    private int mCurrentPageIndex = 1;

    public GrowthRecordPresenter(GrowthRecordContract.View view) {
        attachView(view);
    }

    /**
     * Returns a new presenter on every call rather than a shared instance.
     */
    public static GrowthRecordPresenter getInstance(GrowthRecordContract.View view) {
        return new GrowthRecordPresenter(view);
    }

    /**
     * Unlike the subscriber in requestGrowthRecordListMore, this one reads mCurrentPageIndex when
     * the response arrives, not when the request was made.
     */
    public RxSubscriber<HttpResult<List<GrowthRecordBean>>> getRxSubscriber1() {
        return new RxSubscriber<HttpResult<List<GrowthRecordBean>>>() {

            @Override
            public void _onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            public void onComplete() {
                // Both indicators are closed, since the subscriber cannot tell whether a refresh
                // or a load-more started the request.
                mView.onRefreshFinish();
                mView.onLoadMoreFinish();
            }

            @Override
            public void _onNext(HttpResult<List<GrowthRecordBean>> res) {
                if (res != null && res.isSuccess()) {
                    if (mCurrentPageIndex == 1) {
                        mView.showGrowthList(getDataList(res));
                    } else {
                        mView.showGrowthMoreList(getDataList(res));
                    }

                    // The page index advances only on a non-empty result. For example, after pages
                    // 1 and 2 return data the index is 3, and an empty page 3 leaves it at 3 for
                    // the next load-more.
                    if (getDataList(res) != null && getDataList(res).size() > 0) {
                        mCurrentPageIndex++;
                    }
                }
            }

            @Override
            public void _onError(int code, String message) {
                mView.onRefreshFinish();
                mView.onLoadMoreFinish();
                mView.requestFail();
            }
        };
    }

    private List<GrowthRecordBean> getDataList(HttpResult<List<GrowthRecordBean>> res) {
        // Yields null for a missing or unsuccessful response, so the size check above treats it as
        // empty.
        return res != null && res.isSuccess() ? res.getResult() : null;
    }

    @Override
    public void requestGrowthRecordList() {
        // Resetting the index before delegating makes the shared request path treat the response
        // as a fresh first page.
        mCurrentPageIndex = 1;
        requestGrowthRecordListMore();
    }

    @Override
    public void requestGrowthRecordListMore() {
        // The requested page index is kept with the request, so page 1 replaces the list and any
        // other page is appended; a response for a page that is no longer current is dropped. It
        // advances only when a page comes back non-empty, so after an empty page the next
        // load-more asks for the same page.
        final int requestPage = mCurrentPageIndex;
        Disposable disposable = ServerApi.INSTANCE.obtain().selectGrowthRecordList(requestPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<GrowthRecordListBean>() {
                @Override
                public void accept(GrowthRecordListBean result) throws Exception {

                    if (result != null && requestPage == mCurrentPageIndex) {
                        if (requestPage == 1) {
                            mView.showGrowthList(result.getList());
                        } else {
                            mView.showGrowthMoreList(result.getList());
                        }

                        if (result.getList() != null && result.getList().size() > 0) {
                            mCurrentPageIndex++;
                        }
                    }

                    // Runs for every non-error response, including a stale one, so the pull and
                    // load-more indicators always close.
                    mView.onRefreshFinish();
                    mView.onLoadMoreFinish();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // On error both indicators are closed and the view switches to its failure
                    // panel; the page index is left unchanged.
                    mView.onRefreshFinish();
                    mView.onLoadMoreFinish();
                    mView.requestFail();
                }
            });
        // Registered through addSubscription along with the presenter's other request disposables.
        addSubscription(disposable);
    }
}
