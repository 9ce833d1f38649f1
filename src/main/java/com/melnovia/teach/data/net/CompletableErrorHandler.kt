/*
 * Resumes failed Completable chains: it passes the original error on unchanged and, 50 ms later on
 * the main thread, runs CompletableNetworkCheck, which toasts only when offline.
 */
package com.melnovia.teach.data.net

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

object CompletableErrorHandler : Function<Throwable, CompletableSource> {
    override fun apply(it: Throwable): Completable {
        AndroidSchedulers.mainThread().scheduleDirect(CompletableNetworkCheck, 50, TimeUnit.MILLISECONDS)
        return Completable.error(it)
    }

}
