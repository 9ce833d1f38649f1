/*
 * Pages through the team-up course order list and publishes it through LiveData. refresh restarts
 * at page 1 and replaces the held list, while load appends the page stored in page. Both go
 * through loadingState, which blocks a second request while one is LOADING and posts only changed
 * states.
 */
package com.melnovia.teach.ui.course

import android.arch.lifecycle.MutableLiveData

import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.model.SpellListBean
import com.melnovia.teach.ui.BaseViewModel
import com.melnovia.teach.ui.LoadingState

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MainSpellListModel : BaseViewModel() {

    /**
     * Holds the next page to fetch: 1 before any load, 2 after a refresh succeeds, then one more
     * for each successful load.
     */
    var page = 1
    var pageSize = 10

    var loadingState = LoadingState.NOT_SET
        set(value) {
            if (field != value) {
                field = value
                loadStateLiveData.postValue(value)
            }
        }
    val loadStateLiveData = MutableLiveData<LoadingState>()
    val spellListLiveData = MutableLiveData<List<SpellListBean>>()
    /**
     * One mutable list is reused and posted each time, so observers receive the same instance with
     * new contents.
     */
    private var spellListData: MutableList<SpellListBean> = mutableListOf()

    fun refresh() {
        if (LoadingState.LOADING == loadingState) {
            return
        }
        loadingState = LoadingState.LOADING
        // On failure page goes back to this value, so load keeps following the list already shown.
        val previousPage = page
        page = 1
        addDisposable(ServerApi.obtain().getTeamUpByCourseOrderList(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose { loadingState = LoadingState.CANCEL }
                .subscribe(
                        {
                            val list = it?.list!!
                            page++
                            spellListData.clear()
                            spellListData.addAll(list)
                            spellListLiveData.postValue(spellListData)
                            loadingState = LoadingState.SUCCESS
                        },
                        {
                            page = previousPage
                            loadingState = LoadingState.FAIL
                        }
                ))
    }

    fun load() {
        if (LoadingState.LOADING == loadingState) {
            return
        }
        loadingState = LoadingState.LOADING
        addDisposable(ServerApi.obtain().getTeamUpByCourseOrderList(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose { loadingState = LoadingState.CANCEL }
                .subscribe(
                        {
                            val list = it?.list!!
                            page++
                            spellListData.addAll(list)
                            spellListLiveData.postValue(spellListData)
                            loadingState = LoadingState.SUCCESS
                        },
                        {
                            // page stays unchanged, so calling load again asks for the same page.
                            loadingState = LoadingState.FAIL
                        }
                ))
    }
}
