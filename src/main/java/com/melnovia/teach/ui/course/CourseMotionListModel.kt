/*
 * Keeps the filter and paging state for a course grid and turns server calls into LiveData for the
 * screen. refresh and loadMore query the same grid endpoint with the current category fields, sort
 * and page. They share one loading state, so only one of them runs at a time. Results build up in
 * a private list, and each success posts a fresh copy of it to courseListLiveData. Sub-category
 * tabs are fetched separately from secondCategory and posted to tabLayoutSubData, while
 * courseFollow hands back a Completable for the caller to subscribe to.
 */
package com.melnovia.teach.ui.course

import android.arch.lifecycle.MutableLiveData

import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.model.SecondPageBean
import com.melnovia.teach.model.SecondPageListBean
import com.melnovia.teach.model.TabLayoutBean
import com.melnovia.teach.ui.BaseViewModel
import com.melnovia.teach.ui.LoadingState

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CourseMotionListModel : BaseViewModel() {
    var firstCategory: Int = 0
    var secondCategory: Int = 0
    var thirdCategory: Int = 0
    var fourthCategory: String? = null
    /**
     * Next page to request. refresh resets it to 1 and each success moves it on, so after a
     * refresh it is 2 and the next loadMore asks for page 2.
     */
    var page: Int = 1
    var pageSize: Int = 10
    var smartSort: Int = 1

    val courseListLiveData = MutableLiveData<MutableList<SecondPageBean>>()

    /**
     * Items gathered across pages. It stays private so observers only ever receive copies of it.
     */
    private var courseListData = mutableListOf<SecondPageBean>()


    val loadStateLiveData = MutableLiveData<LoadingState>()
    /**
     * Shared by refresh and loadMore. The setter posts only on a real change, so setting LOADING
     * twice in a row emits once.
     */
    private var loadingState: LoadingState = LoadingState.NOT_SET
        set(value) {
            if (field != value) {
                field = value
                loadStateLiveData.postValue(value)
            }
        }


    /**
     * Created on first access, which the tabLayoutSubBean setter triggers when a tab list first
     * arrives.
     */
    val tabLayoutSubData by lazy {
        MutableLiveData<List<TabLayoutBean>>()
    }

    private var tabLayoutSubBean: List<TabLayoutBean>? = null
        set(value) {
            if (field != value) {
                field = value
                tabLayoutSubData.postValue(value)
            }
        }

    /**
     * 体育项目筛选子类列表
     */
    fun getSportSubCategoryList() {
        addDisposable(
            ServerApi.obtain()
                .findThirdAndFourMmSportSubCategoryList(secondCategory)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Errors are ignored, so the previous tab list stays in place.
                    tabLayoutSubBean = it
                }, {
                })
        )
    }


    /**
     * 下拉刷新
     */
    fun refresh() {
        // A request of either kind already in flight makes this call return at once, so two page
        // fetches never overlap.
        if (LoadingState.LOADING == loadingState) {
            return
        } else {
            loadingState = LoadingState.LOADING
        }
        // Saved so a failed refresh can restore the page that loadMore would continue from.
        val previousPage = page
        page = 1
        addDisposable(
            ServerApi.obtain().getSportCourseSubGird(
                firstCategory,
                secondCategory,
                thirdCategory,
                fourthCategory,
                smartSort,
                page,
                pageSize
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    // Page 1 has loaded, so page becomes 2 and the next loadMore requests page 2.
                    page++
                    courseListData.clear()
                    // A new list is posted instead of courseListData, so observers hold a separate
                    // instance from the one that later pages append to.
                    val list = mutableListOf<SecondPageBean>()
                    list.addAll(courseListData)

                    // A null list from the server still posts an empty grid and ends in SUCCESS.
                    it.list?.let { sub ->
                        list.addAll(sub)
                        courseListData.addAll(sub)
                    }
                    courseListLiveData.postValue(list)
                    loadingState = LoadingState.SUCCESS

                }, {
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
        } else {
            loadingState = LoadingState.LOADING
        }
        addDisposable(
            ServerApi.obtain().getSportCourseSubGird(
                firstCategory,
                secondCategory,
                thirdCategory,
                fourthCategory,
                smartSort,
                page,
                pageSize
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Page advances only here, on success. A failure leaves it unchanged, so a
                    // retry asks for the same page again.
                    page++
                    val list = mutableListOf<SecondPageBean>()
                    list.addAll(courseListData)

                    it.list?.let { sub ->
                        list.addAll(sub)
                        courseListData.addAll(sub)
                    }
                    courseListLiveData.postValue(list)
                    loadingState = LoadingState.SUCCESS
                }, {
                    loadingState = LoadingState.FAIL
                })
        )
    }

    /**
     * 课程收藏 / 取消收藏
     */
    fun courseFollow(bean: SecondPageBean?): Completable {
        // Only a non-null bean with isFavority 0 takes the add call; every other case takes the
        // remove call. Nothing is sent until the caller subscribes.
        return if (bean != null && bean.isFavority == 0) {
            ServerApi.obtain().addUserFavority(
                typeId = bean.relationType.toString(),
                relationId = bean.id.toString()
            )
        } else {
            ServerApi.obtain().removeUserFavority(
                typeId = bean?.relationType.toString(),
                relationId = bean?.id.toString()
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
