/*
 * Fetches a month's learning plans page by page, plus the month tab list, and publishes both
 * through LiveData. onRefresh restarts at page 1 and replaces the list, while onLoadMore requests
 * the current page and appends to it. Both return early while loadingState is LOADING, and
 * disposing a request sets CANCEL.
 */
package com.melnovia.teach.ui.plan

import android.arch.lifecycle.MutableLiveData
import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.model.TabLayoutBean
import com.melnovia.teach.ui.BaseViewModel
import com.melnovia.teach.ui.LoadingState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LearningPlanModel : BaseViewModel() {

    var monthId = 0
    var page = 1
    var pageSize = 10
    val learningLiveData = MutableLiveData<ArrayList<LearningPlanItemBean>>()
    val timeLiveData = MutableLiveData<ArrayList<TabLayoutBean>>()
    val loadStateLiveData = MutableLiveData<LoadingState>()

    private var learningListData: ArrayList<LearningPlanItemBean>? = null
    private var timeListData: ArrayList<TabLayoutBean>? = null

    var loadingState: LoadingState = LoadingState.NOT_SET
        set(value) {
            // Posts only on an actual change, so repeated assignments of one state yield a single
            // LiveData update.
            if (field != value) {
                field = value
                loadStateLiveData.postValue(value)
            }
        }

    fun getLearningTimeList() {
        addDisposable(ServerApi.obtain()
                .findMmSportSubCategoryList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    timeListData = list
                    timeLiveData.postValue(timeListData)
                }, {
                    // Tab-list failures post FAIL straight to the LiveData, leaving loadingState
                    // and its guard untouched.
                    loadStateLiveData.postValue(LoadingState.FAIL)
                }))
    }

    fun onRefresh() {
        if (LoadingState.LOADING == loadingState) return
        loadingState = LoadingState.LOADING
        // After a successful refresh, page becomes 2, so the following onLoadMore fetches the
        // second page.
        page = 1
        addDisposable(ServerApi.obtain()
                .getAppFindStudyPlanPageList(monthId, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose { loadingState = LoadingState.CANCEL }
                .subscribe({
                    page++
                    learningListData = it?.list
                    // Replaces the accumulated list; a null response leaves it null.
                    learningLiveData.postValue(learningListData)
                    loadingState = LoadingState.SUCCESS
                }, {
                    loadingState = LoadingState.FAIL
                })
        )
    }

    fun onLoadMore() {
        if (LoadingState.LOADING == loadingState) return
        loadingState = LoadingState.LOADING
        addDisposable(ServerApi.obtain()
                .getAppFindStudyPlanPageList(monthId, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose { loadingState = LoadingState.CANCEL }
                .subscribe({
                    // page advances even when the response carries no list.
                    page++
                    if (it?.list != null) {
                        // Adds the new items to the existing list in place, or adopts this page's
                        // list if none is held yet; the same instance is then posted again.
                        learningListData?.addAll(it.list) ?: run { learningListData = it.list }
                        learningLiveData.postValue(learningListData)
                    }
                    loadingState = LoadingState.SUCCESS
                }, {
                    loadingState = LoadingState.FAIL
                })
        )
    }
}
