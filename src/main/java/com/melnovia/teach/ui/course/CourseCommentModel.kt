/*
 * Pages the comments of one id from the server into a private list, which it republishes through
 * commentListLiveData; every server call here passes 8 as the type argument. Progress is tracked
 * in loadingState, and its changes are pushed to loadStateLiveData. refresh restarts at page 1 and
 * replaces the list, while load appends the next page. The other calls return Rx streams that run
 * on io and deliver on main; postReport alone subscribes itself.
 */
package com.melnovia.teach.ui.course

import android.arch.lifecycle.MutableLiveData
import com.ralledor.baselibrary.utils.ToastUtil
import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.model.NewCommentBean
import com.melnovia.teach.model.ReportListBean
import com.melnovia.teach.ui.BaseViewModel
import com.melnovia.teach.ui.LoadingState
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class CourseCommentModel : BaseViewModel() {
    var page = 1
    var pageSize = 10
    var loadingState: LoadingState = LoadingState.NOT_SET
        set(value) {
            if (field != value) {
                field = value
                // Only changed values are posted; postValue allows this setter to be called from
                // any thread.
                loadStateLiveData.postValue(value)
            }
        }
    val loadStateLiveData: MutableLiveData<LoadingState> = MutableLiveData()
    val commentListLiveData: MutableLiveData<List<NewCommentBean>> = MutableLiveData()
    /**
     * The same mutable instance is posted every time, so observers hold one list that later loads
     * keep changing.
     */
    private val commentListData: MutableList<NewCommentBean> = mutableListOf()
    var commentCount = 0

    fun refresh(id: String) {
        // While a request is in flight, any further refresh or load is dropped, not queued.
        if (LoadingState.LOADING == loadingState) {
            return
        }
        loadingState = LoadingState.LOADING
        page = 1
        // On dispose the state becomes CANCEL instead of staying LOADING, which would otherwise
        // block every later refresh and load.
        addDisposable(ServerApi.obtain().actionSelectCommentByTypeIdListNew(page, pageSize, 8, id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnDispose { loadingState = LoadingState.CANCEL }
                .subscribe(Consumer {
                    // page was set to 1 before the request, so after success it is 2 and the next
                    // load fetches the second page.
                    page++
                    commentListData.clear()
                    var temp = mutableListOf<NewCommentBean>()
                    temp.addAll(commentListData)
                    temp.addAll(it.list!!)
                    commentListData.addAll(temp)
                    commentListLiveData.postValue(commentListData)
                    loadingState = LoadingState.SUCCESS
                    // postValue dispatches later on the main thread, so observers reacting to the
                    // list already see this count.
                    commentCount = it.count
                }, Consumer {
                    loadingState = LoadingState.FAIL
                }))
    }

    fun load(id: String) {
        if (LoadingState.LOADING == loadingState) {
            return
        }
        loadingState = LoadingState.LOADING
        addDisposable(ServerApi.obtain().actionSelectCommentByTypeIdListNew(page, pageSize, 8, id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnDispose { loadingState = LoadingState.CANCEL }
                .subscribe(Consumer {
                    page++
                    commentListData.addAll(it.list!!)
                    commentListLiveData.postValue(commentListData)
                    loadingState = LoadingState.SUCCESS
                    commentCount = it.count
                }, Consumer {
                    // page is not advanced on failure, so the next load asks for the same page
                    // again.
                    loadingState = LoadingState.FAIL
                }))
    }

    fun addComment(id: String, comment: String): Single<NewCommentBean> {
        // The Single is cold: each subscription sends another request and inserts another copy,
        // and nothing is posted or counted here.
        var ss = ServerApi.obtain().actionSaveCommentType(8, id, comment)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                // Kept at the head of the loaded list too, so the next page's emission still
                // holds it.
                .doOnSuccess { commentListData.add(0, it) }
        return ss
    }

    fun startFabulous(id: String): Completable {
        // Returned without subscribing or addDisposable, so the caller owns its lifetime; no
        // loaded comment's praise fields change here.
        return ServerApi.obtain().actionSavePraiseType(8, id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun unStartFabulous(id: String): Completable {
        return ServerApi.obtain().actionDeletePraiseType(8, id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getReportList(): Single<ArrayList<ReportListBean>> {
        return ServerApi.obtain().findTipOffList()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun postReport(commentId: String, tipType: String) {
        addDisposable(ServerApi.obtain().saveTipOffByUserForComment(commentId, tipType)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action {
                    ToastUtil.showShort("举报成功")
                }, Consumer {

                })
        )
    }

}
