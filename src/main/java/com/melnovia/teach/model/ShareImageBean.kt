/*
 * Serializable data for building a share image, and every constructor field has a default, so any
 * of them may be omitted.
 */
package com.melnovia.teach.model

import com.calvevan.corecomponent.model.entities.CoursesDetailBean
import java.io.Serializable

/**
 * 1)分享精选，云课堂，课程
 * 2)分享动态
 * 3)比数活动
 */
data class ShareImageBean(
        var title: String? = null,
        var subtitle: String? = null, //分享精选内容
        var browse: String? = null,  //浏览
        var shareNumber: Int = 0,   //分享数
        var content: String? = null,  //讲师介绍
        var id: Int = 0,
        var coverUrl: String? = null,
        var headBg: String? = null  //设置头像
) : Serializable {
    /**
     * Because it is declared in the body, it is left out of equals, hashCode, copy and toString.
     */
    var coursesDetailBean: CoursesDetailBean? = null
}
