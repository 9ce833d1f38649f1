/*
 * Paged search for dynamic results. It has the same structure as the course presenter, but queries
 * relation type "4" and reads the tweetForSearches list from the SeaechResultAllBean response.
 * Page one replaces the view's list, later pages are appended, and the page index moves forward
 * only after a page with items. requestTweenDt is a separate request that loads one tweet by id
 * and hands it to the view, which opens its detail screen.
 */
package com.calvevan.usermodule.ui.search.result.other.dynamic;

import com.calvevan.corecomponent.base.presenter.ListPresenter;
import com.calvevan.corecomponent.model.entities.SeaechResultAllBean;
import com.calvevan.corecomponent.model.entities.SearchResultDynamicBean;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.HotTweetBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SearchResultDynamicPresenter extends ListPresenter<SearchResultDynamicContract.View, SeaechResultAllBean> implements SearchResultDynamicContract.Presenter {

    //搜索关键词
    private String keyWord;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public SearchResultDynamicPresenter(SearchResultDynamicContract.View view) {
        this.attachView(view);
    }

    public static SearchResultDynamicPresenter getInstance(SearchResultDynamicContract.View view) {
        return new SearchResultDynamicPresenter(view);
    }

    /**
     * 按关联类型 4（动态）分页搜索
     */
    @Override
    protected void onRequestListService() {
        // Pages hold 20 items, and getPageIndex() from ListPresenter chooses which page is asked
        // for.
        ServerApi.INSTANCE.obtain().getByRelationType("4", keyWord, getPageIndex(), 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SeaechResultAllBean>() {
                    @Override
                    public void accept(SeaechResultAllBean searchResultDynamicPageBean) throws Exception {
                        //如果页码等于1，代表是刷新数据，则替换数据集
                        //反之追加数据集
                        if (mCurrentPageIndex == 1) {
                            mView.showRefreshData(getDataList(searchResultDynamicPageBean));
                        } else {
                            mView.showLoadMoreData(getDataList(searchResultDynamicPageBean));
                        }
                        //如果数据量大于0，才可以加载更多
                        if (getDataList(searchResultDynamicPageBean) != null && getDataList(searchResultDynamicPageBean).size() > 0) {
                            // Only a non-empty page advances the index. An empty page leaves it
                            // unchanged, so a later load-more asks for the same page again.
                            mCurrentPageIndex++;
                        }
                        // The two finish callbacks and the reset of isLoadingRefresh run after
                        // every successful response, whether it came from a refresh or a
                        // load-more.
                        mView.onRefreshFinish();
                        mView.onLoadMoreFinish();
                        isLoadingRefresh = false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the indicators are stopped, requestDataFail is called and the
                        // loading flag is cleared, while the page index stays as it was.
                        mView.onRefreshFinish();
                        mView.onLoadMoreFinish();
                        mView.requestDataFail();
                        isLoadingRefresh = false;
                    }
                });
    }

    @Override
    protected List<SearchResultDynamicBean> getDataList(SeaechResultAllBean data) {
        if (data != null) {
            // Returns null for a null response, which showLoadMoreData treats as the end of the
            // data.
            return data.getTweetForSearches().getList();
        } else {
            return null;
        }
    }

    @Override
    public void requestTweenDt(int tweetId) {
        // Fetches one tweet by id on the io scheduler and passes the HotTweetBean to showTweenDt
        // on the main thread, where the view applies its one-second guard before opening the
        // detail screen.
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
