/*
 * Holds a paged list of followed users for a screen and publishes it through LiveData, together
 * with a loading state. refresh fetches page 1 and replaces the list, while loadMore fetches the
 * next page and appends to it. Both share one loading state that drops a new request while one is
 * running. follow and unfollow only build Single requests and leave subscribing to the caller.
 */
package com.melnovia.teach.ui.find

import android.arch.lifecycle.MutableLiveData

import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.model.FollowFansBean
import com.melnovia.teach.ui.BaseViewModel
import com.melnovia.teach.ui.LoadingState

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FollowModel : BaseViewModel() {

    val loadStateLiveData = MutableLiveData<LoadingState>()
    /**
     * Assigning the same state twice posts nothing, so observers see each change once; postValue
     * lets the assignment come from any thread.
     */
    private var loadingState: LoadingState = LoadingState.NOT_SET
        set(value) {
            if (field != value) {
                field = value
                loadStateLiveData.postValue(value)
            }
        }

    companion object {
        /**
         * The page size lives in the companion object and is shared by every FollowModel
         * instance; each instance pages with its own counter below.
         */
        var pageSize: Int = 10
    }

    /**
     * Next page to request: refresh fetches page 1 and then sets this to 2, and each successful
     * loadMore requests it and then increments it, e.g. 2 then 3.
     */
    private var page: Int = 1

    private var followListData = mutableListOf<FollowFansBean?>()
    val followListLiveData = MutableLiveData<MutableList<FollowFansBean?>>()

    /**
     * 用户关注列表-刷新
     */
    fun refresh(uid: String, type: Int) {
        // Returns at once while another refresh or loadMore is still in flight.
        if (LoadingState.LOADING == loadingState) return
        loadingState = LoadingState.LOADING
        addDisposable(ServerApi.obtain()
                .findAppUserAttentionByTypePage(1, pageSize, uid, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose {
                    // Disposal moves the state off LOADING, so a disposed request does not block
                    // later refresh or loadMore calls.
                    loadingState = LoadingState.CANCEL
                }
                .subscribe({ res ->
                    page = 2
                    followListData.clear()
                    res.list?.let { followListData.addAll(it) }
                    // Posts a fresh copy, so observers get a new list instance instead of the one
                    // loadMore later appends to.
                    followListLiveData.postValue(mutableListOf<FollowFansBean?>().apply { addAll(followListData) })
                    loadingState = LoadingState.SUCCESS
                }, {
                    // On error the page counter and the list stay as they were.
                    loadingState = LoadingState.FAIL
                })
        )

    }

    /**
     * 用户关注列表-加载更多
     */
    fun loadMore(uid: String, type: Int) {
        if (LoadingState.LOADING == loadingState) return
        loadingState = LoadingState.LOADING
        addDisposable(
                ServerApi.obtain()
                        .findAppUserAttentionByTypePage(page, pageSize, uid, type)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnDispose {
                            loadingState = LoadingState.CANCEL
                        }
                        .subscribe({ res ->
                            page++
                            res.list?.let { followListData.addAll(it) }
                            followListLiveData.postValue(followListData)
                            loadingState = LoadingState.SUCCESS
                        }, {
                            loadingState = LoadingState.FAIL
                        })
        )
    }

    /**
     * 用户关注列表-关注
     */
    fun follow(id: String): Single<FollowFansBean> {
        // Nothing runs until the caller subscribes; then the request runs on the io scheduler and
        // delivers its result on the main thread.
        return ServerApi.obtain().saveAppUserAttention(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 用户关注列表-取消关注
     */
    fun unfollow(id: String): Single<FollowFansBean> {
        return ServerApi.obtain().updateAppUserAttentionStats(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

}
