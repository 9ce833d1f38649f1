/*
 * Pages through the user's course records from the server and exposes the gathered list and the
 * request state through LiveData. refresh starts again at page 1 and replaces the list, while
 * loadMore appends the page held in page. Both methods share courseListData, the page counter and
 * loadingState. Each call returns early while loadingState is LOADING, so only one request runs at
 * a time.
 */
package com.melnovia.teach.ui.course

import android.arch.lifecycle.MutableLiveData

import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.model.CourseRecordBean
import com.melnovia.teach.ui.BaseViewModel
import com.melnovia.teach.ui.LoadingState

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CourseRecordModel : BaseViewModel() {
    /**
     * Next page to request. Each successful load adds one, so after refresh loads page 1 it holds
     * 2 and the next loadMore asks for page 2.
     */
    var page = 1
    var pageSize = 10
    val courseListLiveData = MutableLiveData<ArrayList<CourseRecordBean>>()
    private var courseListData = ArrayList<CourseRecordBean>()
    val loadStateLiveData = MutableLiveData<LoadingState>()
    /**
     * Posts to loadStateLiveData only on a real change, so setting the same state twice emits
     * nothing.
     */
    var loadingState: LoadingState = LoadingState.NOT_SET
        set(value) {
            if (field != value) {
                field = value
                loadStateLiveData.postValue(value)
            }
        }

    fun refresh() {
        if (LoadingState.LOADING == loadingState) {
            return
        }
        loadingState = LoadingState.LOADING
        // If refresh fails, page is restored to this value so loadMore carries on from where it
        // was.
        val previousPage = page
        page = 1
        addDisposable(
            ServerApi.obtain().findMmUserCourseRecordPage(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    page++
                    courseListData.clear()
                    courseListData.addAll(it.list)
                    // The same list instance is posted on every successful load.
                    courseListLiveData.postValue(courseListData)
                    loadingState = LoadingState.SUCCESS
                }, {
                    page = previousPage
                    loadingState = LoadingState.FAIL
                })

        )
    }

    fun loadMore() {
        if (LoadingState.LOADING == loadingState) {
            return
        }
        loadingState = LoadingState.LOADING
        addDisposable(
            ServerApi.obtain().findMmUserCourseRecordPage(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    page++
                    courseListData.addAll(it.list)
                    courseListLiveData.postValue(courseListData)
                    loadingState = LoadingState.SUCCESS
                }, {
                    loadingState = LoadingState.FAIL
                })

        )
    }


}
