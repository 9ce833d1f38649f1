/*
 * Presenter for the combined search result screen. It is attached to its view in the constructor
 * and serves two independent requests, each sent through ServerApi. One fetches the combined
 * search result for a keyword and the other fetches one tweet's details by id. Both run on the io
 * scheduler and hand their result to the view on the Android main thread, through
 * showAllSearchResult or showTweenDt. The keyWord field is held only through its getter and
 * setter.
 */
package com.calvevan.usermodule.ui.search.result.all;

import com.calvevan.corecomponent.base.presenter.RxPresenter;
import com.calvevan.corecomponent.model.entities.SeaechResultAllBean;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.HotTweetBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SearchResultAllPresenter extends RxPresenter<SearchResultAllContract.View> implements SearchResultAllContract.Presenter {

    //搜索关键词
    private String keyWord;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }


    public SearchResultAllPresenter(SearchResultAllContract.View view) {
        this.attachView(view);
    }


    /**
     * Builds a new presenter on every call rather than returning a shared one, so each view gets
     * its own instance bound in the constructor.
     */
    public static SearchResultAllPresenter getInstance(SearchResultAllContract.View view) {
        return new SearchResultAllPresenter(view);
    }

    @Override
    public void requestAllSearch(String keyWord) {
        // The network call runs on Schedulers.io() and the result is observed on the main thread,
        // because showAllSearchResult updates views, which must happen on the UI thread.
        ServerApi.INSTANCE.obtain().actionGetAllSearchResult(keyWord)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SeaechResultAllBean>() {
                    @Override
                    public void accept(SeaechResultAllBean bean) throws Exception {
                        mView.showAllSearchResult(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the stack trace is printed and the view is not called.
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void requestTweenDt(int tweetId) {
        // Loads a single tweet by id with the same threading as the combined search, then passes
        // the HotTweetBean to the view's showTweenDt.
        ServerApi.INSTANCE.obtain().getTweetDetailsById(tweetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HotTweetBean>() {
                    @Override
                    public void accept(HotTweetBean bean) throws Exception {
                        mView.showTweenDt(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
