/*
 * Drives the news detail screen. Each request goes through ServerApi on an io thread, and its
 * result or error is delivered to the view on the main thread. A counter is raised before each
 * tracked request and lowered in both its success and error callbacks; each time it reaches zero
 * the view gets showCompleteView. Comments load 20 per page, and the last page is detected when a
 * page comes back shorter than that or empty. setId must be called before the comment, praise and
 * add-comment requests, which all send that id with the fixed value 3.
 */
package com.calvevan.usermodule.ui.course.newsdt;

import com.calvevan.corecomponent.base.baserx.RxBus;
import com.calvevan.corecomponent.base.presenter.RxPresenter;
import com.calvevan.corecomponent.model.entities.NewsDtBean;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.LoginBean;
import com.melnovia.teach.model.NewCommentBean;
import com.melnovia.teach.model.NewCommentListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import com.calvevan.corecomponent.constants.EventConstant;

public class NewsDtPresenter extends RxPresenter<NewsDtContract.View> implements NewsDtContract.Presenter {
    // 评论当前第几页、总页数
    private int currentCommentPageIndex = 1;
    /**
     * Starts unbounded and is lowered to the current page once a short or null page arrives.
     */
    private int maxCommentPage = Integer.MAX_VALUE;
    // 赞当前第几页、总页数
    private int currentPraisePageIndex = 1;
    private int maxPraisePage = Integer.MAX_VALUE;
    /**
     * Number of tracked requests started by add whose callbacks have not yet run.
     */
    private int count;

    private String id;

    public NewsDtPresenter(NewsDtContract.View mView) {
        attachView(mView);
    }

    private synchronized void add() {
        count++;
    }

    /**
     * doComplete runs after every decrement. For example, with two requests in flight the count
     * goes 2 to 1 with no call, then 1 to 0 and the view is told.
     */
    private synchronized void reduce() {
        count--;
        doComplete();
    }

    private boolean isComplete() {
        return count == 0;
    }

    public void setId(String id){
        this.id = id;
    }

    /**
     * Builds a new presenter on each call rather than returning a shared one.
     */
    public static NewsDtPresenter getInstance(NewsDtContract.View mView){
        return new NewsDtPresenter(mView);
    }


    @Override
    public void requestAddFavority(String userId, final String id) {
        add();
        ServerApi.INSTANCE.obtain()
                .addUserFavority(userId,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        reduce();
                        RxBus.getInstance().post(EventConstant.OB_collect,id);
                        mView.showAddFavority();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        reduce();
                        mView.rewuestFail();
                    }
                });
    }

    @Override
    public void requestDeleteFavority(String userId, final String id) {
        add();
        ServerApi.INSTANCE.obtain()
                .removeUserFavority(userId,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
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
                        mView.rewuestFail();
                    }
                });
    }

    @Override
    public void requestNews(String newsId) {
        add();
        ServerApi.INSTANCE.obtain()
                .getNews(newsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewsDtBean>() {
                    @Override
                    public void accept(NewsDtBean newsDtBean) throws Exception {
                        reduce();
                        mView.showNewsInfo(newsDtBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        reduce();
                        mView.rewuestFail();
                    }
                });
    }


    @Override
    public void requestRefreshCommentList() {
        // Resetting both values makes the next fetch load page 1 and clears any last-page mark, so
        // loading more can work again.
        currentCommentPageIndex = 1;
        maxCommentPage = Integer.MAX_VALUE;
        requestCommentList();

    }

    @Override
    public void requestMoreCommentList() {
        // Example: if page 2 returned 7 items, maxCommentPage became 2. With the current page also
        // 2, the view is told it is the last page and no request is sent.
        if(currentCommentPageIndex>=maxCommentPage){
            mView.showCommentLastPageView();
            return;
        }
        // The page moves forward before the request is sent. The error handler moves it back if
        // the request fails.
        ++currentCommentPageIndex;
        requestCommentList();
    }

    private void requestCommentList() {
        add();
        ServerApi.INSTANCE.obtain()
                .actionSelectCommentByTypeIdListNew(currentCommentPageIndex,20,3,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewCommentListBean>() {
                    @Override
                    public void accept(NewCommentListBean newCommentListBean) throws Exception {
                        reduce();
                        List<NewCommentBean> newCommentList = newCommentListBean.getList();
                        if(newCommentList != null){
                            // Example: a full page 3 of 20 items leaves the limit unbounded. The
                            // next load-more then asks for page 4, and if that page is short,
                            // maxCommentPage becomes 4.
                            if(newCommentList.size() < 20){
                                maxCommentPage = currentCommentPageIndex;
                            }
                            // Page 1 goes to showCommentList and later pages go to
                            // showMoreCommentList.
                            if(currentCommentPageIndex == 1){
                                mView.showCommentList(newCommentList);
                            }else{
                                mView.showMoreCommentList(newCommentList);
                            }
                        }else{
                            // A null list is treated as the end. The view gets no list callback,
                            // and no completion callback either unless the count reached zero
                            // above.
                            maxCommentPage = currentCommentPageIndex;
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        reduce();
                        // Moving back makes a retry request the same page again. Page 1 is never
                        // moved below 1.
                        if(currentCommentPageIndex > 1){
                            --currentCommentPageIndex;
                        }
                        // A failed comment load triggers both the general failure callback and the
                        // comment-list one.
                        mView.rewuestFail();
                        mView.showCommentListFailure();
                    }
                });

    }

    @Override
    public void requestPraise() {
        add();
        ServerApi.INSTANCE.obtain()
                .actionSavePraiseType(3,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        reduce();
                        mView.showPraiseSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        reduce();
                        mView.rewuestFail();
                        mView.showPraiseFailure();
                    }
                });
    }

    @Override
    public void requestUnPraise() {
        add();
        ServerApi.INSTANCE.obtain()
                .actionDeletePraiseType(3,id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        reduce();
                        mView.showUnPraiseSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        reduce();
                        mView.rewuestFail();
                        mView.showUnPraiseFailure();
                    }
                });
    }

    @Override
    public void requestAddComment(String commentContent) {
        add();
        ServerApi.INSTANCE.obtain()
                .actionSaveCommentType(3,id,commentContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewCommentBean>() {
                    @Override
                    public void accept(NewCommentBean newCommentBean) throws Exception {
                        // If this was the only tracked request, reduce takes the count to zero and
                        // showCompleteView fires before the refresh below raises the count again.
                        reduce();
                        mView.showCommentSuccess();
                        // Reloads from page 1 after a successful post, which also resets the
                        // paging state.
                        requestRefreshCommentList();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        reduce();
                        mView.rewuestFail();
                        mView.showCommentFailure();
                    }
                });
    }

    @Override
    public void getAccountInfo(final int flag) {
        // Not counted by add/reduce, so this never triggers showCompleteView. Errors reach the
        // view but not count.
        ServerApi.INSTANCE.obtain()
                .getAccountInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginBean>() {
                    @Override
                    public void accept(LoginBean loginBean) throws Exception {
                        mView.accountSuccess(loginBean,flag);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.rewuestFail();
                    }
                });
    }

    /**
     * This is public, so it can be called from outside. It only notifies the view when no tracked
     * request is in flight.
     */
    public void doComplete(){
        if(isComplete()){
            mView.showCompleteView();
        }
    }
}
