/*
 * Loads course lists for the train screens and publishes them, with the loading state, through
 * LiveData. The type field picks the source: FOLLOW and BUY fill the course list, and any other
 * value, including null, fills today's recommended list. refresh starts again at page 1 and
 * replaces the list, while loadMore requests the current page and appends to it. Both return at
 * once while the state is LOADING, so a call made while a request is in flight is ignored. Set
 * type, and dictValue for FOLLOW, before calling either.
 */
package com.melnovia.teach.ui.train

import android.arch.lifecycle.MutableLiveData
import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.model.CollectionBean
import com.melnovia.teach.ui.BaseViewModel
import com.melnovia.teach.ui.LoadingState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TrainCourseModel : BaseViewModel() {
    var type: Type? = null
    /**
     * Next page to request; it goes up by one after each successful response, and refresh resets
     * it to 1 before requesting.
     */
    var page = 1
    var pageSize = 10
    /**
     * Sent to getFavority for FOLLOW, with "9" used when it is null.
     */
    var dictValue: String? = null

    val loadStateLiveData = MutableLiveData<LoadingState>()


    /**
     * Posted to loadStateLiveData only when it changes, so setting the same state twice notifies
     * observers once.
     */
    var loadingState = LoadingState.NOT_SET
        set(value) {
            if (field != value) {
                field = value
                loadStateLiveData.postValue(value)
            }
        }

    /**
     * The same ArrayList instance is posted after every change, so observers receive the list that
     * this model keeps mutating.
     */
    val courseLiveData = MutableLiveData<ArrayList<CollectionBean>>()
    private var courseListData = ArrayList<CollectionBean>()

    //今日课
    val recommentLiveData = MutableLiveData<ArrayList<CollectionBean>>()
    private var recommentListData = ArrayList<CollectionBean>()


    fun refresh() {
        if (LoadingState.LOADING == loadingState) return
        loadingState = LoadingState.LOADING
        // Kept so a failed refresh can restore paging: starting from page 3, the request asks for
        // page 1, success leaves page at 2, and failure puts it back to 3.
        val previousPage = page
        page = 1

        if (type == Type.FOLLOW) {
            // On disposal this request sets the state to CANCEL, so a LOADING state left by a
            // dropped request does not block later calls.
            addDisposable(
                ServerApi.obtain().getFavority(page, pageSize, dictValue ?: "9")
                    .subscribeOn(Schedulers.io())
                    .doOnDispose { loadingState = LoadingState.CANCEL }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        loadingState = LoadingState.SUCCESS
                        page = page.inc()

                        // Clearing makes refresh replace rather than append. If the response list
                        // is null, the old items are removed and the emptied list is posted.
                        courseListData.clear()

                        // Tags each returned course with the dictValue it was loaded under.
                        it.getList()?.forEach { course ->
                            course.dictValue = dictValue
                        }

                        it.getList()?.run {
                            courseListData.addAll(this)
                        }
                        courseLiveData.postValue(courseListData)

                    }, {
                        page = previousPage
                        loadingState = LoadingState.FAIL
                    })
            )
        } else if (type == Type.BUY) {
            // Only the page is sent here; pageSize and dictValue play no part for BUY.
            addDisposable(
                ServerApi.obtain().myOrderCourse(page)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        loadingState = LoadingState.SUCCESS
                        page = page.inc()

                        courseListData.clear()

                        it.getList()?.run {
                            courseListData.addAll(this)
                        }
                        courseLiveData.postValue(courseListData)

                    }, {
                        page = previousPage
                        loadingState = LoadingState.FAIL
                    })
            )
        } else {

            // Today's list takes no paging arguments; the page counter still advances on success
            // but does not shape the request.
            addDisposable(
                ServerApi.obtain().getBabyCoursePlanListForToday()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        loadingState = LoadingState.SUCCESS
                        page = page.inc()

                        recommentListData.clear()
                        recommentListData.addAll(it)
                        recommentLiveData.postValue(recommentListData)


                    }, {
                        loadingState = LoadingState.FAIL
                    })
            )
        }
    }


    fun loadMore() {
        if (LoadingState.LOADING == loadingState) return
        loadingState = LoadingState.LOADING

        if (type == Type.FOLLOW) {
            addDisposable(
                ServerApi.obtain().getFavority(page, pageSize, dictValue ?: "9")
                    .subscribeOn(Schedulers.io())
                    .doOnDispose { loadingState = LoadingState.CANCEL }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        loadingState = LoadingState.SUCCESS
                        page = page.inc()

                        // A null list posts nothing, yet the state is still SUCCESS and the page
                        // has already advanced.
                        it.getList()?.run {
                            courseListData.addAll(this)
                            courseLiveData.postValue(courseListData)
                        }

                    }, {
                        // The page advances only on success, so after a failure the next loadMore
                        // asks for the same page again.
                        loadingState = LoadingState.FAIL
                    })
            )
        } else if (type == Type.BUY) {
            addDisposable(
                ServerApi.obtain().myOrderCourse(page)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        loadingState = LoadingState.SUCCESS
                        page = page.inc()

                        it.getList()?.run {
                            courseListData.addAll(this)
                            courseLiveData.postValue(courseListData)
                        }
                    }, {
                        loadingState = LoadingState.FAIL
                    })
            )
        } else {

            addDisposable(
                ServerApi.obtain().getBabyCoursePlanListForToday()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        loadingState = LoadingState.SUCCESS
                        page = page.inc()

                        // Appends the whole returned list to the items already held.
                        recommentListData.addAll(it)
                        recommentLiveData.postValue(recommentListData)


                    }, {
                        loadingState = LoadingState.FAIL
                    })
            )
        }
    }

    /**
     * RECOMMENT has no branch of its own and falls into the else paths, as null does.
     */
    enum class Type {
        RECOMMENT, FOLLOW, BUY
    }
}
