/*
 * Presenter for a paged list of the current user's own tweets and the actions on each item: praise
 * and unpraise, adding and removing favorites, deleting a tweet, and fetching account info. Every
 * request goes through ServerApi on the io scheduler, and its callbacks run on the Android main
 * thread, where they call the attached view. Paging state is inherited from ListPresenter.
 * onRequestListService reads the page index, shows page 1 as a refresh and later pages as
 * load-more, and moves to the next page after a non-empty result. Favorite changes are also posted
 * on RxBus under EventConstant.OB_collect with the item id.
 */
package com.calvevan.usermodule.ui.me.dynamic;

import com.calvevan.corecomponent.base.baserx.RxBus;
import com.calvevan.corecomponent.base.presenter.ListPresenter;
import com.calvevan.corecomponent.model.entities.GiveFabulousBean;
import com.calvevan.corecomponent.model.entities.HttpResult;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.HotTweetBean;
import com.melnovia.teach.model.HotTweetListBean;
import com.melnovia.teach.model.LoginBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import com.calvevan.corecomponent.constants.EventConstant;

/**
 * The inherited mCurrentPageIndex, isLoadingRefresh and mView fields are read and written directly
 * by the callbacks below.
 */
public class MyDynamicPrasenter extends ListPresenter<MyDynamicContract.View, HttpResult<List<HotTweetBean>>> implements MyDynamicContract.Presenter {

    /**
     * Items requested per page. Any page with at least one item advances the index, even if it has
     * fewer than this.
     */
    private int pageSize = 20;

    /**
     * The view is attached at construction, so mView is set before any request method runs.
     */
    public MyDynamicPrasenter(MyDynamicContract.View view) {
        attachView(view);
    }

    /**
     * Builds a fresh presenter on every call instead of reusing one.
     */
    public static MyDynamicPrasenter getInstance(MyDynamicContract.View view) {
        return new MyDynamicPrasenter(view);
    }

    @Override
    protected void onRequestListService() {
        // Requests the page at getPageIndex() with pageSize items. The network call runs on the io
        // scheduler and the callbacks on the main thread, so they may touch mView.
        ServerApi.INSTANCE.obtain().getMyTweetList(getPageIndex(), pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<HotTweetListBean>() {
            @Override
            public void accept(@NonNull HotTweetListBean bean) throws Exception {
                // Page 1 replaces the shown list and any later page is appended. For example,
                // after page 1 returns 20 items the index becomes 2, so the next call appends.
                if (mCurrentPageIndex == 1)
                    mView.showRefreshData(bean.getList());
                else
                    mView.showLoadMoreData(bean.getList());
                // The index moves on only for a non-null, non-empty list. An empty page leaves it
                // where it is, so the next load-more asks for the same page again.
                if (bean.getList() != null && bean.getList().size() > 0) {
                    mCurrentPageIndex++;
                }
                // Both finish callbacks are sent whichever kind of load ran, so the refresh and
                // load-more indicators both stop.
                mView.onRefreshFinish();
                mView.onLoadMoreFinish();
                isLoadingRefresh = false;

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable e) throws Exception {
                // On failure the indicators stop and the flag is cleared just as on success, and
                // the page index stays put, so a retry requests the same page.
                mView.onRefreshFinish();
                mView.onLoadMoreFinish();
                mView.requestDataFail();
                isLoadingRefresh = false;
            }
        });
    }

    /**
     * Unwraps an HttpResult into its list. It returns null when the result is null or not
     * successful.
     */
    @Override
    protected List<HotTweetBean> getDataList(HttpResult<List<HotTweetBean>> result) {
        if (result != null && result.isSuccess()) {
            return result.getResult();
        }
        return null;
    }


    @Override
    public void requestGiveFabulous(String userId, String id, String content) {
        // Adds praise for the item id and hands the returned GiveFabulousBean to the view. An
        // error shows the throwable's message.
        ServerApi.INSTANCE.obtain().addPraise(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GiveFabulousBean>() {
            @Override
            public void accept(@NonNull GiveFabulousBean result) throws Exception {
                mView.showGiveFabulousSuccess(result);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.showFailureTips(throwable.getMessage());
            }
        });
    }

    @Override
    public void requestCancelFabulous(String userId, String id, String content) {
        // The content argument is what goes to deletePraise. The string response only signals
        // success to the view.
        ServerApi.INSTANCE.obtain().deletePraise(content).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String result) throws Exception {
                mView.showCancelFabulousSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.showFailureTips(throwable.getMessage());
            }
        });
    }

    @Override
    public void requestAddFavority(String userId, String id) {
        // This call completes without a value, so success is handled by an Action. On completion
        // the item id is posted on RxBus under OB_collect before the view is told.
        ServerApi.INSTANCE.obtain().addUserFavority(userId, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
            @Override
            public void run() throws Exception {
                RxBus.getInstance().post(EventConstant.OB_collect, id);
                mView.showAddFavority();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
            }
        });
    }

    @Override
    public void requestDeleteFavority(String userId, String id) {
        // Posts the same OB_collect event with the id as requestAddFavority, so listeners get an
        // identical event for add and for remove.
        ServerApi.INSTANCE.obtain().removeUserFavority(userId, id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
            @Override
            public void run() throws Exception {
                RxBus.getInstance().post(EventConstant.OB_collect, id);
                mView.showDeleteFavority();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }


    @Override
    public void requestDeleteMyTweetById(String userId, String id) {
        // Deletes the tweet by id and tells the view on success. The local list is not changed
        // here.
        ServerApi.INSTANCE.obtain().deleteMyTweetById(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                mView.showDeleteMyTweetSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.showFailureTips(throwable.getMessage());
            }
        });
    }

    @Override
    public void getAccountInfo() {
        // Loads the account as a LoginBean for the view. A failure shows a fixed message instead
        // of the throwable's.
        ServerApi.INSTANCE.obtain().getAccountInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LoginBean>() {
            @Override
            public void accept(LoginBean bean) throws Exception {
                mView.accountSuccess(bean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.showFailureTips("请求数据失败！");
            }
        });
    }
}
