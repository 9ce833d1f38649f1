/*
 * Loads one category's banners and its paged course list for LimitedListActivity and publishes
 * them through LiveData. releash fetches the banners, then chains into page 1 of the courses and
 * replaces the list; loadMore appends the page stored in page. Both methods share loadingState,
 * which rejects a new request while one is LOADING and posts only real changes of state.
 */
package com.melnovia.teach.ui.course

import android.arch.lifecycle.MutableLiveData

import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.model.CourseFilterBean
import com.melnovia.teach.model.HomeBannerVO
import com.melnovia.teach.ui.BaseViewModel
import com.melnovia.teach.ui.LoadingState

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 限时优惠列表页
 */
class LimitedListModel : BaseViewModel() {

    /**
     * Holds the next page to request, and each success moves it one ahead: after releash it is 2,
     * so the first loadMore fetches page 2 and leaves it at 3.
     */
    var page = 1
    var pageSize = 10
    val courseListLiveData = MutableLiveData<List<CourseFilterBean>>()
    private var courseListData = arrayListOf<CourseFilterBean>()
    val bannerListLiveData = MutableLiveData<List<HomeBannerVO>>()
    private var bannerListData = arrayListOf<HomeBannerVO>()
    /**
     * The setter skips equal values, so loadStateLiveData sees each transition once, for example
     * LOADING and then SUCCESS.
     */
    var loadingState = LoadingState.NOT_SET
        set(value) {
            if (field != value) {
                field = value
                loadStateLiveData.postValue(value)
            }
        }

    val loadStateLiveData = MutableLiveData<LoadingState>()

    fun releash(categoryId: Int) {
        if (LoadingState.LOADING == loadingState) {
            return
        }
        loadingState = LoadingState.LOADING
        // Kept so that a failed refresh restores the old page, and load-more then continues after
        // the list still on screen.
        val previousPage = page
        page = 1
        addDisposable(ServerApi.obtain().getOperationSecondBannerList(categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    bannerListData.clear()
                    bannerListData.addAll(it)
                    bannerListLiveData.postValue(bannerListData)
                    ServerApi.obtain().getOperationCourseFilterListPage(categoryId, page, pageSize)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                }
                .doOnDispose { loadingState = LoadingState.CANCEL }
                .subscribe(
                        {
                            page++
                            courseListData.run {
                                clear()
                                addAll(it.list)
                            }
                            courseListLiveData.postValue(courseListData)
                            loadingState = LoadingState.SUCCESS
                        },
                        {
                            page = previousPage
                            loadingState = LoadingState.FAIL
                        }
                ))
    }

    fun loadMore(categoryId: Int) {
        if (LoadingState.LOADING == loadingState) {
            return
        }
        loadingState = LoadingState.LOADING
        addDisposable(ServerApi.obtain().getOperationCourseFilterListPage(categoryId, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose { loadingState = LoadingState.CANCEL }
                .subscribe(
                        {
                            page++
                            courseListData.addAll(it.list)
                            courseListLiveData.postValue(courseListData)
                            loadingState = LoadingState.SUCCESS
                        },
                        {
                            // page is not advanced on failure, so the next loadMore retries the
                            // same page.
                            loadingState = LoadingState.FAIL
                        }
                ))
    }

}
