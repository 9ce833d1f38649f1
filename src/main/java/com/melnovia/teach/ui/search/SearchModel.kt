/*
 * Holds the search screen's hot keywords and search history, loads both from one server request
 * and exposes them as LiveData. Each list lives in a private mutable list, and that same instance
 * is what gets posted, so observers copy it rather than keep it. History edits from addSearch stay
 * local, while removeAll clears the server record before clearing the local list.
 */
package com.melnovia.teach.ui.search

import android.arch.lifecycle.MutableLiveData

import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.model.SearchKeyWordBean
import com.melnovia.teach.ui.BaseViewModel
import com.melnovia.teach.ui.LoadingState

import com.ralledor.baselibrary.utils.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SearchModel : BaseViewModel() {
    val loadStateLiveData = MutableLiveData<LoadingState>()
    private var searchListData = mutableListOf<String>()
    val searchListLiveData = MutableLiveData<List<String>>()
    private var hotSearchListData = mutableListOf<SearchKeyWordBean>()
    val hotSearchListLiveData = MutableLiveData<List<SearchKeyWordBean>>()

    fun load() {
        addDisposable(ServerApi.obtain().searchHotByKeywordsList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A successful load replaces both lists entirely; a null list from the server
                    // leaves that side empty.
                    hotSearchListData.clear()
                    it.keywordsHotList?.let { list ->
                        hotSearchListData.addAll(list)
                    }
                    hotSearchListLiveData.postValue(hotSearchListData)
                    searchListData.clear()
                    it.searchList?.let { list ->
                        searchListData.addAll(list)
                    }
                    searchListLiveData.postValue(searchListData)
                }, {
                    // On failure both lists keep their previous content and only the error message
                    // is shown.
                    ToastUtil.showShort(it.message)
                }))
    }

    fun addSearch(content: String) {
        // Moves a repeated term to the front instead of duplicating it. With ["a","b","c"], adding
        // "c" gives ["c","a","b"], and adding "d" gives ["d","a","b","c"]. The list has no size
        // cap.
        val index = searchListData.indexOfFirst { it == content }
        if (index != -1) {
            searchListData.removeAt(index)
            searchListData.add(0, content)
        } else {
            searchListData.add(0, content)
        }
        searchListLiveData.postValue(searchListData)

    }

    fun removeAll() {
        addDisposable(ServerApi.obtain().deleteHotByKeywordsRecord()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Local history is cleared only after the server delete succeeds; on error it
                    // is left unchanged.
                    searchListData.clear()
                    searchListLiveData.postValue(searchListData)
                }, {
                    ToastUtil.showShort(it.message)
                }))
    }
}
