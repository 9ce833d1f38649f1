/*
 * Dialog base class that ties RxJava subscriptions and an optional loading dialog to its own
 * lifetime. Callers register Disposables with addDisposable, and dismiss disposes them all and
 * hides the loading dialog before closing.
 */
package com.melnovia.teach.view

import android.content.Context
import android.support.v7.app.AppCompatDialog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseDialog(context: Context, theme: Int) : AppCompatDialog(context, theme) {
    var loadingDialog: LoadingDialog? = null


    private var dialogCompositeDisposable: CompositeDisposable? = null

    fun addDisposable(disposable: Disposable?) {
        if (disposable == null) {
            return
        }
        // True when no container exists yet or dismiss disposed the old one. Adds made after a
        // dismiss therefore go into a fresh container instead of being disposed at once by a
        // disposed CompositeDisposable.
        if (dialogCompositeDisposable?.isDisposed != false) {
            dialogCompositeDisposable = CompositeDisposable()
        }
        dialogCompositeDisposable?.add(disposable)
    }


    override fun dismiss() {
        dialogCompositeDisposable?.apply {
            dispose()
            dialogCompositeDisposable = null
        }
        hideLoading()
        super.dismiss()
    }

    fun showLoading() {
        // Creates a new loading dialog only when none is showing, so repeated calls do not stack
        // dialogs.
        if (loadingDialog == null || !loadingDialog!!.isShowing) {
            loadingDialog = LoadingDialog(context)
            loadingDialog?.show()
        }
    }

    fun showLoading(title: String) {
        if (loadingDialog == null || !loadingDialog!!.isShowing) {
            loadingDialog = LoadingDialog(context)
            loadingDialog?.titleCon = title
            loadingDialog?.show()
        }
    }

    fun hideLoading() {
        loadingDialog?.apply {
            if (isShowing) {
                dismiss()
            }
            loadingDialog = null
        }
    }
}
