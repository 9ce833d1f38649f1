/*
 * Trampoline activity that reads a URL from the key_url extra, dispatches on its path and finishes
 * immediately whether or not anything was opened.
 */
package com.melnovia.teach.ui

import android.net.Uri
import android.os.Bundle

import com.calvevan.corecomponent.base.baserx.RxBus
import com.melnovia.teach.bus.Bus
import com.melnovia.teach.bus.StudyPlanFirstChangedEvent
import com.melnovia.teach.ui.course.CourseMotionDetailActivity
import com.melnovia.teach.ui.plan.LearningPlanActivity
import com.calvevan.corecomponent.constants.EventConstant

/**
 *
 * 功能说明: 根据 key_url 跳转到对应页面。
 */
class LinkProxyActivity : BaseActivity() {
    var forwardUri: String?=null
    var title:String? =null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        forwardUri = intent?.getStringExtra("key_url")
        title=intent?.getStringExtra("title_string")


        if (forwardUri != null) {
            forward()
        }
        // Runs even when key_url is missing, so this activity closes right after onCreate.
        finish()
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView() {
    }

    private fun forward() {
        var uri = Uri.parse(forwardUri)
        var uriStr=forwardUri.toString()
        var path = uri.path ?: ""  //域名后面path
        // Matched in order by substring on the path only; the first match wins and unmatched paths
        // do nothing.
        if (path.contains("toLearningPlan")){ //学习规划
            LearningPlanActivity.start(this,"")
        }
        else if (path.contains("toClassPage")){//进入课程
            // Posts TAG_JUMP_INDEX with 1 and a StudyPlanFirstChangedEvent instead of starting an
            // activity.
            RxBus.getInstance().post(EventConstant.TAG_JUMP_INDEX, 1)
            Bus.post(StudyPlanFirstChangedEvent())
        }
        else if (path.contains("subCurriculum")){//开始课程
            // The id is the text after the last slash of the full URL, e.g. .../subCurriculum/15
            // gives 15.
            var oid2=uriStr.substring(uriStr.lastIndexOf("/")+1,uriStr.length)
            CourseMotionDetailActivity.start(this,oid2)
        }


    }

}
