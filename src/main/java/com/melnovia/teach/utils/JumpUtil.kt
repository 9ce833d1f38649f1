/*
 * Routes taps on home banners and plain links to the matching screen. jumpToBanner picks a target
 * activity from the banner's type id compared as text. toCommonBrowser puts a URL, plus a title
 * when given, into an intent for LinkProxyActivity; its nullable overload drops null URLs.
 */
package com.melnovia.teach.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.calvevan.corecomponent.ui.web.LinkUrlActivity
import com.calvevan.usermodule.ui.course.newsdt.NewsDetailActivity
import com.calvevan.usermodule.ui.dynamic.detail.DynamicDetailActivity
import com.melnovia.teach.model.HomeBannerVO
import com.melnovia.teach.ui.LinkProxyActivity
import com.melnovia.teach.ui.course.CourseDataActivity
import com.melnovia.teach.ui.course.LimitedListActivity
import com.melnovia.teach.ui.course.SpellListActivity

/**
 * 统一的跳转处理
 */
object JumpUtil {

    /***
     * 按 banner 的类型id跳转：3-新闻 4-晒晒动态 6-外链 8-课包 100-普通团购活动 101-拼团活动 102-抽签活动(2)
     *
     */
    fun jumpToBanner(context: Context, banner: HomeBannerVO?) {
        // A null banner or null typeId becomes the text "null", which matches no branch, so
        // nothing opens; unlisted ids are also ignored. For example, typeId 8 becomes "8" and
        // opens CourseDataActivity with relationId as text. A null relationId is passed as "null".
        // The 100–102 branches pass typeId itself as the first argument.
        when (banner?.typeId.toString()) {
            "3" -> NewsDetailActivity.enterActivity(context, banner?.relationId.toString())
            "100" -> LimitedListActivity.start(context, banner?.typeId ?: 0, 1, "")
            "101" -> SpellListActivity.start(context, banner?.typeId ?: 0, "")
            "102" -> LimitedListActivity.start(context, banner?.typeId ?: 0, 2, "")
            "6" -> LinkUrlActivity.enterActivity(context, banner?.link, banner?.title.toString())
            "8" -> CourseDataActivity.start(context, banner?.relationId.toString())
            "4" -> DynamicDetailActivity.enterActivity(context, banner?.relationId.toString(), 2)
        }

    }


    /**
     * @param context Activity,Context
     */
    @JvmStatic
    fun toCommonBrowser(context: Context, url: String?) {
        // A null URL opens nothing.
        url?.let {
            toCommonBrowser(context, it, "")
        }
    }

    fun toCommonBrowser(context: Context, url: String, title: String) {
        Uri.parse(url)
        val intent = Intent(context, LinkProxyActivity::class.java)
        intent.putExtra("key_url", url)
        // An empty title is left out of the extras, so the target sees no key_title.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("key_title", title)
        }
        // 非 Activity 的 Context 启动页面需要新任务栈
        if (!Activity::class.java.isInstance(context)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Any Throwable from startActivity is swallowed, so a failed launch leaves the caller
        // where it was.
        try {
            context.startActivity(intent)
        } catch (e: Throwable) {
        }
    }

}
