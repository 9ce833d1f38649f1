/*
 * Shows a course-sharing screen for a ShareBean and a title passed in through start(). It shows a
 * QR code for the bean's actionUrl, either read from a cache file or generated in the background.
 * When a platform button is tapped, saveImage first asks for storage permissions. It then writes a
 * screenshot of the scroll view to a JPEG and records that path in shareBean.imageFile. Only after
 * that does ShareHelper share the bean. Every subscription is registered through addDisposable,
 * and results are handled on the main thread.
 */
package com.melnovia.teach.ui.course

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.view.View
import com.ralledor.baselibrary.utils.CustomToast
import com.ralledor.baselibrary.utils.FileUtil
import com.melnovia.teach.R
import com.melnovia.teach.app.AppApplication
import com.melnovia.teach.ui.BaseActivity
import com.melnovia.teach.utils.QRCodeUtil
import com.melnovia.teach.utils.load
import com.melnovia.teach.utils.share.ShareBean
import com.melnovia.teach.utils.share.ShareHelper
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_course_share.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.intentFor
import java.io.File
import java.io.FileOutputStream

/**
 * Describe:课程分享
 */
class ShareCourseActivity : BaseActivity(), View.OnClickListener {
    /**
     * Set from the intent in initView and mutated by saveImage. It stays null when the extra is
     * missing, and onClick then does nothing past showing courseQRLayout.
     */
    var shareBean: ShareBean?=null
    override fun getLayoutId(): Int {
        return R.layout.activity_course_share
    }

    override fun initView() {
        shareWX.setOnClickListener(this)
        shareWeChat.setOnClickListener(this)
        shareSina.setOnClickListener(this)
        shareQQ.setOnClickListener(this)
        courseClose.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        shareBean = intent.getParcelableExtra("shareBean")
        val title = intent.getStringExtra("title")
        shareCourse.text = "“$title”"
        shareContent.text = shareBean?.text
        shareBean?.let {
            // The QR file name is keyed by the bean id, so each id is generated once and later
            // openings load the cached file.
            val qrPath = FileUtil.getImageCachePath().absolutePath + File.separator + "qr_" + it.id + ".jpg"
            if (FileUtil.isFileExist(this, qrPath)) {
                shareQrCode.load(qrPath)
            } else {
                // QR generation and file writing run on the io scheduler.
                addDisposable(Schedulers.io().scheduleDirect {
                    // The QR is drawn 70dp square. If createQRImage returns false, nothing is
                    // shown and no retry happens.
                    val result = QRCodeUtil.createQRImage(it.actionUrl, dip(70), dip(70), null, qrPath)
                    if (result) {
                        sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$qrPath")))
                        // View updates must happen on the main thread, so loading is posted back
                        // there.
                        AndroidSchedulers.mainThread().scheduleDirect {
                            shareQrCode.load(qrPath)//显示二维码
                        }
                    }
                })
            }
        }
    }

    override fun onClick(v: View?) {
        // Set before the null check, so the layout becomes visible even when there is no bean to
        // share.
        courseQRLayout.visibility = View.VISIBLE
        shareBean?:return
        addDisposable(
            saveImage(shareBean!!)
                .subscribe({
                    // Each share button maps to one ShareHelper platform. Any other view closes
                    // the screen and yields null, so nothing is shared.
                    val single = when (v) {
                        shareWX -> {
                            ShareHelper.shareImage(this, ShareHelper.Platform.WX, shareBean!!)
                        }
                        shareWeChat -> {
                            ShareHelper.shareImage(this, ShareHelper.Platform.WX_CIRCLE, shareBean!!)
                        }
                        shareSina -> {
                            ShareHelper.shareImage(this, ShareHelper.Platform.WB, shareBean!!)
                        }
                        shareQQ -> {
                            ShareHelper.shareImage(this, ShareHelper.Platform.QQ, shareBean!!)
                        }
                        else -> {
                            finish()
                            null
                        }
                    }
                    single?.let {
                        addDisposable(
                            it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    // A successful share toasts and closes the screen. A failed
                                    // share shows its message and keeps the screen open.
                                    CustomToast.showShortCenter("分享成功")
                                    finish()
                                }, {
                                    it.message?.let { it1 -> CustomToast.showShortCenter(it1) }
                                }))
                    }
                }
            ,{
                // Reached when permissions are refused or the screenshot could not be written.
                it.message?.let { it1 -> CustomToast.showShortCenter(it1) }
            }))
    }

    /**
     * 截取scrollview的屏幕
     */
    fun getBitmapByView(filePath: String): Boolean {
        // The height is summed over all children so the bitmap covers the whole scroll content,
        // not just the visible part. For example, children of 800 and 400 px give a 1200 px
        // bitmap.
        var h = 0
        var bitmap: Bitmap? = null
        for (i in 0 until scroll.childCount) {
            h += scroll.getChildAt(i).height;
        }
        // RGB_565 has no alpha channel, which suits a JPEG.
        bitmap = Bitmap.createBitmap(scroll.width, h, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        scroll.draw(canvas)
        // use closes the stream. The result is false when compress fails or when the bitmap is
        // null.
        return FileOutputStream(filePath).use { bitmap?.compress(Bitmap.CompressFormat.JPEG, 70, it) } ?: false
    }

    /**
     * 保存截图
     */
    fun saveImage(bean: ShareBean?):Single<Boolean> {
        // Emits true once the screenshot file exists at the DCIM/Camera path for this bean id.
        return Single.create<Boolean> { e ->
            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    //保存图片到本地
                    val sdDirPathX = Environment.getExternalStorageDirectory().absolutePath + "/DCIM/Camera/" + "share_course_" + bean?.id+".jpg"
                    // A screenshot already saved for this id completes at once, so the view is
                    // drawn and written only once per id; imageFile is still set on this path.
                    if (isFileExists(sdDirPathX)) {
                        shareBean?.imageFile = sdDirPathX
                        e.onSuccess(true)
                        return@subscribe
                    }
                    // Drawing the view needs the main thread, which the observeOn above provides.
                    if (getBitmapByView(sdDirPathX)) {
                        shareBean?.imageFile = sdDirPathX
                        // Success is signalled only after the media scanner reports a path, so the
                        // image is indexed before sharing starts.
                        MediaScannerConnection.scanFile(AppApplication.sInstance, arrayOf(File(sdDirPathX).absolutePath), null) { path, uri ->
                            if (path != null){
                                e.onSuccess(true)
                            }
                        }
                    } else {
                        // The user gets a toast here, and the error also reaches onClick's error
                        // handler.
                        CustomToast.showShortCenter("保存图片失败")
                        e.onError(Exception("保存失败"))
                    }
                }, { e.onError(it) })
        }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())

    }

    /**
     * 检查文件是否存在
     */
    fun isFileExists(filePath: String): Boolean {
        // An empty path counts as missing.
        if (TextUtils.isEmpty(filePath)) return false
        val file = File(filePath)
        return file.exists()
    }

    companion object {
        /**
         * Packs the extras under the same keys that initView reads back.
         */
        fun start(context: Context, title: String, shareBean: ShareBean?) {
            context.startActivity(context.intentFor<ShareCourseActivity>().apply {
                putExtra("shareBean", shareBean)
                putExtra("title", title)
            })
        }
    }
}
