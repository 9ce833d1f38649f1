/*
 * Backs the featured feed screen: it loads pages of HotTweetBean from ServerApi into
 * selectListData and publishes list snapshots and loading states through two LiveData fields.
 * refresh starts again from page 1, and loadMore appends the page that page points at. Both go
 * through the loadingState gate, so only one feed request runs at a time. praise toggles a like on
 * the server and mirrors the new flag into the cached list.
 */
package com.melnovia.teach.ui.find

import android.arch.lifecycle.MutableLiveData

import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.data.net.TeachException
import com.melnovia.teach.model.HotTweetBean
import com.melnovia.teach.ui.BaseViewModel
import com.melnovia.teach.ui.LoadingState

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class SelectionModel : BaseViewModel() {
    var type: RequestType = RequestType.SELECT
    /**
     * The Int carried by each constant is the type code passed to getFeaturedNewsByType.
     */
    enum class RequestType(var type: Int) {
        SELECT(1),//推荐
        HOT(2),//热点
        FOLLOW(3)//关注
    }

    /**
     * Posts to loadStateLiveData only when the state actually changes, so repeated SUCCESS or FAIL
     * assignments reach observers once.
     */
    private var loadingState : LoadingState = LoadingState.NOT_SET
        set(value) {
            if (field != value) {
                field = value
                loadStateLiveData.postValue(value)
            }
        }

    /**
     *  精选首页
     */
    internal var selectListData = mutableListOf<HotTweetBean>()
    val selectListLiveData = MutableLiveData<List<HotTweetBean>>()
    val loadStateLiveData = MutableLiveData<LoadingState>()

    /**
     * Next page to request; after a successful refresh it is 2, and each successful load advances
     * it by one.
     */
    private var page = 1

    /**
     * The page size lives in the companion and is shared by every SelectionModel instance. Each
     * instance pages with its own counter above, so a refresh in one does not reset paging in the
     * others.
     */
    companion object {
        var pageSize = 10
    }

    fun refresh(type: RequestType) {
        // Drops the call while a refresh or loadMore is in flight, since both share this one
        // state.
        if (LoadingState.LOADING == loadingState) {
            return
        }
        loadingState = LoadingState.LOADING
        // Kept so a failed refresh puts paging back where it was, e.g. page 4 stays 4 instead of
        // being left at 1.
        val previousPage = page
        page = 1
        addDisposable(
                ServerApi.obtain().getFeaturedNewsByType(type.type, page, pageSize)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnDispose({ loadingState = LoadingState.CANCEL })
                        .subscribe({ bean ->
                            page += 1
                            // A refresh replaces the cache, so rows from older pages are dropped
                            // before the first page is added.
                            selectListData.clear()
                            bean.getList()?.run { selectListData.addAll(this) }
                            // Observers receive a separate copy here, so later edits to
                            // selectListData do not change the list they already hold.
                            val list = mutableListOf<HotTweetBean>()
                            list.addAll(selectListData)
                            selectListLiveData.postValue(list)
                            loadingState = LoadingState.SUCCESS
                        }, {
                            page = previousPage
                            loadingState = LoadingState.FAIL
                        }))
    }

    fun loadMore(type: RequestType) {
        if (LoadingState.LOADING == loadingState) {
            return
        }
        loadingState = LoadingState.LOADING
        addDisposable(
                ServerApi.obtain().getFeaturedNewsByType(type.type,page, pageSize)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnDispose({ loadingState = LoadingState.CANCEL })
                        .subscribe({ bean ->
                            page += 1
                            bean.getList()?.run { selectListData.addAll(this) }
                            // Unlike refresh, this posts the cached mutable list itself.
                            selectListLiveData.postValue(selectListData)
                            loadingState = LoadingState.SUCCESS
                        }, {
                            // page is not advanced on failure, so the next loadMore asks for the
                            // same page again.
                            loadingState = LoadingState.FAIL
                        }))
    }

    /**
     * 点赞和取消点赞
     */
    fun praise(bean: HotTweetBean?): Single<Boolean> {
        return Single.create<Boolean> { single ->
            run {
                //发起点赞
                bean?.run {
                    // isPraise "1" means the item is already liked, so the call removes the like;
                    // otherwise it saves one. NEWS items use type code 3 and all others use 4.
                    val actionPraise = if ( isPraise == "1"){
                        if (tweetType == "NEWS") {
                            ServerApi.obtain().actionDeletePraiseType(3, id ?: "")
                        } else {
                            ServerApi.obtain().actionDeletePraiseType(4, id ?: "")
                        }
                    }else{
                        if (tweetType == "NEWS") {
                            ServerApi.obtain().actionSavePraiseType(3, id ?: "")
                        } else {
                            ServerApi.obtain().actionSavePraiseType(4, id ?: "")
                        }
                    }
                    addDisposable(actionPraise.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Action {

                                var index: Int = -1
                                // Finds the first cached entry with the same id; index stays -1 if
                                // the item is no longer in the list.
                                for ((i, _course) in selectListData.withIndex()) {
                                    if (_course.id == this.id) {
                                        index = i
                                        break
                                    }
                                }
                                if (index >= 0) {
                                    // Reads bean's flag at completion time. If bean is the same
                                    // object as the list entry, this flip also changes the value
                                    // that the next line emits.
                                    selectListData[index].isPraise = if (isPraise == "1") "0" else "1"
                                    selectListLiveData.postValue(selectListData)
                                }
                                single.onSuccess(isPraise == "1")

                            }, Consumer {
                                // Any failure reaches the caller as a TeachException, and the
                                // original error is not passed on.
                                single.onError(TeachException(""))
                            }))
                }
            }
        }
    }
}
