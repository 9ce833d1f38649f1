/*
 * Loads the course plan and then, only in some cases, the user's main course, publishing each
 * result to its own LiveData and tracking progress in loadingState. refresh chains the two
 * requests; createCourse asks the server to renew the plan and then calls refresh. All
 * subscriptions go through addDisposable, and disposing one marks the state CANCEL.
 */
package com.melnovia.teach.ui.train

import android.arch.lifecycle.MutableLiveData

import com.ralledor.baselibrary.utils.ToastUtil
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.data.net.TeachException
import com.melnovia.teach.model.CourseDefaultBean
import com.melnovia.teach.model.TrainPlanCourseBean
import com.melnovia.teach.ui.BaseViewModel
import com.melnovia.teach.ui.LoadingState

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HomeTrainModel : BaseViewModel() {
    private var trainData: TrainPlanCourseBean? = null
    private var coursePlanListData: CourseDefaultBean? = null
    val coursePlanLiveData = MutableLiveData<CourseDefaultBean>()

    val trainLiveData = MutableLiveData<TrainPlanCourseBean>()
    val loadStateLiveData = MutableLiveData<LoadingState>()
    var loadingState: LoadingState = LoadingState.NOT_SET
        set(value) {
            // Posts only on a real change, so setting FAIL twice in a row emits a single FAIL.
            if (field != value) {
                field = value
                loadStateLiveData.postValue(field)
            }
        }

    fun refresh() {
        // Stops overlapping refreshes: a call made while a load is running returns without
        // starting another.
        if (LoadingState.LOADING == loadingState) return
        loadingState = LoadingState.LOADING
        addDisposable(ServerApi.obtain().getCoursePlanMessage()
            .subscribeOn(Schedulers.io())
            .doOnDispose { loadingState = LoadingState.CANCEL }
            .flatMap {
                coursePlanListData = it.copy()
                coursePlanLiveData.postValue(coursePlanListData)
                // The second request runs only when typeId is nonzero and the user is logged in;
                // typeId 0 falls through to the error branch.
                if (it.typeId != 0 && AccountManager.loggedIn) ServerApi.obtain().getMyMainCourseV2()
                    .subscribeOn(Schedulers.io())
                // No course type or not logged in: end the chain with an error
                else Single.create<TrainPlanCourseBean> { single ->
                    loadingState = LoadingState.FAIL
                    // This error reaches the subscribe error handler, which sets FAIL again; the
                    // setter ignores the repeat.
                    single.onError(TeachException(""))
                }
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loadingState = LoadingState.SUCCESS
                trainData = it.copy()
                trainLiveData.postValue(trainData)
            }, {
                loadingState = LoadingState.FAIL
            }))

    }

    fun createCourse() {
        addDisposable(ServerApi.obtain().renewalCoursePlan()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ refresh() }, { ToastUtil.showShort("生成课程计划失败") }))
    }

}
