/*
 * The application entry point stores itself in a static field and, in onCreate, sets up debug
 * logging, the core component, statistics, network-status monitoring and the social-sharing
 * platform keys. It also implements CoreContract, so core code can open this app's main and
 * bind-phone screens and read its launcher icon.
 */
package com.melnovia.teach.app

import android.app.Application
import android.content.Context
import com.calvevan.corecomponent.CoreContract
import com.calvevan.corecomponent.CoreManager
import com.calvevan.corecomponent.constants.ThirdPlatformConstant
import com.calvevan.corecomponent.model.entities.WelcomeExistBean
import com.calvevan.usermodule.ui.bindphone.BindPhoneActivity
import com.melnovia.teach.BuildConfig
import com.melnovia.teach.R
import com.melnovia.teach.ui.main.MainActivity
import com.melnovia.teach.utils.NetworkStatusReceiver
import com.melnovia.teach.utils.stats.StatsHelper
import com.umeng.socialize.PlatformConfig
import timber.log.Timber

class AppApplication : Application(), CoreContract {

    companion object {
        /**
         * Reading this before onCreate has run throws UninitializedPropertyAccessException.
         */
        lateinit var sInstance: AppApplication
    }

    override fun onCreate() {
        super.onCreate()
        sInstance = this
        // The Timber tree is planted only in debug builds, so Timber output is discarded in
        // release builds.
        if (BuildConfig.DEBUG) Timber.plant(Timber.DebugTree())
        CoreManager.getInstance().initCore(this)
        StatsHelper.start()
        NetworkStatusReceiver.registerReceiver(this)
        NetworkStatusReceiver.monitor()
        PlatformConfig.setWeixin(ThirdPlatformConstant.WECHAT_APP_ID, ThirdPlatformConstant.WECHAT_APP_KEY)
        PlatformConfig.setQQZone(ThirdPlatformConstant.QQ_APP_ID, ThirdPlatformConstant.QQ_APP_KEY)
        PlatformConfig.setSinaWeibo(ThirdPlatformConstant.WEIBO_APP_KEY, ThirdPlatformConstant.WEIBO_APP_SECRET)
    }

    override fun enterMainActivity(context: Context, type: String?, bean: WelcomeExistBean?) {
        MainActivity.enterActivity(context, type, bean)
    }

    override fun getAppLauncherIcon(): Int = R.mipmap.ic_launcher

    override fun enterBindPhoneActivity(context: Context, mobile: String?, openId: String?, unity_id: String?, headImgUrl: String?, nickName: String?) {
        // Only the context is passed on to the bind-phone screen.
        BindPhoneActivity.enterActivity(context)
    }
}
