/*
 * Loads an author's courses one page at a time and pushes each page to the view. The fragment sets
 * the author id, then the inherited list actions call onRequestListService. The request runs on an
 * IO thread and its result is delivered on the main thread. The current page index decides whether
 * a page replaces the list or extends it.
 */
package com.calvevan.usermodule.ui.author.item.course;

import com.calvevan.corecomponent.base.presenter.ListPresenter;
import com.calvevan.corecomponent.model.entities.AuthorDataBean;
import com.calvevan.corecomponent.model.entities.HttpResult;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.AuthorDataListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AuthorCoursePresenter extends ListPresenter<AuthorCourseContract.View, HttpResult<List<AuthorDataBean>>> implements AuthorCourseContract.Presenter {

    /**
     * Sent with every page request; it stays null until setUserId is called.
     */
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public AuthorCoursePresenter(AuthorCourseContract.View view){
        attachView(view);
    }


    /**
     * Builds a new presenter on every call; nothing is cached.
     */
    public static AuthorCoursePresenter getInstance(AuthorCourseContract.View view){
        return new AuthorCoursePresenter(view);
    }

    @Override
    protected void onRequestListService() {
        // Requests page getPageIndex() with 20 items and the fixed type value 8. The callbacks
        // move to the main thread because they touch views.
        ServerApi.INSTANCE.obtain().getAuthorInformationByTypeId(userId, 8, getPageIndex(), 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AuthorDataListBean>() {
                               @Override
                               public void accept(AuthorDataListBean result) throws Exception {
                                   List<AuthorDataBean> tempList = result.getList();
                                   // Page 1 replaces the list; any later page is appended.
                                   if (mCurrentPageIndex == 1) {
                                       mView.showRefreshData(tempList);
                                   } else {
                                       mView.showLoadMoreData(tempList);
                                   }
                                   // The index advances only when a page has items, so after an
                                   // empty page the next load-more asks for the same page again.
                                   // For example, if pages 1 and 2 are full and page 3 is empty,
                                   // the index stays at 3.
                                   if (tempList != null && tempList.size() > 0) {
                                       mCurrentPageIndex++;
                                   }
                                   // Both finish calls run on every response, so whichever
                                   // indicator is active stops.
                                   mView.onRefreshFinish();
                                   mView.onLoadMoreFinish();
                                   isLoadingRefresh = false;
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failure ends both indicators and clears the loading flag,
                                // leaving the page index unchanged.
                                mView.onRefreshFinish();
                                mView.onLoadMoreFinish();
                                mView.requestDataFail();
                                isLoadingRefresh = false;
                            }
                        });

    }



    @Override
    protected List<AuthorDataBean> getDataList(HttpResult<List<AuthorDataBean>> data) {
        if(data != null && data.isSuccess() && data.getResult() != null){
            return data.getResult();
        }
        return null;
    }

}
