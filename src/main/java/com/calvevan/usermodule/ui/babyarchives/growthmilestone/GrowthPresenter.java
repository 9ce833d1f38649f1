/*
 * Loads milestone groups a page at a time and saves the day a milestone was reached, calling the
 * server on an IO thread and delivering results on the main thread. A single page counter decides
 * whether a response is shown as a first or a further page, and it moves forward only when a page
 * has items.
 */
package com.calvevan.usermodule.ui.babyarchives.growthmilestone;

import com.calvevan.corecomponent.base.presenter.RxPresenter;
import com.calvevan.corecomponent.model.entities.GrowthLandmarksInfo;
import com.calvevan.corecomponent.model.entities.HttpResult;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.GrowthLandmarksListInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

//成长里程碑
public class GrowthPresenter extends RxPresenter<GrowthContract.View> implements GrowthContract.Presenter {

    private int pageSize = 10;
    /**
     * Next page to request, starting at 1; requestGrowthLandmarksList resets it to 1.
     */
    private int mCurrentPageIndex = 1;

    public GrowthPresenter(GrowthContract.View view) {
        attachView(view);
    }

    public static GrowthPresenter getInstance(GrowthContract.View view) {
        return new GrowthPresenter(view);
    }

    private List<GrowthLandmarksInfo> getDataList(HttpResult<List<GrowthLandmarksInfo>> content) {
        if (content != null && content.isSuccess()) {
            return content.getResult();
        }
        return null;
    }

    @Override
    public void requestGrowthLandmarksList() {
        // Resetting before the shared fetch makes the response land in showGrowthList.
        mCurrentPageIndex = 1;
        requesrGrowthLandmarksListMore();
    }

    @Override
    public void requesrGrowthLandmarksListMore() {
        ServerApi.INSTANCE.obtain()
                .getGrowthLandmarksList(mCurrentPageIndex,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GrowthLandmarksListInfo>() {
                    @Override
                    public void accept(GrowthLandmarksListInfo learningPlanInfoList) throws Exception {
                        // Reads the counter as it is when the response arrives, so a page-one
                        // response goes to showGrowthList.
                        if (mCurrentPageIndex == 1) {
                            mView.showGrowthList(learningPlanInfoList.getList());
                        } else {
                            mView.showGrowthMoreList(learningPlanInfoList.getList());
                        }
                        // Only a non-empty page advances the counter: after items on page 1 it
                        // becomes 2, and an empty page 2 leaves it at 2, so the next load-more
                        // asks for page 2 again.
                        if (learningPlanInfoList.getList() != null && learningPlanInfoList.getList().size() > 0) {
                            mCurrentPageIndex++;
                        }
                        // Both indicators are closed on success and on error, whichever gesture
                        // started the request.
                        mView.onRefreshFinish();
                        mView.onLoadMoreFinish();


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.onRefreshFinish();
                        mView.onLoadMoreFinish();
                    }
                });
    }

    @Override
    public void getGrowthLandmarksForUserSave(String id, String page) {
        ServerApi.INSTANCE.obtain().getGrowthLandmarksForUserSave(id,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        mView.showGrowthSaveSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
