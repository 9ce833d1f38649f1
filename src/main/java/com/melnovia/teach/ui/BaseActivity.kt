/*
 * Base activity that makes the status bar transparent, lets the window draw into the display
 * cutout, inflates the subclass layout and then calls initView. It also gives subclasses shared
 * helpers. Network status from a LiveData triggers netReConnected. Rx disposables are collected
 * and disposed in onDestroy, and a single loading dialog is shown or hidden. requestPermissions
 * turns the platform permission callback into a Single through a stored emitter that
 * onRequestPermissionsResult completes, so only one request may be pending. Picker results in
 * onActivityResult are split into videos, which get a thumbnail file, and other media, then passed
 * to onSelectResult.
 */
package com.melnovia.teach.ui

import android.app.Activity
import android.arch.lifecycle.Observer
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager
import com.ralledor.baselibrary.utils.FileUtil
import com.ralledor.baselibrary.utils.ToastUtil
import com.ralledor.opensourcelibrary.pojo.LocalMedia
import com.ralledor.opensourcelibrary.sdk.media.PhotosAlbumHelper
import com.calvevan.corecomponent.widget.dialog.DialogFactory
import com.umeng.socialize.UMShareAPI
import com.melnovia.teach.utils.NetworkStatusReceiver
import com.melnovia.teach.utils.StatusBarUtil
import com.melnovia.teach.utils.stats.StatsHelper
import com.melnovia.teach.view.LoadingDialog
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import android.content.Intent

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Created lazily by addDisposable; disposed and cleared in onDestroy.
     */
    private var activityCompositeDisposable: CompositeDisposable? = null
    var loadingDialog: LoadingDialog? = null
    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mDialogFactory: DialogFactory

    var sourceName: String? = null
    var pageName: String? = null

    /**
     * Runs on the main thread whenever the observed status is WIFI or MOBILE, including the
     * current value delivered when the activity first starts; the default does nothing.
     */
    protected open fun netReConnected() {}


    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarUtil.setStatusBarFullTransparent(this)
        // These run before super.onCreate, and the light-mode return value goes into the companion
        // field result, which every instance overwrites.
        result = StatusBarUtil.StatusBarLightMode(this)
        super.onCreate(savedInstanceState)
        // On Android P and later, changing the attributes object has no effect until it is written
        // back to the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window?.attributes
            lp?.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window?.attributes = lp
        }

        // Created before the layout and initView so subclasses can use it from initView.
        mDialogFactory = DialogFactory(supportFragmentManager)
        initReceiver()
        // A layout id of zero or less skips setContentView, so the subclass must set its own
        // content.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId())
        }
        initView()
    }

    private fun initReceiver() {
        // The observer is bound to this activity's lifecycle, so it needs no manual removal; any
        // other status is ignored.
        NetworkStatusReceiver.statusLiveData.observe(this, Observer {
            when(it) {
                NetworkStatusReceiver.Status.WIFI, NetworkStatusReceiver.Status.MOBILE -> netReConnected()
                else -> {}
            }
        })
    }

    abstract fun getLayoutId(): Int

    abstract fun initView()

    fun addDisposable(disposable: Disposable?) {
        if (disposable != null) {
            // A missing or already disposed container is replaced, since RxJava disposes anything
            // added to a disposed CompositeDisposable at once; null disposables are ignored.
            if (activityCompositeDisposable == null || (activityCompositeDisposable != null && activityCompositeDisposable!!.isDisposed)) {
                activityCompositeDisposable = CompositeDisposable()
            }
            activityCompositeDisposable?.add(disposable)
        }
    }

    fun showLoading() {
        // A new dialog is built only when none is showing, so calls made while one is visible do
        // nothing.
        if (loadingDialog == null || (loadingDialog != null && !loadingDialog!!.isShowing)) {
            loadingDialog = LoadingDialog(this)
            loadingDialog?.show()
        }
    }

    fun showLoading(content: String) {
        // Same rule; a call made while a dialog is showing leaves its title unchanged.
        if (loadingDialog == null || (loadingDialog != null && !loadingDialog!!.isShowing)) {
            loadingDialog = LoadingDialog(this)
            loadingDialog?.updateTitle(content)
            loadingDialog?.show()
        }
    }

    fun hideLoading() {
        // Dismisses only if showing but always drops the reference, so the next showLoading builds
        // a fresh dialog.
        loadingDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
            loadingDialog = null
        }
    }

    override fun onDestroy() {
        if (activityCompositeDisposable != null) {
            activityCompositeDisposable!!.dispose()
            activityCompositeDisposable = null
        }
        hideLoading()
        super.onDestroy()
    }

    /**
     * 是否正在请求权限
     */
    private var permissionRequesting = false
    /**
     * requestPermissions的single的emitter
     */
    private var permissionSingleEmitter: SingleEmitter<IntArray>? = null
    /**
     * 请求权限
     * @param permissions 权限组
     * @return 返回权限结果的Single
     */
    fun requestPermissions(permissions: Array<String>): Single<IntArray> {
        // A second call before the first result arrives returns a Single that fails at once with
        // "requesting".
        if (permissionRequesting) {
            return Single.error(Exception("requesting"))
        }
        permissionRequesting = true
        // The code is incremented first, so the first request uses 2. The request is sent now, but
        // the emitter is stored only on subscription, so the caller must subscribe to receive the
        // result.
        ActivityCompat.requestPermissions(this, permissions, ++requestPermission)
        val single = Single.create<IntArray> { e ->
            permissionSingleEmitter = e
        }
        return single.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose {
                    permissionRequesting = false
                    permissionSingleEmitter = null
                }
    }

    /**
     * 当前请求权限的requestCode
     */
    private var requestPermission = REQUEST_PERMISSIONS_FIRST

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == requestPermission) {
            // The flag and emitter are cleared before onSuccess, so a new request started inside
            // the subscriber keeps its own emitter.
            permissionRequesting = false
            val emitter = permissionSingleEmitter
            if (emitter != null) {
                permissionSingleEmitter = null
                emitter.onSuccess(grantResults)
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        var result = 0
        /**
         * 请求权限的起始requestCode
         */
        const val REQUEST_PERMISSIONS_FIRST = 1
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result reaches UMShareAPI, whatever its result code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        when {
            resultCode != Activity.RESULT_OK -> return
        }

        /**
         * 图片、视频选择结果回调
         */
        when (requestCode) {
            188 -> {
                // Only this request code is handled; a null picker result returns without calling
                // onSelectResult.
                val selectList: List<LocalMedia> = PhotosAlbumHelper.obtainResult(data) ?: return
                val medias: ArrayList<LocalMedia> = ArrayList()
                val imgMedias: ArrayList<LocalMedia> = ArrayList()
                for (media in selectList) {
                    // Videos go to the second list with thumbImagePath set, and the rest go to the
                    // first; two photos and one video give sizes 2 and 1.
                    if (media.isVideoType()) {
                        val videoPath = media.path
                        val thumbImagePath = createThumbImage(videoPath)
                        // One failed thumbnail drops the whole selection.
                        if ("" == thumbImagePath || null == thumbImagePath) {
                            return
                        }
                        media.thumbImagePath = thumbImagePath
                        imgMedias.add(media)
                    } else {
                        medias.add(media)
                    }
                }
                // 回调结果
                onSelectResult(medias, imgMedias)
            }
            else -> {
            }
        }
    }

    /**
     * 生成视频缩略图并保存，返回图片路径，失败返回null
     */
    private fun createThumbImage(videoPath: String): String? {
        // The trailing separator lets the file name be appended directly; the folder is created on
        // demand.
        val path: String = FileUtil.getImageCachePath().toString() + File.separator + "record" + File.separator
        val pathDir = File(path)
        if (!pathDir.exists()) {
            pathDir.mkdirs()
        }
        val timeStamp: String = System.currentTimeMillis().toString()

        // A null bitmap makes compress throw inside the try, which ends in the toast and a null
        // return.
        val bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND)

        // 通过FileOutputStream来将bitmap压缩后保存到file中
        val imgPath = path + "thumb_" + timeStamp + ".png"
        val file = File(imgPath)
        try {
            file.createNewFile()
            // use closes the stream even if compress throws; PNG ignores the quality of 100.
            FileOutputStream(file).use { fileOutputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                fileOutputStream.flush()
            }
            bitmap.recycle()
            return file.absolutePath
        } catch (e: Exception) {
            ToastUtil.showShort("该视频有问题！请重选！")
            e.printStackTrace()
        }
        return null
    }

    /**
     * 选图选视频回调方法
     */
    open fun onSelectResult(imagePath: ArrayList<LocalMedia>, localMedia: ArrayList<LocalMedia>) {

    }

    override fun onResume() {
        // The runtime subclass name is reported, so each screen is tracked separately, before
        // super in both onResume and onPause.
        val clzName: String = javaClass.simpleName
        StatsHelper.onResume(this, clzName)
        super.onResume()
    }

    override fun onPause() {
        val clzName: String = javaClass.simpleName
        StatsHelper.onPause(this, clzName)
        super.onPause()
    }
}
