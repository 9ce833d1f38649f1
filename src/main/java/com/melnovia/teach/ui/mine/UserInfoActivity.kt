/*
 * Lets the user edit their profile (nickname and avatar) and their baby's gender and birthday,
 * then saves the changes to the server. The AccountManager.self observer fills the views and sets
 * userInfo and photo, which act as the baseline. The pickers and onSelectResult change the views,
 * photoPath and photo, and hasUpdate/hasUpdateBaby compare those against the baseline. The save
 * button uploads a newly picked image through ALiOssHelper first, then calls putUserInfo, and then
 * putBabyInfo only if the baby fields differ. The back button asks for confirmation whenever
 * either comparison reports a change.
 */
package com.melnovia.teach.ui.mine

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.arch.lifecycle.Observer
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.ralledor.baselibrary.utils.TimeUtil
import com.ralledor.baselibrary.utils.ToastUtil
import com.ralledor.opensourcelibrary.pojo.LocalMedia
import com.ralledor.opensourcelibrary.sdk.media.PhotosAlbumHelper
import com.calvevan.corecomponent.alioss.ALiOssHelper
import com.calvevan.corecomponent.alioss.UploadListener
import com.calvevan.corecomponent.widget.dialog.ComfirmDialog
import com.calvevan.corecomponent.widget.dialog.base.ResultCallBack
import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.model.UserInfo
import com.melnovia.teach.ui.BaseActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.activity_user_info.*

import org.jetbrains.anko.dip
import org.jetbrains.anko.intentFor

class UserInfoActivity : BaseActivity() {
    /**
     * Remote image URL sent by putUserInfo: it comes from the observed account, is cleared when a
     * new image is picked, and is set to the upload's serverId.
     */
    var photo: String ?= null
    /**
     * Local path of a newly picked image; while it is non-empty, saving uploads this file before
     * calling putUserInfo.
     */
    var photoPath : String ?= null
    var pvOptions: OptionsPickerView<String>? = null
    lateinit var pvTime: TimePickerView
    /**
     * Gender labels backing pvOptions; the options1 index from the picker is looked up here.
     */
    private var stringList: MutableList<String> ?= null
    /**
     * Baseline from the latest account emission that hasUpdate and hasUpdateBaby compare the views
     * against.
     */
    var userInfo : UserInfo?= null

    override fun getLayoutId(): Int {
        return R.layout.activity_user_info
    }

    override fun initView() {
        // Both checks return true only when nothing differs, so any edit leads to the confirm
        // dialog instead of an immediate finish.
        titleBack.setOnClickListener {
            if(hasUpdate() && hasUpdateBaby()){
                finish()
            }else{
                mDialogFactory.showComfirmDialog("尚未保存，是否退出？", "取消", "确定", object : ComfirmDialog.OnPosNegClickListener{
                    override fun negClickListener() {
                    }

                    override fun posClickListener() {
                        finish()
                    }

                })
            }
        }
        saveTv.setOnClickListener {
            // Profile fields differ, so save those first; saveUserInfo then chains to saveBodyInfo
            // when the baby fields differ too.
            if (!hasUpdate()) {
                if (TextUtils.isEmpty(userNameEdit.text.toString())) {
                    ToastUtil.showShort("昵称不能为空")
                    return@setOnClickListener
                }
                // With no new local image, the existing photo URL is sent unchanged.
                if (TextUtils.isEmpty(photoPath)) {
                    saveUserInfo()
                } else {
                    showLoading("正在上传图片")
                    ALiOssHelper.uploadFile(photoPath, object : UploadListener {
                        override fun uploadSuccess(index: Int, localId: String?, serverId: String?) {
                            // The upload result is posted to the main thread before the loading
                            // view and the follow-up request touch the UI.
                            AndroidSchedulers.mainThread().scheduleDirect {
                                hideLoading()
                                photo = serverId;
                                saveUserInfo()
                            }
                        }

                        override fun uploadProgress() {

                        }

                        override fun uploadFailure() {
                            AndroidSchedulers.mainThread().scheduleDirect {
                                hideLoading()
                                ToastUtil.showShort("上传失败")
                            }
                        }

                    })
                }
            } else {
                // Only the baby fields can differ here; if they don't either, the tap just closes
                // the screen.
                if(!hasUpdateBaby()){
                    saveBodyInfo()
                }else{
                    finish()
                }
            }
        }
        // Runs on each account emission while this activity observes it, resetting the baseline
        // and overwriting the visible fields; a null user or baby gives empty strings.
        AccountManager.self.observe(this@UserInfoActivity, Observer {
            userInfo = it?.userInfo
            photo = it?.userInfo?.imageUrl
            userIcon.setSubtitleImg(it?.userInfo?.imageUrl?:"", R.drawable.icon_nologin_user, dip(50), 100)
            userNameEdit.setText(it?.userInfo?.nickName?:"")
            // Moves the cursor to the end of the filled-in nickname.
            userNameEdit.setSelection(userNameEdit.text.length)
            userSex.setTvSubtitle(it?.userInfo?.appBabyVO?.gender?:"")
            userBirthday.setTvSubtitle(it?.userInfo?.appBabyVO?.birthday?:"")
        })
        userIcon.setOnClickListener {
            var permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA)
            // The image chooser opens only after the storage and camera permissions are granted; a
            // denial shows a toast instead.
            requestPermissions(permissions)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mDialogFactory.showImageVideoSelect(1, object : ResultCallBack{
                            override fun result(o: Any?) {
                                // Tag 1 opens the camera and tag 3 opens the album limited to one
                                // image; any other tag does nothing.
                                val tagId :Int = (o as Int)
                                if(tagId == 1){
                                    PhotosAlbumHelper.createTakePhoto(this@UserInfoActivity)
                                }else if(tagId == 3){
                                    PhotosAlbumHelper.createSelectPhoto(this@UserInfoActivity,1)
                                }
                            }
                        })
                    },{
                        ToastUtil.showShort("请打开照相机权限")
                    })
        }
        userSex.setOnClickListener {
            pvOptions?.show()
        }
        userBirthday.setOnClickListener {
            pvTime.show()
        }
        // Both pickers are built at the end of initView, so pvTime (lateinit) exists before the
        // birthday view can be tapped.
        initOptionPicker()
        initTimePicker()
    }

    @SuppressLint("CheckResult")
    internal fun saveUserInfo(){
        // The baby fields are checked before the profile request as well, so an empty birthday or
        // gender blocks the nickname and avatar save too.
        if(userBirthday.getTvSubtitle().isNullOrEmpty()){
            ToastUtil.showShort("宝宝生日不能为空")
            return
        }
        if(userSex.getTvSubtitle().isNullOrEmpty()){
            ToastUtil.showShort("宝宝性别不能为空")
            return
        }
        // Only the photo and nickname argument positions carry values; every other field is passed
        // as null.
        addDisposable(ServerApi.obtain().putUserInfo(null,null,null,null,photo,userNameEdit.text.toString(),null,null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    AccountManager.saveUser(it).subscribe()
                    // Chains straight into the baby save when those fields also differ, so one tap
                    // saves both.
                    if(!hasUpdateBaby()){
                        saveBodyInfo()
                    }else{
                        ToastUtil.showShort("保存成功")
                        finish()
                    }
                },{
                    ToastUtil.showShort(it?.message)
                }))
    }

    @SuppressLint("CheckResult")
    internal fun saveBodyInfo(){
        if(userBirthday.getTvSubtitle().isNullOrEmpty()){
            ToastUtil.showShort("宝宝生日不能为空")
            return
        }
        if(userSex.getTvSubtitle().isNullOrEmpty()){
            ToastUtil.showShort("宝宝性别不能为空")
            return
        }
        // Sends birthday, gender and nickname as shown, plus a fixed role string; the trailing
        // arguments are null.
        addDisposable(ServerApi.obtain().putBabyInfo(userBirthday.getTvSubtitle().toString(),userSex.getTvSubtitle().toString(),userNameEdit.text.toString(),"爸爸",null,null,null,null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Caches the returned baby record in AccountManager before closing.
                    AccountManager.saveBaby(it?.userInfo?.appBabyVO).subscribe()
                    ToastUtil.showShort("保存成功")
                    finish()
                },{
                    ToastUtil.showShort(it?.message)
                }))
    }

    // true when nickname and avatar are unchanged
    internal fun hasUpdate(): Boolean {
        // Example: nickname unchanged, imageUrl "a" equals photo "a" and photoPath is null, so
        // true; after an image is picked, photo is null and photoPath is set, so false.
        if(userInfo?.nickName == userNameEdit.text.toString()){
            if(userInfo?.imageUrl == photo && TextUtils.isEmpty(photoPath)){
                return true
            }
        }
        return false
    }

    // true when the baby's gender and birthday are unchanged
    internal fun hasUpdateBaby(): Boolean {
        // Compares the stored baby values with the subtitles as displayed, so the format written
        // by getTime must match the stored birthday for an untouched date to count as unchanged.
        if(userInfo?.appBabyVO?.gender == userSex.getTvSubtitle()){
            if(userInfo?.appBabyVO?.birthday == userBirthday.getTvSubtitle()){
                return true
            }
        }
        return false
    }

    private fun initOptionPicker(){
        // Index 0 is the male label and index 1 the female label; setSelectOptions(0, 1) below
        // starts the wheel at index 0.
        stringList = arrayListOf()
        stringList?.add("男")
        stringList?.add("女")
        pvOptions = OptionsPickerBuilder(this, object : OnOptionsSelectListener{
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                val item : String ?= stringList?.get(options1)
                // options1 always comes from this two-item list, so the lookup is within range.
                userSex.setTvSubtitle(item!!)
            }
        })
                .setTitleText("性别选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 1)
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setBackgroundId(0x00000000)
                .setOptionsSelectChangeListener(object : OnOptionsSelectChangeListener{
                    override fun onOptionsSelectChanged(options1: Int, options2: Int, options3: Int) {

                    }
                })
                .build()
        pvOptions?.setPicker(stringList)
    }

    private fun initTimePicker(){
        pvTime = TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {
                // only dates up to today are accepted
                val mTime = TimeUtil.currentTime1()
                val times = mTime.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                val time = times[0]
                if(TimeUtil.compara2Time(getTime(date!!),time)){
                    userBirthday.setTvSubtitle(getTime(date))
                }else{
                    ToastUtil.showShort("不可选择将来时间！")
                }
            }
        })
                .setTimeSelectChangeListener(object : OnTimeSelectChangeListener{
                    override fun onTimeSelectChanged(date: Date?) {

                    }
                })
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .isDialog(true).build()
        // The dialog exists because isDialog(true) was set; it is anchored to the bottom at full
        // width with a slide animation.
        val mDialog = pvTime.dialog
        if (null != mDialog) {
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
            params.leftMargin = 0
            params.rightMargin = 0
            pvTime.dialogContainerLayout.layoutParams = params
            val dialogWindow = mDialog.window
            if (null != dialogWindow) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)
                dialogWindow.setGravity(Gravity.BOTTOM)
            }
        }
    }

    private fun getTime(date: Date): String {
        // Produces the same yyyy-MM-dd text that is stored as the birthday, e.g. 5 March 2020
        // becomes "2020-03-05"; it uses the default locale.
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

    companion object {
        /**
         * A null context does nothing.
         */
        fun start(context: Context?){
            context?.startActivity(context.intentFor<UserInfoActivity>())
        }
    }

    override fun onSelectResult(imagePath: ArrayList<LocalMedia>, localMedia: ArrayList<LocalMedia>) {
        super.onSelectResult(imagePath, localMedia)
        // An empty selection leaves photoPath, photo and the avatar as they were; only the first
        // selected item is used.
        if(imagePath.isNotEmpty()){
            photoPath = imagePath[0].path
            // The non-empty photoPath makes hasUpdate() report a change and makes the save path
            // upload the file first.
            photo = null
            userIcon.setSubtitleImg(photoPath!!, dip(60), 100)
        }
    }
}
