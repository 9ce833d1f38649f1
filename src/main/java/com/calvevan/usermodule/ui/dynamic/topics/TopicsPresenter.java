/*
 * Loads a paged list of tweets for one topic and runs the per-tweet actions the view asks for:
 * praise, unpraise, adding and removing favorites, fetching the topic header and fetching account
 * info. Every request has the same shape: it calls ServerApi, does the network work on the io
 * scheduler and delivers results on the Android main thread, so the callbacks can touch mView
 * directly. Paging state lives in the ListPresenter fields mCurrentPageIndex and isLoadingRefresh,
 * which onRequestListService reads and updates. topicName is sent with each list request, so set
 * it before a load.
 */
package com.calvevan.usermodule.ui.dynamic.topics;

import com.calvevan.corecomponent.base.baserx.RxBus;
import com.calvevan.corecomponent.base.presenter.ListPresenter;
import com.calvevan.corecomponent.model.entities.HttpResult;
import com.calvevan.corecomponent.model.entities.TopicListBean;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.HotTweetBean;
import com.melnovia.teach.model.HotTweetListBean;
import com.melnovia.teach.model.LoginBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import com.calvevan.corecomponent.constants.EventConstant;

public class TopicsPresenter extends ListPresenter<TopicsContract.View,
        HttpResult<List<HotTweetBean>>> implements TopicsContract.Presenter{

    private int pageSize=10;
    /**
     * Topic sent with every list request; setTopicName changes it, and the next request uses the
     * new value.
     */
    private String topicName="";    //导入话题名称

    public TopicsPresenter(TopicsContract.View mView) {
        attachView(mView);
    }

    public static TopicsPresenter getInstance(TopicsContract.View mView) {
        return new TopicsPresenter(mView);
    }

    /**
     * Fetches one page of 20 tweets for topicName at the current page index. A page index of 1
     * means the result replaces the list (refresh), and any higher index appends it (load more).
     * The error path finishes both indicators just as the success path does and tells the view the
     * request failed. It leaves the page index unchanged, so a retry asks for the same page.
     */
    @Override
    protected void onRequestListService() {
        ServerApi.INSTANCE.obtain()
                .getTopicTweetList(topicName,getPageIndex(), 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<HotTweetListBean>() {
                            @Override
                            public void accept(HotTweetListBean bean) throws Exception {
                                if (mCurrentPageIndex == 1) {
                                    //刷新
                                    mView.showRefreshData(bean.getList());
                                } else {
                                    mView.showLoadMoreData(bean.getList());
                                }
                                // Only a non-empty page advances the index; both indicators end
                                // and isLoadingRefresh clears after every page. After an empty
                                // page, the next load-more asks for the same page again.
                                if (bean.getList() != null && bean.getList().size() > 0) {
                                    mCurrentPageIndex++;
                                }
                                mView.onRefreshFinish();
                                mView.onLoadMoreFinish();
                                isLoadingRefresh = false;
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                mView.onRefreshFinish();
                                mView.onLoadMoreFinish();
                                mView.requestDataFail();
                                isLoadingRefresh = false;
                            }
                        });
    }

    /**
     * Unwraps a list response. It returns the result list only when the wrapper is non-null,
     * reports success and carries a non-null list. In every other case it returns null, so callers
     * must handle null rather than an empty list.
     */
    @Override
    protected List getDataList(HttpResult<List<HotTweetBean>> listCommonResult) {
        if (listCommonResult != null
                && listCommonResult.isSuccess()) {
            List<HotTweetBean> result=listCommonResult.getResult();
            if(result!=null){
                return result;
            }
        }
        return null;
    }

    /**
     * Sends a praise with type 4 and the given id. The success callback takes no value, so only
     * completion matters, and it tells the view to show the praised state. On failure nothing is
     * called on the view, so the view keeps whatever state it showed.
     */
    @Override
    public void requestGiveFabulous(String tweetId, final String id) {
        ServerApi.INSTANCE.obtain()
                .actionSavePraiseType(
                        4, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                mView.showGiveFabulousSuccess();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
    }

    /**
     * Mirror of requestGiveFabulous: it removes the type 4 praise for id and, on completion, tells
     * the view to show the un-praised state. A failure leaves the view unchanged.
     */
    @Override
    public void requestCancelFabulous(String tweetId, final String id) {
        ServerApi.INSTANCE.obtain()
                .actionDeletePraiseType(
                        4,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                mView.showCancelFabulousSuccess();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
    }

    /**
     * Adds the tweet to the user's favorites under the given type. On completion it first posts
     * OB_collect with the tweet id on RxBus, so other screens subscribed to that key can update,
     * and then updates this view.
     */
    @Override
    public void requestAddFavority(String type, final String tweetId) {
        ServerApi.INSTANCE.obtain()
                .addUserFavority(type, tweetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                RxBus.getInstance().post(EventConstant.OB_collect, tweetId);
                                mView.showAddFavority();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });
    }

    /**
     * Removes the favorite. It posts the same OB_collect key with the tweet id that an add posts,
     * so a subscriber cannot tell from the event alone whether the tweet was added or removed.
     */
    @Override
    public void requestDeleteFavority(String type, final String tweetId) {
        ServerApi.INSTANCE.obtain()
                .removeUserFavority(type, tweetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                RxBus.getInstance().post(EventConstant.OB_collect, tweetId);
                                mView.showDeleteFavority();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });
    }

    /**
     * Fetches the details of the named topic and passes them to the view to show above the tweet
     * list. A failure leaves the header as it is.
     */
    @Override
    public void requestTopicTweetUpper(String httpType, String topic) {
        ServerApi.INSTANCE.obtain()
                .getTopic(topic)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<TopicListBean>() {
                            @Override
                            public void accept(TopicListBean topicsUpBean) throws Exception {
                                mView.showTopicTweetUpper(topicsUpBean);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });
    }

    /**
     * Loads the current account. type is captured and handed back unchanged in accountSuccess, so
     * the view can tell which action the lookup was for. A failure shows a fixed failure tip
     * instead.
     */
    @Override
    public void getAccountInfo(final int type) {
        ServerApi.INSTANCE.obtain()
                .getAccountInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<LoginBean>() {
                            @Override
                            public void accept(LoginBean loginBean) throws Exception {
                                mView.accountSuccess(loginBean,type);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                mView.showFailureTips("请求数据失败！");
                            }
                        });
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
