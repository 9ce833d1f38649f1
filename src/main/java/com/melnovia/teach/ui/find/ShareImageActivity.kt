/*
 * Builds a long share poster from the ShareImageBean and ShareBean passed in the intent and opens
 * a ShareDialog over it as soon as the views are filled. initView fills either an HTML body in a
 * WebView or a native course section (initTv), then loads or generates a cached QR code for the
 * share's actionUrl. Any dialog choice other than id 0 first runs saveImage, which requests
 * storage permissions, renders the scroll view to a JPEG through getBitmapByView and stores that
 * path in share.imageFile. Only after that does the listener hand share to ShareHelper for the
 * chosen platform, so the image file exists before sharing starts.
 */
package com.melnovia.teach.ui.find

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ralledor.baselibrary.utils.CustomToast
import com.ralledor.baselibrary.utils.FileUtil
import com.ralledor.baselibrary.utils.ToastUtil
import com.ralledor.baselibrary.utils.Utils
import com.calvevan.corecomponent.model.entities.CoursesDetailBean
import com.calvevan.usermodule.ui.course.SpaceItemDecoration
import com.calvevan.usermodule.ui.coursedetail.equipmentlist.CourseEquipmentListAdapter
import com.melnovia.teach.R
import com.melnovia.teach.app.AppApplication
import com.melnovia.teach.model.ShareImageBean
import com.melnovia.teach.ui.BaseActivity
import com.melnovia.teach.utils.QRCodeUtil
import com.melnovia.teach.utils.load
import com.melnovia.teach.utils.share.ShareBean
import com.melnovia.teach.utils.share.ShareDialog
import com.melnovia.teach.utils.share.ShareHelper
import com.melnovia.teach.utils.share.ShareViewHolder

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream

import org.jetbrains.anko.dip
import org.jetbrains.anko.internals.AnkoInternals

class ShareImageActivity : BaseActivity() {

    /**
     * Every read in this class is null-safe, so a missing or wrong-typed extra hides the optional
     * header, title, subtitle and read-count views instead of failing.
     */
    var bean: ShareImageBean? = null
    /**
     * saveImage writes the saved JPEG path into imageFile, and the same object is then passed to
     * ShareHelper.share.
     */
    var share: ShareBean? = null
    /**
     * Assigned near the end of initView and dismissed in onStop.
     */
    lateinit var shareDialog: ShareDialog

    companion object {
        /**
         * The extra keys "bean" and "share" must match the keys initView reads: bean as a
         * Serializable, share as a Parcelable.
         */
        fun start(context: Context, bean: ShareImageBean?, share: ShareBean?) {
            val intent = AnkoInternals.createIntent(context, ShareImageActivity::class.java, arrayOf())
            intent.putExtra("bean", bean)
            intent.putExtra("share", share)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_share_image
    }

    override fun initView() {
        // The is-check turns an extra of another type into null rather than throwing a cast
        // exception.
        val tmpBean = intent.getSerializableExtra("bean")
        bean = if (tmpBean is ShareImageBean) tmpBean
        else null

        share = intent.getParcelableExtra<ShareBean>("share")
        val params = findViewById<CardView>(R.id.shareCard).layoutParams as ConstraintLayout.LayoutParams

        // Without a header image the card sits flush with zero margins; with one it gets 15dp side
        // margins and a 160dp top margin, placing it below the header area.
        if (TextUtils.isEmpty(bean?.headBg)) {
            findViewById<ImageView>(R.id.shareImgHead).visibility = View.GONE
            params.leftMargin = 0
            params.rightMargin = 0
            params.topMargin = 0
        } else {
            findViewById<ImageView>(R.id.shareImgHead).visibility = View.VISIBLE
            params.leftMargin = dip(15)
            params.rightMargin = dip(15)
            params.topMargin = dip(160)
        }
        findViewById<CardView>(R.id.shareCard).layoutParams = params

        if (TextUtils.isEmpty(bean?.subtitle)) {
            findViewById<TextView>(R.id.shareSubmit).visibility = View.GONE
        }


        if (TextUtils.isEmpty(bean?.title)) {
            findViewById<TextView>(R.id.shareTitle).visibility = View.GONE
        }

        if (TextUtils.isEmpty(bean?.browse) && bean?.shareNumber ?: -1 < 0) {
            findViewById<TextView>(R.id.shareReadCount).visibility = View.GONE
        }

        findViewById<TextView>(R.id.shareSubmit).text = bean?.subtitle
        findViewById<TextView>(R.id.shareTitle).text = bean?.title
        // The count is formatted from browse and shareNumber.toString(), so a null shareNumber is
        // shown as the text "null".
        findViewById<TextView>(R.id.shareReadCount).text = resources.getString(R.string.share_img_read, bean?.browse, bean?.shareNumber.toString())
        // Course details replace the HTML body: only one of the WebView and the shareTv block is
        // visible.
        if(bean?.coursesDetailBean!=null){
            findViewById<WebView>(R.id.shareContent).visibility=View.GONE
            findViewById<LinearLayout>(R.id.shareTv).visibility=View.VISIBLE
            initTv(bean?.coursesDetailBean)
        }else{
            findViewById<WebView>(R.id.shareContent).visibility=View.VISIBLE
            findViewById<LinearLayout>(R.id.shareTv).visibility=View.GONE
            findViewById<WebView>(R.id.shareContent).setBackgroundColor(ContextCompat.getColor(this,R.color.color_FFFBF2))
            // Setting the drawable's alpha to 0 makes the WebView background fully transparent.
            findViewById<WebView>(R.id.shareContent).background?.alpha=0
            // The content is loaded as UTF-8 HTML with a null base URL.
            findViewById<WebView>(R.id.shareContent).loadDataWithBaseURL(null, bean?.content, "text/html", "UTF-8", null)
        }

        // The QR file name is keyed by bean id, for example qr_42.jpg; with a null bean the name
        // becomes qr_null.jpg, because string concatenation writes null as "null".
        val savePathName = FileUtil.getImageCachePath().absolutePath +
                File.separator + "qr_" + bean?.id + ".jpg"

        // An existing file is reused, so a QR image is generated at most once per id while the
        // cache file remains.
        if (FileUtil.isFileExist(this, savePathName)) {
            findViewById<ImageView>(R.id.shareQrCode).load(savePathName)
        } else {
            // Generation runs on the io scheduler, and the task is registered with addDisposable.
            addDisposable(Schedulers.io().scheduleDirect {
                if (QRCodeUtil.createQRImage(
                                share?.actionUrl, dip(70), dip(70), null,
                                savePathName
                        )
                ) {
                    // Notifies the media scanner of the newly written QR file.
                    this.sendBroadcast(
                            Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.parse("file://$savePathName")
                            )
                    )
                    // The ImageView is updated on the main thread because views must be touched on
                    // the UI thread.
                    AndroidSchedulers.mainThread().scheduleDirect {
                        findViewById<ImageView>(R.id.shareQrCode).load(
                                savePathName
                        )
                    }
                }
            })
        }


        shareDialog = ShareDialog(this@ShareImageActivity, ShareDialog.ShareType.SAVE_IMG, false)
        shareDialog.shareViewHolder.listener = object : ShareViewHolder.Listener {
            override fun onItemClick(view: View, position: Int, id: Int) {
                // Id 0 closes the screen without saving anything.
                if (id != 0) {
                    // Every other id saves the poster first, so share.imageFile is set before any
                    // platform share runs.
                    addDisposable(
                            saveImage(bean)
                                    .subscribe({
                                        // Ids 1001 to 1004 pick a platform; 1006 only confirms the
                                        // save; any other id yields null and just finishes.
                                        val single = when (id) {
                                            1001 -> ShareHelper.share(this@ShareImageActivity, ShareHelper.Platform.WX, share!!)
                                            1002 -> ShareHelper.share(this@ShareImageActivity, ShareHelper.Platform.WX_CIRCLE, share!!)
                                            1003 -> ShareHelper.share(this@ShareImageActivity, ShareHelper.Platform.WB, share!!)
                                            1004 -> ShareHelper.share(this@ShareImageActivity, ShareHelper.Platform.QQ, share!!)
                                            1006 -> {
                                                CustomToast.showShortCenter("保存成功")
                                                null
                                            }
                                            else -> null
                                        }

                                        // When a share Single exists, the dialog is dismissed and
                                        // the share runs on io. The activity finishes on both
                                        // success and error, toasting the result or the error
                                        // message.
                                        if (single != null) {
                                            shareDialog.dismiss()
                                            addDisposable(
                                                    single.subscribeOn(Schedulers.io())
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(
                                                                    {
                                                                        finish()
                                                                        ToastUtil.showShort(it.toString())
                                                                    },
                                                                    {
                                                                        finish()
                                                                        ToastUtil.showShort(it.message)
                                                                    }
                                                            )
                                            )
                                        } else {
                                            finish()
                                        }
                                    }, {
                                        // A failed save leaves the activity and dialog open and
                                        // shows the error.
                                        ToastUtil.showLong(it.message)
                                    })
                    )
                } else {
                    finish()
                }
            }
        }
        shareDialog.show()
    }

    /**
     * Permissions are requested on the main thread. Once they are granted, the poster is drawn and
     * written, and success is emitted from the media scan callback. Errors come from a denied
     * permission or a failed write, and results are delivered on the main thread.
     */
    fun saveImage(bean: ShareImageBean?): Single<Boolean> {
        return Single.create<Boolean> { sing ->
            this.requestPermissions(arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            )).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // 图片保存到本地和系统相册 DCIM/Camera 目录
                        val savePath = Environment.getExternalStorageDirectory().absolutePath +
                                "/DCIM/Camera/" + "share_img_" + bean?.id + "_" + System.currentTimeMillis() +
                                ".jpg"
                        // The file name includes the bean id and the current time in milliseconds,
                        // so repeated saves never overwrite each other.
                        if (getBitmapByView(savePath!!)) {

                            // Recording the path here lets ShareHelper share the saved file.
                            share?.imageFile = savePath

                            // Scanning makes the JPEG appear in the gallery; the Single succeeds
                            // only when the callback reports a non-null path.
                            MediaScannerConnection.scanFile(
                                    AppApplication.sInstance,
                                    arrayOf(File(savePath).absolutePath),
                                    null
                            ) { path, _ ->
                                if (path != null)
                                    sing.onSuccess(true)
                            }
                        } else {
                            // A failed render or compress shows a toast and fails the Single,
                            // which sends the listener to its error branch.
                            CustomToast.showShortCenter("保存图片失败")
                            sing.onError(Exception("保存失败"))
                        }
                    }, {
                        // A permission failure is forwarded as the Single's error.
                        sing.onError(it)
                    })
        }.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * An empty path returns false without touching the filesystem.
     */
    fun isFileExists(filePath: String): Boolean {
        return if (TextUtils.isEmpty(filePath)) {
            false
        } else {
            File(filePath).exists()
        }
    }

    override fun onStop() {
        super.onStop()
        // Dismisses the dialog whenever the screen stops.
        shareDialog.dismiss()
    }

    // 长截屏
    fun getBitmapByView(filePath: String): Boolean {
        // Sums the heights of the scroll view's children and paints each one with the poster
        // color, because RGB_565 has no alpha and transparent areas would otherwise render black.
        // For example, children of 800px and 400px give h = 1200.
        val h = (0 until findViewById<NestedScrollView>(R.id.scroll).childCount).fold(0) { h, index ->
            findViewById<NestedScrollView>(R.id.scroll).getChildAt(index)
                    .setBackgroundColor(ContextCompat.getColor(this, R.color.color_FFFBF2))
            h + findViewById<NestedScrollView>(R.id.scroll).getChildAt(index).height
        }
        // The bitmap uses the scroll view's width and cuts 150dp off the bottom. At density 2, h =
        // 1200 gives 1200 − 300 = 900px. Content no taller than 150dp gives a height of zero or
        // less, which createBitmap rejects.
        val bitmap = Bitmap.createBitmap(
                findViewById<NestedScrollView>(R.id.scroll).width,
                h - dip(150),
                Bitmap.Config.RGB_565
        )
        (Canvas(bitmap)).apply {
            // Drawing the whole scroll view onto the canvas captures content beyond the visible
            // screen, up to the bitmap's height.
            findViewById<NestedScrollView>(R.id.scroll).draw(this)
        }
        // Writes JPEG at quality 70; use closes the stream, and the method returns compress's
        // result, or false if that is null.
        return FileOutputStream(filePath).use {
            bitmap?.compress(
                    Bitmap.CompressFormat.JPEG, 70,
                    it
            )
        } ?: false
    }
    /**
     * Fills the native course section, showing "无" for empty training purposes or tips.
     */
    private fun initTv(coursesDetailBean: CoursesDetailBean?) {
        coursesDetailBean?.run {
            findViewById<TextView>(R.id.tv_courseInstro).text=description
            //X-X个月
            var layText= "${lowerMonth}-${upperMonth}"
            // Lower 3 and upper 6 give "3-6个月"; equal bounds such as 4 and 4 give "4个月".
            if(lowerMonth==upperMonth){
                layText= "$lowerMonth"
            }
            findViewById<TextView>(R.id.tv_age).text=layText+"个月"
            findViewById<TextView>(R.id.tv_courseType).text =categoryTitle

            //器材
            val equipmentList = instrumentDetailList
            // A null or empty equipment list shows the placeholder text instead of the horizontal
            // list.
            if (equipmentList.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_no_qicai).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rc_qicai).visibility = View.GONE
            } else {
                val gridRecyclerView=findViewById<RecyclerView>(R.id.rc_qicai)
                gridRecyclerView.layoutManager = LinearLayoutManager(this@ShareImageActivity, LinearLayoutManager.HORIZONTAL, false)
                gridRecyclerView.isFocusableInTouchMode = false
                // Each call adds another decoration, so this relies on initTv running once per
                // view.
                gridRecyclerView.addItemDecoration(SpaceItemDecoration(dp = 8))

                val courseEquipmentListAdapter = CourseEquipmentListAdapter(this@ShareImageActivity, 1)
                findViewById<TextView>(R.id.tv_no_qicai).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rc_qicai).visibility = View.VISIBLE
                courseEquipmentListAdapter.setData(equipmentList)
                findViewById<RecyclerView>(R.id.rc_qicai).adapter = courseEquipmentListAdapter
            }

            //训练目的
            val xunLianMuDiArr = trainingPurpose.split("\r\n".toRegex()).dropLastWhile { it.isEmpty() }
            // Splitting on CRLF and dropping trailing empty entries turns "a\r\nb\r\n" into
            // ["a","b"]. An empty string leaves an empty list, so the loop still runs once to show
            // the placeholder row.
            val xunLianMuDisize = if (xunLianMuDiArr.isNullOrEmpty()) 1 else xunLianMuDiArr.size
            for (index in 0 until xunLianMuDisize) {
                // Inflated without a parent, so the layout's root params are not applied before
                // the row is appended.
                val itemView = LayoutInflater.from(Utils.getContext()).inflate(R.layout.item_point_textview, null)
                itemView.findViewById<TextView>(R.id.tv_point).setTextColor(Utils.getContext().resources.getColor(R.color.color_333333))
                itemView.findViewById<TextView>(R.id.tv_point_textview).setTextColor(Utils.getContext().resources.getColor(R.color.color_4a4a4a))
                // Only an empty list reaches this branch, and then only at index 0.
                if (index == 0 && xunLianMuDiArr.isNullOrEmpty()) {
                    itemView.findViewById<TextView>(R.id.tv_point_textview).text = "无"
                } else {
                    itemView.findViewById<TextView>(R.id.tv_point_textview).text = xunLianMuDiArr[index]
                }
                // Rows are appended and never cleared, so a second call would duplicate them.
                findViewById<LinearLayout>(R.id.ll_xunlian_parent).addView(itemView)
            }
            //小贴士
            val xiaoTieShiArr = tips.split("\r\n".toRegex()).dropLastWhile { it.isEmpty() }
            // Tips use the same CRLF split and single placeholder row as the training purposes.
            val xiaoTieShiSize = if (xiaoTieShiArr.isNullOrEmpty()) 1 else xiaoTieShiArr.size
            for (index in 0 until xiaoTieShiSize) {
                val itemView = LayoutInflater.from(Utils.getContext()).inflate(R.layout.item_point_textview, null)
                itemView.findViewById<TextView>(R.id.tv_point).setTextColor(Utils.getContext().resources.getColor(R.color.color_333333))
                itemView.findViewById<TextView>(R.id.tv_point_textview).setTextColor(Utils.getContext().resources.getColor(R.color.color_4a4a4a))
                if (index == 0 && xiaoTieShiArr.isNullOrEmpty()) {
                    itemView.findViewById<TextView>(R.id.tv_point_textview).text = "无"
                } else {
                    itemView.findViewById<TextView>(R.id.tv_point_textview).text = xiaoTieShiArr[index]
                }
                // Tip rows go into a separate container from the training-purpose rows.
                findViewById<LinearLayout>(R.id.ll_xiaoties_parent).addView(itemView)
            }
        }
    }
}
