/*
 * Pages through growth change entries for the attached view. page holds the next page to request
 * and temPage the page of the latest non-null response. A response for page 0 or below goes to
 * showGrowthList and any higher page to showGrowthMoreList, and a non-empty result moves page
 * forward by one. All three requests end in requesrGrowthChangeListMore and differ only in how
 * they set page first.
 */
package com.calvevan.usermodule.ui.babyarchives.growthchange;

import com.calvevan.corecomponent.base.presenter.RxPresenter;
import com.calvevan.corecomponent.model.entities.GrowthChangeBean;
import com.calvevan.corecomponent.model.entities.HttpResult;
import com.calvevan.corecomponent.model.http.RxSubscriber;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.GrowthChangeListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * * 成长变化
 */

public class GrowthChangePresenter extends RxPresenter<GrowthChangeContract.View> implements GrowthChangeContract.Presenter {
    private int page = 0;
    private int temPage = 0;

    public GrowthChangePresenter(GrowthChangeContract.View view) {
        // A presenter is bound to its view from creation; getInstance only wraps this constructor.
        attachView(view);
    }

    public static GrowthChangePresenter getInstance(GrowthChangeContract.View view) {
        return new GrowthChangePresenter(view);
    }

    public RxSubscriber<HttpResult<List<GrowthChangeBean>>> getRxSubscriber1(){
        return new RxSubscriber<HttpResult<List<GrowthChangeBean>>>() {
            @Override
            public void _onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            public void onComplete() {
                mView.onRefreshFinish();
                mView.onLoadMoreFinish();
            }

            @Override
            public void _onNext(HttpResult<List<GrowthChangeBean>> response) {
                if (response != null && response.isSuccess()
                        ) {
                    temPage = page;
                    if (page == 0 || page < 0) {
                        mView.showGrowthList(getDataList(response));
                    } else {
                        mView.showGrowthMoreList(getDataList(response));
                    }
                    if (getDataList(response) != null && getDataList(response).size() > 0) {
                        page++;
                    }
                }
            }

            @Override
            public void _onError(int code, String errorMsg) {
                mView.onRefreshFinish();
                mView.onLoadMoreFinish();
                mView.requestFail();
            }
        };
    }

    private List<GrowthChangeBean> getDataList(HttpResult<List<GrowthChangeBean>> response) {


        if (response != null && response.isSuccess()) {

            return response.getResult();

        }
        return null;
    }

    @Override
    public void requestGrowthChangeList() {
        // Resets paging. After pages 0–2 have loaded, the page 0 result goes through
        // showGrowthList, which replaces the shown list.
        page = 0;
        requesrGrowthChangeListMore();
    }

    @Override
    public void requestGrowthChangeListLast() {
        // Steps back from the last loaded page: after pages 0 and 1 have loaded, temPage is 1 and
        // page is 2, so this requests page 0, and showGrowthList replaces the shown list with the
        // result.
        page = temPage;
        page--;
        requesrGrowthChangeListMore();
    }

    @Override
    public void requesrGrowthChangeListMore() {
        ServerApi.INSTANCE.obtain()
                .getGrowthChange(page)
                .subscribeOn(Schedulers.io())   /* 在io线程进行网络请求 */
                .observeOn(AndroidSchedulers.mainThread())   /* 回到主线程, 处理请求结果 */
                .subscribe(new Consumer<GrowthChangeListBean>() {
                    @Override
                    public void accept(GrowthChangeListBean response) throws Exception {

                        if (response != null) {
                            temPage = page;
                            if (page == 0 || page < 0) {
                                mView.showGrowthList(response.getList());
                            } else {
                                mView.showGrowthMoreList(response.getList());
                            }
                            // An empty or null list leaves page unchanged but still reaches the
                            // finish calls below.
                            if (response.getList() != null && response.getList().size() > 0) {
                                page++;
                            }
                        }
                        // Both indicators stop on every outcome, whichever of refresh or load more
                        // started the request.
                        mView.onRefreshFinish();
                        mView.onLoadMoreFinish();  /* 请求成功后显示数据 */
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.onRefreshFinish();
                        mView.onLoadMoreFinish();
                    }
                });
    }
}
