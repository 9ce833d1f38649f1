/*
 * Reports page views, clicks and exposures to the MobclickAgent analytics SDK. start initialises
 * the SDK on an RxJava io thread, and onResume and onPause pair page start and end with session
 * tracking. The click helpers turn a tab or list position into a fixed event id and all funnel
 * into onEvent. onEvent also runs on the io thread and adds the account's user name to each event.
 */
package com.melnovia.teach.utils.stats

import android.content.Context
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.app.AppApplication
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

object StatsHelper {
    fun start() {
        // Runs asynchronously, so start returns before the SDK is configured.
        Schedulers.io().scheduleDirect {
            UMConfigure.init(AppApplication.sInstance, UMConfigure.DEVICE_TYPE_PHONE, "")
            UMConfigure.setLogEnabled(true)
            //设置场景类型
            MobclickAgent.setScenarioType(AppApplication.sInstance, MobclickAgent.EScenarioType.E_UM_NORMAL)
            //开启App奔溃收集
            MobclickAgent.setCatchUncaughtExceptions(true)
        }
    }

    /**
     * Must be paired with onPause using the same pageName so that the page start and end match.
     */
    fun onResume(context: Context?, pageName: String) {
        MobclickAgent.onPageStart(pageName) //统计页面
        MobclickAgent.onResume(context)
    }

    fun onPause(context: Context?, pageName: String) {
        MobclickAgent.onPageEnd(pageName)
        MobclickAgent.onPause(context)
    }

    fun login(uid: String) {
        MobclickAgent.onProfileSignIn(uid)
    }

    fun logout() {
        MobclickAgent.onProfileSignOff()
    }

    //点击主页
    fun onMainClick(position: Int) {
        // Positions 0 to 2 get their own ids, and any other position, for example 3, sends
        // "click298".
        var eventId = when (position) {
            0 -> { //课堂
                "Home01PV"
            }
            1 -> { //广场
                "Class01PV"
            }
            2 -> { //我的
                "click304"
            }
            else -> {
                "click298"
            }
        }
        onClick(eventId)
    }

    //点击课堂
    fun onClassOnClick(position: Int) {
        var eventId = when (position) {
            0 -> { //热门课程
                "Class03UV"
            }
            1 -> { //精品课程
                "Class04UV"
            }
            else -> { //科目优秀课程
                "Class05UV"
            }
        }
        onClick(eventId)
    }

    //点击动态
    fun onDynamicOnClick(position: Int) {
        var eventId = when (position) {
            0 -> { //老师动态
                "Forum03UV"
            }
            else -> { //学生动态
                "Forum04UV"
            }
        }
        onClick(eventId)
    }

    //点击Click
    fun onClick(eventId: String) {
        onEvent(eventId, HashMap())
    }

    //曝光Exposure
    fun onExposure(eventId: String?) {
        // A null id sends nothing.
        eventId?.run {
            onEvent(eventId, HashMap())
        }
    }

    /**
     * The map passed in is filled in on the io thread after this method has returned. "userName"
     * is set to AccountManager.name, or to a fixed fallback label when that is null, and this
     * overwrites any value the caller put under that key.
     */
    fun onEvent(eventId: String, map: HashMap<String, String>) {
        Schedulers.io().scheduleDirect {
            val name = AccountManager.name
            map["userName"] = name ?: "默认"
            Timber.d("onEvent, name: $eventId, properties: $map")
            MobclickAgent.onEvent(AppApplication.sInstance, eventId, map)
        }
    }
}
