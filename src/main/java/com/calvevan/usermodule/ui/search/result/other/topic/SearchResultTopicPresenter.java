/*
 * Fetches pages of topic search results for a keyword and hands them to the topic list view. After
 * the fragment sets the keyword, onRequestListService, the hook overridden from ListPresenter,
 * requests 20 items for the current page on an IO thread and handles the reply on the main thread.
 * Index 1 is treated as a first page and higher indexes as appended pages. getDataList extracts
 * the topic list from the shared search-result bean.
 */
package com.calvevan.usermodule.ui.search.result.other.topic;

import com.calvevan.corecomponent.base.presenter.ListPresenter;
import com.calvevan.corecomponent.model.entities.SeaechResultAllBean;
import com.calvevan.corecomponent.model.entities.TopicListBean;
import com.melnovia.teach.data.net.ServerApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SearchResultTopicPresenter extends ListPresenter<SearchResultTopicContract.View, SeaechResultAllBean> implements SearchResultTopicContract.Presenter {

    /**
     * Sent as the search term on every request; it stays null until setKeyWord is called.
     */
    private String keyWord;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public SearchResultTopicPresenter(SearchResultTopicContract.View view) {
        attachView(view);
    }

    /**
     * Creates a new presenter on every call rather than returning a shared one.
     */
    public static SearchResultTopicPresenter getInstance(SearchResultTopicContract.View view) {
        return new SearchResultTopicPresenter(view);
    }

    @Override
    protected void onRequestListService() {
        // Asks for relation type "5" with the keyword, the current page and a page size of 20; the
        // request runs on Schedulers.io() and both consumers run on the Android main thread so
        // they can update the view.
        ServerApi.INSTANCE.obtain().getByRelationType("5",keyWord,getPageIndex(),20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SeaechResultAllBean>() {
                    @Override
                    public void accept(SeaechResultAllBean seaechResultAllBean) throws Exception {
                        // Example: the first request at index 1 sends its 20 topics to
                        // showRefreshData and moves the index to 2; a later empty reply goes to
                        // showLoadMoreData and the index stays at 2.
                        if (mCurrentPageIndex == 1){
                            mView.showRefreshData(getDataList(seaechResultAllBean));
                        }else{
                            mView.showLoadMoreData(getDataList(seaechResultAllBean));
                        }
                        // Only a non-empty page advances the page index, so an empty page keeps
                        // the same index. The indicators and loading flag end after every page.
                        if (getDataList(seaechResultAllBean)!=null && getDataList(seaechResultAllBean).size() > 0) {
                            mCurrentPageIndex++;
                        }
                        mView.onRefreshFinish();
                        mView.onLoadMoreFinish();
                        isLoadingRefresh = false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error no data reaches the view and the index is unchanged, so the
                        // next request repeats the same page.
                        mView.onRefreshFinish();
                        mView.onLoadMoreFinish();
                        mView.requestDataFail();
                        isLoadingRefresh = false;
                    }
                });


    }

    @Override
    protected List<TopicListBean> getDataList(SeaechResultAllBean seaechResultAllBean) {
        // A null bean yields a null list, which showLoadMoreData treats as no more data.
        if (seaechResultAllBean!=null) {
            return seaechResultAllBean.getTopicList().getList();
        }
        else {
            return null;
        }
    }
}
