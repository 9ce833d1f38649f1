/*
 * Each call to getSignInHome builds a new Single for the sign-in summary that runs on the IO
 * scheduler and delivers on the main thread.
 */
package com.melnovia.teach.ui.integral

import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.model.SignInfoBean
import com.melnovia.teach.ui.BaseViewModel

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SignInModel : BaseViewModel() {

    fun getSignInHome() : Single<SignInfoBean> = ServerApi.obtain().getSignInHome()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())


}
