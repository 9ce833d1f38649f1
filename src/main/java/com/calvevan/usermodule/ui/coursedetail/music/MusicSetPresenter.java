/*
 * Fetches a course's music list page by page and hands each page to the view. Refresh resets the
 * page index to 1 and then takes the load-more path, so the index alone decides whether a result
 * replaces or extends the list. The index advances only on a non-empty page, and every outcome
 * ends by finishing both the refresh and load-more indicators.
 */
package com.calvevan.usermodule.ui.coursedetail.music;

import android.annotation.SuppressLint;

import com.calvevan.corecomponent.base.presenter.RxPresenter;
import com.calvevan.corecomponent.model.entities.HttpResult;
import com.calvevan.corecomponent.model.entities.MusicBean;
import com.calvevan.corecomponent.model.http.RxSubscriber;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.MusicInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MusicSetPresenter extends RxPresenter<MusicSetContract.View> implements MusicSetContract.Presenter {

    /**
     * Items requested per page, passed unchanged to each page request.
     */
    private int pageSize = 10;
    /**
     * Next page to request, starting at 1; a value of 1 routes the next result to a refresh
     * instead of an append.
     */
    private int mCurrentCommentPageIndex = 1;

    public MusicSetPresenter(MusicSetContract.View manageView) {
        this.attachView(manageView);
    }

    /**
     * Returns a new presenter on each call; no instance is cached.
     */
    public static MusicSetPresenter getInstance(MusicSetContract.View manageView) {
        MusicSetPresenter mPresenter = new MusicSetPresenter(manageView);
        return mPresenter;
    }

    /**
     * Subscriber that registers its disposable with the presenter and applies the same page rules
     * as the request below.
     */
    private RxSubscriber<HttpResult<MusicBean>> getRxSubscriber2() {
        return new RxSubscriber<HttpResult<MusicBean>>() {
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
            public void _onNext(HttpResult<MusicBean> response) {
                if (response != null && response.isSuccess()) {
                    if (mCurrentCommentPageIndex == 1) {
                        mView.showRefreshData1(response.getResult().getList());
                    } else {
                        mView.showLoadMoreData1(response.getResult().getList());
                    }
                    if (response.getResult() != null && response.getResult().getList().size() > 0) {
                        mCurrentCommentPageIndex++;
                    }
                }
            }

            @Override
            public void _onError(int code, String message) {
                mView.onRefreshFinish();
                mView.onLoadMoreFinish();
            }
        };
    }

    @Override
    public void requestMusicData(String courseId) {
        // Resetting first makes the shared request fetch page 1 and route the result to
        // showRefreshData1.
        mCurrentCommentPageIndex = 1;
        requestMoreMusicData(courseId);
    }

    @SuppressLint("CheckResult")
    @Override
    public void requestMoreMusicData(String courseId) {
        // The call runs on the io scheduler and results are observed on the main thread, since
        // every callback updates the view.
        ServerApi.INSTANCE.obtain()
                .getCourseMusicList(mCurrentCommentPageIndex, pageSize, courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MusicBean>() {

                    @Override
                    public void accept(MusicBean data) throws Exception {
                        List<MusicInfo> list = data.getList();
                        // A null list is dropped without updating the view or the index, but both
                        // indicators still finish.
                        if (list == null) {
                            mView.onRefreshFinish();
                            mView.onLoadMoreFinish();
                            return;
                        }
                        if (mCurrentCommentPageIndex == 1) {
                            mView.showRefreshData1(list);
                        } else {
                            mView.showLoadMoreData1(list);
                        }

                        // Example: with pageSize 10, a refresh returns 10 items and the index
                        // becomes 2; if page 2 then comes back empty, the index stays 2 and the
                        // next load-more asks for page 2 again.
                        if (list.size() > 0) {
                            mCurrentCommentPageIndex++;
                        }
                        mView.onRefreshFinish();
                        mView.onLoadMoreFinish();
                    }
                }, new Consumer<Throwable>() {
                    // On failure only the indicators finish; the index is unchanged, so the next
                    // load-more requests the same page again.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.onRefreshFinish();
                        mView.onLoadMoreFinish();
                    }
                });
    }

    @Override
    public void rq_userMusicRelation(String userProfileId, String archiveId, String videoId, String archiveType, String from) {

    }
}
