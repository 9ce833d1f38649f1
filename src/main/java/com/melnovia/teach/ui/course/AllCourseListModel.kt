/*
 * Loads a category's course list page by page from ServerApi and exposes the accumulated list and
 * a load state as LiveData. refresh restarts from page 1, and loadMore appends the next page. Both
 * share the loadingState guard, so while one request runs, any further refresh or loadMore call
 * returns at once. Results are handled on the main thread through observeOn.
 */
package com.melnovia.teach.ui.course

import android.arch.lifecycle.MutableLiveData
import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.model.CourseFilterBean
import com.melnovia.teach.ui.BaseViewModel
import com.melnovia.teach.ui.LoadingState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class AllCourseListModel : BaseViewModel() {
    /**
     * Next page for loadMore. refresh sets it to 2, each successful loadMore adds one, and a
     * failure leaves it alone, so a retry asks for the same page. For example, after refresh,
     * loadMore requests page 2 with size 10, then page 3.
     */
    var page = 1
    var pageSize = 10
    val courseListLiveData = MutableLiveData<List<CourseFilterBean>>()
    /**
     * One list reused for every emission, so observers receive this same instance each time.
     */
    private var courseListData: MutableList<CourseFilterBean> = mutableListOf()
    //加载中
    val loadStateLiveData = MutableLiveData<LoadingState>()
    /**
     * Assigning the state it already holds posts nothing to loadStateLiveData.
     */
    var loadingState: LoadingState = LoadingState.NOT_SET
        set(value) {
            if (field != value) {
                field = value
                loadStateLiveData.postValue(value)
            }
        }

    fun refresh(secondCategory: String) {
        if (LoadingState.LOADING == loadingState) {
            return
        }
        this.loadingState = LoadingState.LOADING
        addDisposable(ServerApi.obtain()
                .getCourseFilter(secondCategory, 1, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose {
                    // If the subscription is disposed, the state becomes CANCEL, which also
                    // releases the LOADING guard.
                    loadingState = LoadingState.CANCEL
                }.subscribe(Consumer {
                    // The next loadMore continues after the page 1 just loaded.
                    page = 2
                    courseListData.clear()
                    courseListData.addAll(it.list)
                    courseListLiveData.postValue(courseListData)
                    loadingState = LoadingState.SUCCESS
                }, Consumer {
            loadingState = LoadingState.FAIL
        }))

    }

    fun loadMore(secondCategory: String) {
        if (LoadingState.LOADING == loadingState) {
            return
        }
        this.loadingState = LoadingState.LOADING

        addDisposable(ServerApi.obtain()
                .getCourseFilter(secondCategory, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose {
                    loadingState = LoadingState.CANCEL
                }.subscribe(Consumer {
                    // Advanced only on success, after the page it fetched.
                    page++
                    courseListData.addAll(it.list)
                    courseListLiveData.postValue(courseListData)
                    loadingState = LoadingState.SUCCESS
                }, Consumer {
            loadingState = LoadingState.FAIL
        }))

    }
}
