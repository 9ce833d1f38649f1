/*
 * Loads the baby archives data for its attached view with one request to getGrowthPortfolioPage
 * per call, and ends in either showBabyArchives or showFail.
 */
package com.calvevan.usermodule.ui.babyarchives;

import com.calvevan.corecomponent.base.presenter.RxPresenter;
import com.calvevan.corecomponent.model.entities.BabyArchivesBean;
import com.melnovia.teach.data.net.ServerApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 宝宝档案
 */

public class BabyArchivesPresenter extends RxPresenter<BabyArchivesContract.View> implements BabyArchivesContract.Presenter {
    public BabyArchivesPresenter(BabyArchivesContract.View view) {
        attachView(view);
    }

    public static BabyArchivesPresenter getInstance(BabyArchivesContract.View view) {
        return new BabyArchivesPresenter(view);
    }

    @Override
    public void requestBabyArchives() {
        // The request runs on the io scheduler and both callbacks run on the main thread, so they
        // may touch views directly.
        ServerApi.INSTANCE.obtain()
                .getGrowthPortfolioPage()
                .subscribeOn(Schedulers.io())   /* 在io线程进行网络请求 */
                .observeOn(AndroidSchedulers.mainThread())   /* 回到主线程, 处理请求结果 */
                .subscribe(new Consumer<BabyArchivesBean>() {
                    @Override
                    public void accept(BabyArchivesBean response) throws Exception {
                        mView.showBabyArchives(response);               /* 请求成功后显示数据 */
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Errors from the network call arrive here, and so does an exception
                        // thrown inside showBabyArchives, since RxJava routes it to the error
                        // consumer; the Throwable is dropped and the view only gets showFail.
                        mView.showFail();
                    }
                });
    }
}
