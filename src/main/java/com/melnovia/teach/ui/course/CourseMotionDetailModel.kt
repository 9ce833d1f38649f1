/*
 * Loads a course's detail and then its video plan record as one chained request, posting each
 * result to its own LiveData as it arrives. It also adds or removes the course from favourites.
 * The second request is made inside flatMap, so it starts only after the detail has arrived.
 */
package com.melnovia.teach.ui.course

import android.arch.lifecycle.MutableLiveData
import com.calvevan.corecomponent.constants.EnumType
import com.calvevan.corecomponent.model.entities.CoursesDetailBean
import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.model.VideoPlanRecordBean
import com.melnovia.teach.ui.BaseViewModel
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CourseMotionDetailModel : BaseViewModel() {
    val courseLiveData = MutableLiveData<CoursesDetailBean>()
    val videoPlanRecordBean = MutableLiveData<VideoPlanRecordBean>()
    private var courseListData: CoursesDetailBean? = null
    private var VideoPlanRecordData: VideoPlanRecordBean? = null

    fun getCourseSubDetail(courseId: String?) {
        addDisposable(
            ServerApi.obtain().getCourseSubDetail(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    courseListData = it
                    courseLiveData.postValue(courseListData)
                    // A null courseId becomes 0. A non-numeric one throws inside flatMap, and
                    // RxJava routes that to the error handler.
                    ServerApi.obtain().findVideoPlanRecordVOBy(0,courseId?.toInt()?:0)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                }
                .subscribe({ it ->
                    VideoPlanRecordData = it
                    videoPlanRecordBean.postValue(VideoPlanRecordData)
                }, {})
        )
    }
    fun follow(isFavority: Int, id: String): Completable {
        // A value of 1 takes the remove branch and any other value adds. Both calls send the ZiKe
        // type id.
        return if (isFavority == 1) { // 取消收藏
            ServerApi.obtain().removeUserFavority(
                EnumType.typeId.ZiKe.typeId.toString(),
                id
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        } else { // 添加收藏
            ServerApi.obtain().addUserFavority(
                EnumType.typeId.ZiKe.typeId.toString(),
                id
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }


}
