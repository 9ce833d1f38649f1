/*
 * Runs the comment list, comment posting and account lookup requests for CommentContract.View, on
 * the io scheduler with results delivered on the main thread. The view must call setId and
 * setTypeId first, because every request sends those fields. The list is paged by
 * mCurrentPageIndex: page 1 goes to showRefreshData and later pages go to showLoadMoreData.
 */
package com.calvevan.usermodule.ui.course.progress.comment;

import com.calvevan.corecomponent.base.presenter.ListPresenter;
import com.calvevan.corecomponent.model.entities.HttpResult;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.LoginBean;
import com.melnovia.teach.model.NewCommentBean;
import com.melnovia.teach.model.NewCommentListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The paging state (mCurrentPageIndex, isLoadingRefresh) and mView come from ListPresenter.
 */
public class CommentPresenter extends ListPresenter<CommentContract.View, HttpResult<List<NewCommentBean>>> implements CommentContract.Presenter {

    /**
     * Fixed at 30 items per request.
     */
    private int pageSize;
    private String id;
    private int typeId;

    public CommentPresenter(CommentContract.View view) {
        pageSize = 30;
        attachView(view);
    }

    /**
     * Builds a fresh presenter on every call and attaches the given view.
     */
    public static CommentPresenter getInstance(CommentContract.View view) {
        return new CommentPresenter(view);
    }

    @Override
    protected void onRequestListService() {
        ServerApi.INSTANCE.obtain().actionSelectCommentByTypeIdListNew(getPageIndex(), pageSize,typeId,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewCommentListBean>() {
                    @Override
                    public void accept(NewCommentListBean result) throws Exception {
                        // Page index 1 replaces the list; any higher index appends.
                        if (mCurrentPageIndex == 1) {
                            mView.showRefreshData(result.getList());
                        } else {
                            mView.showLoadMoreData(result.getList());
                        }
                        isLoadingRefresh = false;

                        // The index advances only after a non-empty page. For example, a full page
                        // 1 moves it to 2, and an empty page 2 leaves it at 2 for the next
                        // load-more.
                        if (result.getList() != null && result.getList().size() > 0) {
                            mCurrentPageIndex++;
                        }
                        // Both indicators are stopped whichever action started the request.
                        mView.onRefreshFinish();
                        mView.onLoadMoreFinish();
                        isLoadingRefresh = false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the indicators stop, the view is told, and the page index is
                        // left unchanged so the same page can be retried.
                        mView.onRefreshFinish();
                        mView.onLoadMoreFinish();
                        mView.requestDataFail();
                        isLoadingRefresh = false;
                    }
                });
    }

    @Override
    protected List<NewCommentBean> getDataList(HttpResult<List<NewCommentBean>> result) {
        // Returns the payload only for a non-null, successful result, and null otherwise.
        if (result != null && result.isSuccess()) {
            return result.getResult();
        }
        return null;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setTypeId(int id){
        this.typeId = id;
    }

    @Override
    public void requestAddComment(String msg) {
        // Saves the text against the current typeId and id. The view reacts to success by
        // refreshing the list.
        ServerApi.INSTANCE.obtain().actionSaveCommentType(typeId, id, msg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewCommentBean>() {
                    @Override
                    public void accept(NewCommentBean newCommentBean) throws Exception {
                        mView.showCommentSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showCommentFailure();
                    }
                });
    }

    @Override
    public void getAccountInfo() {
        // Fetches the current account; the fragment uses its phone field to choose between posting
        // and phone binding.
        ServerApi.INSTANCE.obtain().getAccountInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginBean>() {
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
