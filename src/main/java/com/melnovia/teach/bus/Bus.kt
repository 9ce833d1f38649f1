/*
 * A process-wide event bus. post() pushes any object into one serialized subject, and
 * onMainThread() gives back only the events of a given class, delivered on the main thread.
 */
package com.melnovia.teach.bus

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

object Bus {
    /**
     * Being a PublishSubject, subscribers receive only events posted after they subscribe.
     */
    private val subject = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) = subject.onNext(event)

    fun <T> onMainThread(type: Class<T>): Observable<T> = subject.ofType(type).observeOn(AndroidSchedulers.mainThread())
}
