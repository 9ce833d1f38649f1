/*
 * Loads vaccination pages from the server, 10 entries each, and saves one vaccine's inoculation
 * date, reporting each outcome to the view. mCurrentPageIndex and isLoadingRefresh come from the
 * list base class and steer paging. Page 1 replaces the view's list, and later pages append to it.
 * The index moves forward only after a non-empty page.
 */
package com.calvevan.usermodule.ui.babyarchives.vaccineinfo;

import com.calvevan.corecomponent.base.presenter.ListPresenter;
import com.calvevan.corecomponent.model.entities.HttpResult;
import com.calvevan.corecomponent.model.entities.VaccineListBean;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.VaccineListListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class VaccineInfoPresenter extends ListPresenter<VaccineInfoContract.View,
        HttpResult<List<VaccineListBean>>> implements
        VaccineInfoContract.Presenter {
    public VaccineInfoPresenter(VaccineInfoContract.View view) {
        attachView(view);

    }


    /**
     * Builds a new presenter on every call; no instance is cached.
     */
    public static VaccineInfoPresenter getInstance(VaccineInfoContract.View view) {
        return new VaccineInfoPresenter(view);
    }


    @Override
    protected void onRequestListService() {
        // getPageIndex() picks the page to request. mCurrentPageIndex, read below, decides whether
        // the result replaces the list or is appended.
        ServerApi.INSTANCE.obtain().getGrowthVaccineList(getPageIndex(), 10)
                .subscribeOn(Schedulers
                        .io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VaccineListListBean>() {
                    @Override
                    public void accept
                            (VaccineListListBean vaccineList) throws Exception {
                        if (mCurrentPageIndex == 1) {
                            mView.showRefreshData(vaccineList.getList());
                        } else {
                            mView.showLoadMoreData(vaccineList.getList());
                        }
                        // An empty or null page leaves mCurrentPageIndex unchanged. Both refresh
                        // indicators end and isLoadingRefresh clears after every page.
                        if (vaccineList.getList()!=null&& vaccineList.getList().size()>0) {
                            mCurrentPageIndex++;
                        }
                        mView.onRefreshFinish();
                        mView.onLoadMoreFinish();
                        isLoadingRefresh = false;
                    }
                }, new Consumer<Throwable>() {
                    // A failed request only ends the refresh indicators and clears the loading
                    // flag. The page index stays put, so the next load retries the same page.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.onRefreshFinish();
                        mView.onLoadMoreFinish();
                        isLoadingRefresh = false;
                    }
                });

    }

    @Override
    protected List<VaccineListBean> getDataList(HttpResult<List<VaccineListBean>> resultBase) {
        if (resultBase != null && resultBase.isSuccess() && resultBase.getResult() != null) {
            return resultBase.getResult();
        }
        return null;
    }

    @Override
    public void saveVaccineInfo(String vaccineId, String inoculationTime) {
        ServerApi.INSTANCE.obtain().getGrowthVaccineForUserSave(vaccineId, inoculationTime).subscribeOn(Schedulers
                .io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        mView.showSaveVaccineInfo();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.showFailVaccineInfo(e.getMessage());
                    }
                });
    }


}
