/*
 * Resumes failed Single chains: it returns the same error unchanged and, 50 ms later on the main
 * thread, schedules NetworkCheck, which toasts only when offline.
 */
package com.melnovia.teach.data.net

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

object ResponseErrorHandler : Function<Throwable, SingleSource<out Any>> {
    override fun apply(it: Throwable): Single<Any> {
        AndroidSchedulers.mainThread().scheduleDirect(NetworkCheck, 50, TimeUnit.MILLISECONDS)
        return Single.error(it)
    }

}
