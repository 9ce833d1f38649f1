/*
 * Holds the filter and paging state for a course list, fetches pages from the server and publishes
 * each result with a loading state. Every result is posted as a fresh list that combines the
 * accumulated rows with the new page. refresh starts again from page 1 and drops the accumulated
 * rows, and loadMore appends the next page. Both share the page counter, the row list and one
 * loading flag, so they never overlap. courseFollow adds or removes a course from favourites.
 */
package com.melnovia.teach.ui.course

import android.arch.lifecycle.MutableLiveData
import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.model.SecondPageBean
import com.melnovia.teach.model.SecondPageListBean
import com.melnovia.teach.ui.BaseViewModel
import com.melnovia.teach.ui.LoadingState
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CourseListModel : BaseViewModel() {

    /**
     * Next page to request, starting at 1. After a successful refresh it is 2, so the following
     * loadMore asks for page 2.
     */
    var page = 1
    /**
     * These filter values are sent as they are with every request, so a change takes effect only
     * on the next refresh or loadMore.
     */
    var categoryId = -1
    var pageSize = 10
    var lowerMonth = "-1"
    var upperMonth = "-1"
    var hasInstrument = -1
    val courseListLiveData = MutableLiveData<List<SecondPageBean>>()
    /**
     * Rows from every loaded page. Observers only ever get a copy, so later appends never change a
     * list they already hold.
     */
    private var courseListData: MutableList<SecondPageBean> = mutableListOf()
    val loadStateLiveData = MutableLiveData<LoadingState>()
    /**
     * The setter posts only real changes, so observers never see the same state twice. postValue
     * lets it be set from any thread.
     */
    private var loadingState = LoadingState.NOT_SET
        set(value) {
            if (field != value) {
                field = value
                loadStateLiveData.postValue(value)
            }
        }


    /**
     * 刷新
     */
    fun refresh() {
        // A request is still running, so this call is dropped rather than queued.
        if (LoadingState.LOADING == loadingState) {
            return
        }
        loadingState = LoadingState.LOADING
        // Kept so a failed refresh can restore the counter.
        val previousPage = page
        page = 1
        addDisposable(
            ServerApi.obtain()
                .courseCourseFilter(page, pageSize, categoryId, hasInstrument,lowerMonth,upperMonth)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it: SecondPageListBean ->
                    page++
                    courseListData.clear()
                    // Rows were just cleared, so the posted list holds only the first page.
                    val list = mutableListOf<SecondPageBean>()
                    list.addAll(courseListData)
                    it.list?.let { it1 ->
                        list.addAll(it1)
                        courseListData.addAll(it1)
                    }
                    courseListLiveData.postValue(list)
                    loadingState = LoadingState.SUCCESS
                }, {
                    // On failure the page number goes back to its value before the refresh, so the
                    // next loadMore continues after the rows already shown.
                    page = previousPage
                    loadingState = LoadingState.FAIL
                })
        )
    }

    /**
     * 加载更多
     */
    fun loadMore() {
        if (LoadingState.LOADING == loadingState) {
            return
        }
        loadingState = LoadingState.LOADING
        addDisposable(
            ServerApi.obtain()
                .courseCourseFilter(page, pageSize, categoryId, hasInstrument,lowerMonth,upperMonth)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it: SecondPageListBean ->
                    page++
                    val list = mutableListOf<SecondPageBean>()
                    // The copy holds the old rows followed by the new ones: 10 shown plus 10
                    // received posts 20.
                    list.addAll(courseListData)
                    it.list?.let { it1 ->
                        list.addAll(it1)
                        courseListData.addAll(it1)
                    }
                    courseListLiveData.postValue(list)
                    loadingState = LoadingState.SUCCESS
                }, {
                    // page is not advanced on failure, so a retry asks for the same page again.
                    loadingState = LoadingState.FAIL
                })
        )
    }

    fun courseFollow(bean: SecondPageBean?): Completable {
        // Only a non-null bean with isFavority 0 is added; any other value, or a null bean, takes
        // the remove branch.
        return if (bean != null && bean.isFavority == 0) {
            ServerApi.obtain().addUserFavority(bean.relationType.toString(), bean.id.toString())
        } else {
            ServerApi.obtain().removeUserFavority(bean?.relationType.toString(), bean?.id.toString())
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
