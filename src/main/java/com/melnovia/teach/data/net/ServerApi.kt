/*
 * Builds the Retrofit TeachService and wraps it in a ServiceMediator, which obtain returns.
 * Retrofit tries the scalars converter before Gson, and Rx calls subscribe on the io scheduler.
 * Only a weak reference is kept, so the mediator lasts only while some caller holds it.
 */
package com.melnovia.teach.data.net

import com.melnovia.teach.constant.TeachConstant
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object ServerApi {


    private val lock = Any()
    // Weakly held so the mediator can be collected and rebuilt on demand
    private var cache: WeakReference<ServiceMediator>? = null

    fun obtain(): ServiceMediator {
        // The weak reference is read once into a local, so the mediator cannot be collected
        // between the null check and the return.
        var cached = cache?.get()
        if (cached != null) {
            return cached
        }
        // Inside the lock, a new Retrofit, service and mediator are built, and the weak reference
        // is replaced.
        synchronized(lock) {
            val service = Retrofit
                    .Builder()
                    .baseUrl(TeachConstant.HTTP_SERVER)
                    .client(OkHttpClientManager.client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build()
                    .create(TeachService::class.java)
            cached = ServiceMediator(service)
            cache = WeakReference(cached)
            return cached!!
        }
    }
}
