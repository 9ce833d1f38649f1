/*
 * Launch screen that parses a share link from the incoming intent, then either opens the start
 * guide on first run or waits two seconds and routes onward. Routing opens a detail screen for
 * babymonster-scheme links, chosen by path, and otherwise opens MainActivity with the parsed
 * JumpBean. Both routing paths post TAG_PULL_NEW_OSS_MESSAGE and finish, and the delayed task is
 * handed to addDisposable.
 */
package com.melnovia.teach.ui

import android.text.TextUtils

import com.calvevan.corecomponent.CoreManager
import com.calvevan.corecomponent.base.baserx.RxBus
import com.calvevan.corecomponent.model.entities.JumpBean
import com.calvevan.usermodule.ui.course.newsdt.NewsDetailActivity
import com.calvevan.usermodule.ui.dynamic.detail.DynamicDetailActivity
import com.calvevan.usermodule.ui.newguide.startguide.StartGuideActivity
import com.melnovia.teach.R
import com.melnovia.teach.ui.course.CourseDataActivity
import com.melnovia.teach.ui.course.CourseMotionDetailActivity
import com.melnovia.teach.ui.course.GameDataActivity
import com.melnovia.teach.ui.main.MainActivity
import com.melnovia.teach.utils.PreferencesUtil

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit
import com.calvevan.corecomponent.constants.EventConstant

class BootupActivity : BaseActivity() {

    var jumpBean: JumpBean? = null

    override fun getLayoutId(): Int {
        return R.layout.core_activity_common
    }

    override fun initView() {
        // Parsed first so the JumpBean reaches CoreManager even on the first-run path, which never
        // calls enterMainPage.
        jumpBean = initSchemeData()
        if (PreferencesUtil.firstStart) {
            StartGuideActivity.enterActivity(this@BootupActivity)
            // Cleared after launching the guide, so later starts take the delayed path; this
            // activity is not finished here.
            PreferencesUtil.firstStart = false
        } else {
            this.addDisposable(AndroidSchedulers.mainThread().scheduleDirect({ this.enterMainPage() }, 2000, TimeUnit.MILLISECONDS))
        }
    }

    /**
     * 处理分享跳转
     */
    private fun initSchemeData(): JumpBean? {
        if (intent.dataString == null) {
            return null
        }
        // Splits on "share/", e.g. .../share/news/42 gives "news/42" as the second part; only that
        // part is used.
        val arr = intent.dataString?.split("share/".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
        if (arr == null || arr.size <= 1 || TextUtils.isEmpty(arr[1])) {
            return null
        }
        // Segment 0 becomes type and segment 1 id, extra segments are ignored and a single segment
        // leaves id unset; "news/42" gives type news and id 42.
        val arr2 = arr[1].split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val jumpBean = JumpBean()
        for (i in arr2.indices) {
            if (i == 0) {
                jumpBean.type = arr2[i]
            } else if (i == 1) {
                jumpBean.id = arr2[i]
            }
        }
        CoreManager.getInstance().jumpBean = jumpBean
        return jumpBean
    }

    private fun enterMainPage(){
        val uri = intent?.data
        if (uri != null) {
            if (intent?.data?.scheme == "babymonster") {
                val oid = intent?.data?.toString()?:""
                val oid2 = oid.substring(oid.lastIndexOf("/")+1,oid.length)
                val uriStr = intent?.data?.path?.toString()?:""
                // Checked in order with contains, so the first match wins; a matching scheme with
                // no known path opens nothing but still posts the event and finishes.
                if (uriStr.contains("/article")) {
                    NewsDetailActivity.enterActivity(this@BootupActivity,oid2)
                }else if (uriStr.contains("/course")) {
                    CourseDataActivity.start(this@BootupActivity,oid2)

                }else if (uriStr.contains("/subCurriculum")) {
                    CourseMotionDetailActivity.start(this@BootupActivity,oid2)
                }
                else if (uriStr.contains("/dynamic")) {
                    DynamicDetailActivity.enterActivity(this@BootupActivity,oid2,2)
                } else if ((intent?.data?.path?.toString()?:"").contains("/game")) {
                    GameDataActivity.start(this@BootupActivity,oid2)
                }
                RxBus.getInstance().post(EventConstant.TAG_PULL_NEW_OSS_MESSAGE)
                finish()
                return
            }
        }
        // Reached for any other scheme or no data, passing an empty string and the possibly null
        // jumpBean.
        MainActivity.enterActivity(this@BootupActivity,"",jumpBean)
        RxBus.getInstance().post(EventConstant.TAG_PULL_NEW_OSS_MESSAGE)

        finish()
    }
}
