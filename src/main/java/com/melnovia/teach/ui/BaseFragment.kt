/*
 * Base fragment that inflates a layout by id, tracks lifecycle flags and runs a one-time lazy load
 * once the view exists and the fragment has been marked visible. The lazy load fires from
 * whichever of onViewCreated or setUserVisibleHint(true) comes second, and isFirst keeps it to one
 * run. Rx subscriptions added through addDisposable and the loading dialog are released in
 * onDestroy, while onResume and onPause report the class's simple name to StatsHelper.
 */
package com.melnovia.teach.ui

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import com.bumptech.glide.Glide
import com.melnovia.teach.utils.stats.StatsHelper
import com.melnovia.teach.view.LoadingDialog

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseFragment : Fragment() {

    var loadingDialog: LoadingDialog? = null

    var sourceName: String? = null
    var pageName: String? = null

    protected var rootView: View? = null

    private var isPaused: Boolean = false

    private var isStarted: Boolean = false

    private var fragmentCompositeDisposable: CompositeDisposable? = null

    var isFirst = true

    private var hasVisible = false

    private var hasPrepare = false

    /**
     * Throws instead of returning null when the host is missing or is not a BaseActivity, and
     * showLoading depends on this.
     */
    val baseActivity: BaseActivity
        get() {
            return activity as? BaseActivity
                    ?: throw IllegalStateException("Fragment $this not attached to an activity.")
        }

    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView()")

    /**
     * True only between onStart and onStop, while resumed, not paused and not hidden.
     */
    val isVisibleToUser: Boolean
        get() = isAdded && isStarted && isResumed && !isPaused && !isHidden

    abstract fun getLayoutId(): Int

    abstract fun initView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A layout id of 0 or below skips inflation, so rootView stays null or keeps a view from
        // an earlier onCreateView.
        if (getLayoutId() > 0) {
            // Inflated with no parent, so the container's layout params are not applied to the
            // root.
            rootView = layoutInflater.inflate(getLayoutId(), null)
        }
        return rootView
    }

    override fun onStart() {
        super.onStart()
        isStarted = true
    }

    override fun onStop() {
        super.onStop()
        isStarted = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lazy load runs here only if setUserVisibleHint(true) already came before the view
        // existed, and then it runs before initView; otherwise onVisibleToUser handles it later.
        hasPrepare = true
        if(hasVisible && isFirst){
            onLazyLoad()
            isFirst = false
        }
        initView()
    }

    fun addDisposable(disposable: Disposable?) {
        disposable ?: return
        // A disposed composite would dispose anything added to it at once, so a fresh one is
        // created after disposal.
        if (null == fragmentCompositeDisposable || fragmentCompositeDisposable?.isDisposed == true) {
            fragmentCompositeDisposable = CompositeDisposable()
        }
        fragmentCompositeDisposable?.add(disposable)
    }

    open fun onBackPressed() {
        hideKeyboard()
    }

    /**
     * 隐藏虚拟键盘
     */
    fun hideKeyboard() {
        val context = context ?: return
        val view = view ?: return
        // Posted to the view's queue so hiding runs after pending UI work; the window token is
        // read again inside because the view may be gone by then.
        view.post {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return@post
            imm.hideSoftInputFromWindow(this@BaseFragment.view?.windowToken, 0)
        }
    }

    fun showLoading() {
        // A dialog that exists but is no longer showing is replaced by a new one rather than shown
        // again.
        if (null == loadingDialog || loadingDialog?.isShowing == false) {
            loadingDialog = LoadingDialog(baseActivity)
            loadingDialog?.show()
        }
    }

    fun hideLoading() {
        if (null != loadingDialog) {
            if (loadingDialog?.isShowing == true) {
                loadingDialog?.dismiss()
            }
            // Cleared even when not showing, so the next showLoading builds a new dialog.
            loadingDialog = null
        }
    }

    override fun onDestroy() {
        if (null != fragmentCompositeDisposable) {
            fragmentCompositeDisposable?.dispose()
            fragmentCompositeDisposable = null
        }
        hideLoading()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reset so a later visibility hint cannot lazy-load without a view; isFirst is not reset,
        // so a recreated view does not load again.
        hasPrepare = false
        val context = context ?: return
        Glide.get(context).clearMemory()//清理内存缓存
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        StatsHelper.onResume(context, javaClass.simpleName)
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
        StatsHelper.onPause(context, javaClass.simpleName)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Keeps the latest hint, so a false hint stops onViewCreated from starting the lazy load.
        hasVisible = isVisibleToUser
        if(isVisibleToUser) {
            onVisibleToUser()
        }
    }

    /**
     * The default only hides the loading dialog; subclasses override it to load their data.
     */
    open fun onLazyLoad() {
        hideLoading()
    }

    /**
     * fragment 可见的时候
     */
    open fun onVisibleToUser(){
        // hasPrepare makes an early hint wait for onViewCreated.
        if(hasPrepare && hasVisible && isFirst){
            onLazyLoad()
            isFirst = false
        }
    }
}
