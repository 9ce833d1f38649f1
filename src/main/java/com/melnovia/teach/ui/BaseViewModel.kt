/*
 * Base ViewModel that collects Rx subscriptions in a lazily created CompositeDisposable and
 * disposes them when the ViewModel is cleared.
 */
package com.melnovia.teach.ui

import android.arch.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseViewModel : ViewModel() {

    private var compositeDisposable: CompositeDisposable? = null

    fun addDisposable(disposable: Disposable?) {
        disposable ?: return
        // Recreated after disposal because a disposed composite would dispose new additions
        // immediately.
        if (null == compositeDisposable || compositeDisposable?.isDisposed == true) {
            compositeDisposable = CompositeDisposable()
        }
        compositeDisposable?.add(disposable)
    }

    override fun onCleared() {
        if (null != compositeDisposable) {
            compositeDisposable?.dispose()
            compositeDisposable = null
        }
        super.onCleared()
    }

    /**
     * Empty by default and not called from onCleared.
     */
    open fun clearData() {

    }

}
