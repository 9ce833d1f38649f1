/*
 * Fetches course package details and toggles a course package's favorite state through ServerApi.
 * Network work runs on the io scheduler and results are delivered on the main thread.
 * getCourseData registers its subscription with addDisposable and pushes each result to
 * courseLiveData for observers, keeping a copy in courseListData. follow only builds a
 * Completable, and the caller must subscribe to it for the request to run.
 */
package com.melnovia.teach.ui.course

import android.arch.lifecycle.MutableLiveData
import com.calvevan.corecomponent.constants.EnumType
import com.calvevan.corecomponent.model.entities.CoursesDetailBean
import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.ui.BaseViewModel
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class CourseDataModel : BaseViewModel() {
    val courseLiveData = MutableLiveData<CoursesDetailBean>()
    private var courseListData: CoursesDetailBean? = null

    fun getCourseData(id: String) {
        addDisposable(ServerApi.obtain()
                .coursePkgetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { courseDetailBean ->
                    courseListData = courseDetailBean
                    // This posts the same object that was just stored in courseListData. The error
                    // consumer is empty, so a failed request leaves courseLiveData unchanged.
                    courseLiveData.postValue(courseListData)
                }, Consumer { }))
    }

    fun follow(isFavority: Int, id: String): Completable {
        // A value of 1 means the package is already a favorite, so the call removes it. Any other
        // value adds it. Both calls pass the KeBao type id as a string.
        return if (isFavority == 1)
            ServerApi.obtain().removeUserFavority(EnumType.typeId.KeBao.typeId.toString(), id)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        else
            ServerApi.obtain().addUserFavority(EnumType.typeId.KeBao.typeId.toString(), id)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
