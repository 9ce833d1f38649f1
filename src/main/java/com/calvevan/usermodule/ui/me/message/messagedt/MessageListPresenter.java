/*
 * Fetches pages of messages of one type for a MessageListContract.View and looks up single tweets
 * for it to open. ListPresenter supplies the page index and the isLoadingRefresh flag, and this
 * class supplies the page request through onRequestListService. Requests run on the io scheduler,
 * and every view callback runs on the main thread. Page 1 goes to showRefreshData, and later pages
 * go to showLoadMoreData.
 */
package com.calvevan.usermodule.ui.me.message.messagedt;

import com.calvevan.corecomponent.base.presenter.ListPresenter;
import com.calvevan.corecomponent.model.entities.HttpResult;
import com.calvevan.corecomponent.model.entities.MessageBean;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.HotTweetBean;
import com.melnovia.teach.model.MessageListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MessageListPresenter extends ListPresenter<MessageListContract.View, HttpResult<List<MessageBean>>>
        implements MessageListContract.Presenter{

    /**
     * Sent as the third argument of getNoticeCenterList; the fragments set 1, 2 or 3 in initView,
     * and it is 0 before that.
     */
    private int type;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 构造方法
     *
     * @param view view
     */
    public MessageListPresenter(MessageListContract.View view) {
        attachView(view);
    }

    /**
     * Builds a new presenter on every call; nothing is cached or shared between fragments.
     */
    public static MessageListPresenter getInstance(MessageListContract.View view) {

        return new MessageListPresenter(view);
    }

    @Override
    protected void onRequestListService() {

        // Each request asks for 20 items of the current page and type.
        ServerApi.INSTANCE.obtain()
                .getNoticeCenterList(getPageIndex(), 20, type)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MessageListBean>() {
                    @Override
                    public void accept(MessageListBean messageListBean) throws Exception {

                        // A missing list becomes empty, so the view's show methods never get null
                        // from here.
                        List<MessageBean> list = messageListBean.getList() != null
                                ? messageListBean.getList() : new ArrayList<MessageBean>();

                        if (mCurrentPageIndex == 1) {
                            mView.showRefreshData(list);
                        } else {
                            mView.showLoadMoreData(list);
                        }
                        // The index only advances when items came back. Example: a refresh with
                        // items moves it from 1 to 2, so the next load-more asks for page 2 and
                        // goes to showLoadMoreData; an empty page leaves the index unchanged, so
                        // the same page is asked for again.
                        if (list != null && list.size() > 0) {
                            mCurrentPageIndex++;
                        }
                        // Both finish calls are made for either kind of request, so whichever
                        // spinner is running stops.
                        mView.onRefreshFinish();
                        mView.onLoadMoreFinish();
                        isLoadingRefresh = false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the index is unchanged, so a retry asks for the same page.
                        mView.onRefreshFinish();
                        mView.onLoadMoreFinish();
                        mView.requestDataFail();
                        isLoadingRefresh = false;
                    }
                });
    }

    @Override
    protected List<MessageBean> getDataList(HttpResult<List<MessageBean>> result) {

        if (result != null && result.isSuccess() && null != result.getResult()) {

            return result.getResult();
        }
        return null;
    }

    @Override
    public void requestDynamic(int id) {

        // The tweet reaches showDynamicDt on the main thread; errors are ignored, so a failed
        // lookup opens nothing.
        ServerApi.INSTANCE.obtain()
                .getTweetDetailsById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HotTweetBean>() {
                    @Override
                    public void accept(HotTweetBean bean) throws Exception {

                        mView.showDynamicDt(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
