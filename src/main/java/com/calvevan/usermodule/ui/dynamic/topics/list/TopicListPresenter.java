/*
 * Loads the list of selectable topics 20 at a time for TopicListFragment. Each request reads the
 * ListPresenter page index. It sends page one's results as a refresh and later pages as load more,
 * then stops both indicators and clears isLoadingRefresh. Paging works the same way as the tweet
 * list in TopicsPresenter.
 */
package com.calvevan.usermodule.ui.dynamic.topics.list;

import com.calvevan.corecomponent.base.presenter.ListPresenter;
import com.calvevan.corecomponent.model.entities.HttpResult;
import com.calvevan.corecomponent.model.entities.TopicListABean;
import com.calvevan.corecomponent.model.entities.TopicListBean;
import com.melnovia.teach.data.net.ServerApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TopicListPresenter extends ListPresenter<TopicListContract.View, HttpResult<TopicListABean>>
        implements TopicListContract.Presenter {
    private int pageSize = 20;
    private String topicName = "";    //导入话题名称

    public TopicListPresenter(TopicListContract.View view) {
        attachView(view);
    }

    public static TopicListPresenter getInstance(TopicListContract.View view) {
        return new TopicListPresenter(view);
    }

    /**
     * A failure finishes both indicators, reports the failure to the view and keeps the page
     * index, so the next load more asks for the same page.
     */
    @Override
    protected void onRequestListService() {
        ServerApi.INSTANCE.obtain()
                .selectTweetTopic(getPageIndex(), 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<TopicListABean>() {
                            @Override
                            public void accept(TopicListABean bean) throws Exception {
                                // Page one replaces what the view shows; any later page is
                                // appended.
                                if (mCurrentPageIndex == 1) {
                                    //刷新
                                    mView.showRefreshData(bean.getList());
                                } else {
                                    mView.showLoadMoreData(bean.getList());
                                }
                                // The index moves on only after a non-empty page. The indicators
                                // are finished and isLoadingRefresh cleared after every page.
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
     * A successful wrapper is expected to carry a non-null TopicListABean, and its inner list is
     * returned. Null comes back when the wrapper is missing, unsuccessful or has no list.
     */
    @Override
    protected List getDataList(HttpResult<TopicListABean> listCommonResult) {
        if (listCommonResult != null
                && listCommonResult.isSuccess()) {
            List<TopicListBean> result = listCommonResult.getResult().getList();
            if (result != null) {
                return result;
            }
        }
        return null;
    }

}
