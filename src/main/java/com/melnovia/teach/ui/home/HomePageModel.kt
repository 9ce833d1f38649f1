/*
 * Loads the home index from ServerApi on the io scheduler and handles the result on the Android
 * main thread, exposing it through two LiveData fields. The homeListData and loadingState setters
 * post to their LiveData only when the new value differs by equals, so observers see changes
 * rather than repeats. refresh moves loadingState through LOADING to SUCCESS, FAIL or CANCEL. On
 * success it also stores the sport subcategories in AccountManager.
 */
package com.melnovia.teach.ui.home

import android.annotation.SuppressLint
import android.arch.lifecycle.MutableLiveData
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.model.HomeIndexBean
import com.melnovia.teach.ui.BaseViewModel
import com.melnovia.teach.ui.LoadingState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HomePageModel : BaseViewModel() {

    val homeLiveData = MutableLiveData<HomeIndexBean>()
    val loadStateLiveData = MutableLiveData<LoadingState>()

    /**
     * postValue hands the value to the main thread, so if two posts land before it runs, observers
     * receive only the later one.
     */
    var homeListData: HomeIndexBean? = null
        set(value) {
            if (field != value) {
                field = value
                homeLiveData.postValue(field)
            }
        }

    var page = 1
    var pageSize = 10 //单页大小

    var loadingState: LoadingState = LoadingState.NOT_SET
        set(distState) {
            if (field != distState) {
                field = distState
                loadStateLiveData.postValue(distState)
            }
        }

    @SuppressLint("CheckResult", "NewApi")
    fun refresh() {
        // A second call while a request is in flight returns at once, so at most one request is
        // started per LOADING phase.
        if (LoadingState.LOADING == loadingState) {
            return
        }
        loadingState = LoadingState.LOADING
        // Reset before each request. A success then raises it, so after one refresh page is 2.
        page = 1


        addDisposable(

                ServerApi.obtain()
                        .getHomeIndex()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnDispose { loadingState = LoadingState.CANCEL }
                        .subscribe(
                                { list ->
                                    page++
                                    homeListData = list
                                    AccountManager.tabLayoutBean = list.mmSportSubCategory//将值存在全局
                                    loadingState = LoadingState.SUCCESS

                                },

                                {
                                    // On error the page counter stays at 1 and homeListData keeps
                                    // its previous value.
                                    loadingState = LoadingState.FAIL
                                }
                        )
        )
    }

}
