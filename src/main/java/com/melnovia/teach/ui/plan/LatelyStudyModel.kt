/*
 * Loads the user's study records page by page from ServerApi and publishes both the growing list
 * and the request state as LiveData. A refresh resets paging to page 1 and replaces the list,
 * while load more fetches the current page and appends it. Each entry point returns early while
 * the shared state is LOADING, so the two never overlap.
 */
package com.melnovia.teach.ui.plan

import android.arch.lifecycle.MutableLiveData

import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.model.SecondPageBean
import com.melnovia.teach.ui.BaseViewModel
import com.melnovia.teach.ui.LoadingState

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LatelyStudyModel : BaseViewModel() {

    /**
     * Stays null until a request succeeds; appending mutates it in place, so observers receive the
     * same list object again.
     */
    private var latelyStudyListData: ArrayList<SecondPageBean>? = null

    /**
     * Counter for the next page: after a successful refresh it is 2, and each successful load more
     * adds one.
     */
    var page = 1//页数
    var pageSize = 10//每页的条数

    val latelyStudyLiveData = MutableLiveData<ArrayList<SecondPageBean>>()
    var loadingState = LoadingState.NOT_SET
        set(value) {
            // Posting only on change avoids repeated notifications for the same state.
            if (field != value) {
                field = value
                loadStateLiveData.postValue(value)
            }
        }
    val loadStateLiveData = MutableLiveData<LoadingState>()


    /**
     * 刷新
     */
    fun onRefresh() {
        if (LoadingState.LOADING == loadingState) {
            return
        }
        loadingState = LoadingState.LOADING
        // Kept so a failed refresh does not leave paging reset to 1.
        val previousPage = page
        page = 1
        // Disposal moves the state to CANCEL, which also clears the LOADING guard.
        addDisposable(ServerApi.obtain().findMyStudyRecordPage(page, 10)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnDispose { loadingState = LoadingState.CANCEL }
            .subscribe({ data ->
                page++
                latelyStudyListData = data.list
                latelyStudyLiveData.postValue(latelyStudyListData)
                loadingState = LoadingState.SUCCESS
            }) {
                page = previousPage
                loadingState = LoadingState.FAIL
            })
    }

    /**
     * 加载更多
     */
    fun onLoadMore() {
        if (LoadingState.LOADING == loadingState) {
            return
        }
        loadingState = LoadingState.LOADING
        // On error the page number stays unchanged, so calling again retries the same page.
        addDisposable(ServerApi.obtain().findMyStudyRecordPage(page, 10)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnDispose { loadingState = LoadingState.CANCEL }
            .subscribe({ data ->
                page++
                latelyStudyListData?.addAll(data.list) ?: run { latelyStudyListData = data.list }
                latelyStudyLiveData.postValue(latelyStudyListData)
                loadingState = LoadingState.SUCCESS
            }) { loadingState = LoadingState.FAIL })
    }

}
