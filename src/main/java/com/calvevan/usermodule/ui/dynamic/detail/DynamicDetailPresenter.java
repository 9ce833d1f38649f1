/*
 * Each request method calls ServerApi, does the network work on the io scheduler, handles the
 * result on the Android main thread and reports it through the attached view. Comment and praise
 * lists page through separate indices that start at 1: the index picks the refresh or load-more
 * callback and advances only after a non-empty page. Six requests bracket themselves with add()
 * and reduce() on a shared in-flight counter, and showCompleteView fires whenever it returns to
 * zero. setTweetId must come before comment paging, which reads the stored id.
 */
package com.calvevan.usermodule.ui.dynamic.detail;

import com.calvevan.corecomponent.base.baserx.RxBus;
import com.calvevan.corecomponent.base.presenter.RxPresenter;
import com.calvevan.corecomponent.model.entities.GiveFabulousBean;
import com.calvevan.corecomponent.model.entities.HttpResult;
import com.calvevan.corecomponent.model.http.RxSubscriber;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.HotTweetBean;
import com.melnovia.teach.model.LoginBean;
import com.melnovia.teach.model.NewCommentBean;
import com.melnovia.teach.model.NewCommentListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import com.calvevan.corecomponent.constants.EventConstant;

public class DynamicDetailPresenter extends RxPresenter<DynamicDetailContract.View> implements DynamicDetailContract.Presenter {
    /**
     * Next comment page to request; requestCommentData resets it to 1 and only a non-empty page
     * advances it.
     */
    private int mCurrentCommentPageIndex = 1;
    /**
     * Next praise page; nothing here resets it, so once it passes 1 every praise result goes to
     * the load-more callback.
     */
    private int mCurrentPraisePageIndex = 1;
    // Number of tracked requests still in flight; the complete view is shown once it drops to zero.
    private int count;
    /**
     * Read only by comment paging; null until setTweetId is called.
     */
    private String tweetId;

    public DynamicDetailPresenter(DynamicDetailContract.View view) {
        attachView(view);
    }

    /**
     * Builds a fresh presenter on every call rather than reusing one.
     */
    public static DynamicDetailPresenter getInstance(DynamicDetailContract.View view) {
        return new DynamicDetailPresenter(view);
    }

    private synchronized void add() {
        count++;
    }

    /**
     * Each tracked request calls this once, from its success or its error handler, before
     * notifying the view. Example: with two requests in flight count is 2; the first to finish
     * drops it to 1 with no effect, the second drops it to 0 and showCompleteView runs.
     */
    private synchronized void reduce() {
        count--;
        doComplete();
    }

    private boolean isComplete() {
        return count == 0;
    }

    /**
     * Builds the observer for praise pages; the caller subscribes it to a praise request. It
     * routes page 1 to showPraiseDataView and later pages to showPraiseMoreDataView, and ends both
     * indicators on completion or error.
     */
    public RxSubscriber<HttpResult<List<GiveFabulousBean>>> getRxSubscriber1() {

        return new RxSubscriber<HttpResult<List<GiveFabulousBean>>>() {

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
            public void _onNext(HttpResult<List<GiveFabulousBean>>  t) {
                // A null or unsuccessful result is dropped without touching the index; ending the
                // indicators is left to onComplete or _onError.
                if (t == null || !t.isSuccess()) {
                    return;
                }
                if (mCurrentPraisePageIndex == 1) {
                    mView.showPraiseDataView(getDataList(t));
                } else {
                    mView.showPraiseMoreDataView(getDataList(t));
                }
                // An empty page is still delivered but leaves the index where it is.
                if (getDataList(t) != null && getDataList(t).size() > 0) {
                    mCurrentPraisePageIndex++;
                }

            }

            @Override
            public void _onError(int code, String message) {
                mView.requestFail();
                mView.onRefreshFinish();
                mView.onLoadMoreFinish();
            }
        };

    }
    /**
     * Returns the payload only for a successful result, otherwise null.
     */
    private List<GiveFabulousBean> getDataList(HttpResult<List<GiveFabulousBean>> t) {
        return t == null || !t.isSuccess() ? null : t.getResult();
    }

    @Override
    public void requestCommentData() {
        // Resetting to 1 makes the next result go to showRefreshData1.
        mCurrentCommentPageIndex = 1;
        requestCommentDataMore();
    }

    @Override
    public void requestCommentDataMore() {
        // Asks for page mCurrentCommentPageIndex with 30 items and type code 4. Example: at index
        // 1 a page of 30 goes to showRefreshData1 and the index becomes 2; the next call asks for
        // page 2 and its items go to showLoadMoreData1. Any non-empty page advances the index,
        // even a short one.
        ServerApi.INSTANCE.obtain().actionSelectCommentByTypeIdListNew(mCurrentCommentPageIndex, 30, 4,tweetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewCommentListBean>() {
                    @Override
                    public void accept(NewCommentListBean newCommentListBean) throws Exception {
                        // A null list skips delivery and the index change but still ends both
                        // indicators. An empty list is delivered and leaves the index unchanged.
                        List<NewCommentBean> list = newCommentListBean.getList();
                        if (list != null) {
                            if (mCurrentCommentPageIndex == 1) {
                                mView.showRefreshData1(list);
                            } else {
                                mView.showLoadMoreData1(list);
                            }
                            if (list.size() > 0) {
                                mCurrentCommentPageIndex++;
                            }
                        }
                        mView.onRefreshFinish();
                        mView.onLoadMoreFinish();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error leaves the index unchanged, so a retry asks for the same page.
                        mView.requestFail();
                        mView.onRefreshFinish();
                        mView.onLoadMoreFinish();
                    }
                });

    }

    @Override
    public void requestDynamicDt(int tweetId) {
        // The int parameter, not the stored tweetId field, selects the tweet.
        add();
        ServerApi.INSTANCE.obtain().getTweetDetailsById(tweetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HotTweetBean>() {
                    @Override
                    public void accept(HotTweetBean hotTweetBean) throws Exception {
                        // The counter drops before the view update, so showCompleteView can run
                        // before showDynamicDt.
                        reduce();
                        mView.showDynamicDt(hotTweetBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        reduce();
                        mView.requestFail();
                    }
                });

    }

    @Override
    public void getAccountInfo(int type) {
        // Not tracked by the counter; type is handed back unchanged to accountSuccess.
        ServerApi.INSTANCE.obtain().getAccountInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginBean>() {
                    @Override
                    public void accept(LoginBean loginBean) throws Exception {
                        mView.accountSuccess(loginBean,type);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every failure shows this one fixed message.
                        mView.showFailureTips("请求数据失败！");
                    }
                });

    }

    @Override
    public void requestCommentTweet(final String param, String tweetId) {
        add();
        // Sends the text under type code 4; on success the view gets back the submitted text, not
        // the returned NewCommentBean.
        ServerApi.INSTANCE.obtain().actionSaveCommentType(4, tweetId, param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewCommentBean>() {
                    @Override
                    public void accept(NewCommentBean NewCommentBean) throws Exception {
                        reduce();
                        mView.showCommentTweetSuccess(param);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        reduce();
                        mView.requestFail();
                    }
                });

    }

    @Override
    public void requestGiveFabulous(String userId, final String tweetId, String praiseId) {
        add();
        // Sends tweetId with type code 4; the call yields no value, so success arrives through an
        // Action.
        ServerApi.INSTANCE.obtain().actionSavePraiseType(4, tweetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        reduce();
                        mView.showGiveFabulousSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        reduce();
                        mView.requestFail();
                    }
                });

    }

    @Override
    public void requestCancelFabulous(String userId, String tweetId, String praiseId) {
        add();
        // Removal is keyed by praiseId with type code 4.
        ServerApi.INSTANCE.obtain().actionDeletePraiseType(4, praiseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        reduce();
                        mView.showCancelFabulousSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        reduce();
                        mView.requestFail();
                    }
                });

    }

    @Override
    public void requestAddFavority(String userId, final String id) {
        add();
        ServerApi.INSTANCE.obtain().addUserFavority(userId,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        reduce();
                        // Posts the id on RxBus under OB_collect before the view callback; the
                        // delete path posts the same event, so subscribers get the id either way.
                        RxBus.getInstance().post(EventConstant.OB_collect,id);
                        mView.showAddFavority();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        reduce();
                        mView.requestFail();
                    }
                });

    }

    @Override
    public void requestDeleteFavority(String userId, final String id) {
        add();
        ServerApi.INSTANCE.obtain().removeUserFavority(userId,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        reduce();
                        RxBus.getInstance().post(EventConstant.OB_collect,id);
                        mView.showDeleteFavority();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        reduce();
                        mView.requestFail();
                    }
                });


    }

    /**
     * Must be called before requestCommentData or requestCommentDataMore, which send this id.
     */
    public void setTweetId(String tweetId) {
        this.tweetId = tweetId;
    }

    /**
     * Public; shows the complete view whenever no tracked request is in flight, including before
     * any was made.
     */
    public void doComplete() {
        if (isComplete()) {
            mView.showCompleteView();
        }
    }
}
