/*
 * Implements the feedback contract with RxJava. Each request runs on the io scheduler, delivers on
 * the Android main thread and is registered through addSubscription. Results and errors become
 * calls on the attached view: either data, a success message, or a fixed failure message. The
 * constructor attaches the view, so the view must be ready for callbacks once a request is issued.
 */
package com.calvevan.usermodule.ui.coursedetail.feedback;

import com.calvevan.corecomponent.base.presenter.RxPresenter;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.CourseFeedBackListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class FeedbackPresenter extends RxPresenter<FeedbackContract.View>implements FeedbackContract.Presenter {

    public FeedbackPresenter(FeedbackContract.View view){
        attachView(view);
    }

    public static FeedbackPresenter getInstance(FeedbackContract.View view){
        return new FeedbackPresenter(view);
    }

    @Override
    public void requestFeedbackItem() {
        addSubscription(ServerApi.INSTANCE.obtain().getCourseFeedbackItem()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CourseFeedBackListBean>() {
                    @Override
                    public void accept(CourseFeedBackListBean courseFeedBackListBean) throws Exception {
                        // Passes the option list straight through; the fragment sorts it before
                        // display.
                        mView.showFeedbackItem(courseFeedBackListBean.getList());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every error type, not only network ones, yields this same message.
                        mView.showFailureTips("网络出错，请重试！");
                    }
                }));
    }

    @Override
    public void requestSaveFeedback(String feedbackItem, String feedbackContent, String relatedId, String courseCourseIds, String reTypeId, String operator) {
        addSubscription(ServerApi.INSTANCE.obtain().actionPostCourseFeedBack(feedbackItem,feedbackContent,relatedId,courseCourseIds,reTypeId,operator)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The server's response string is ignored. Any successful emission counts
                        // as saved and closes the screen through showFeedbackSave.
                        mView.showFeedbackSave("提交成功！");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showFailureTips("提交失败");
                    }
                }));
    }
}
