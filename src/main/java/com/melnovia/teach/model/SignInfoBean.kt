/*
 * Serializable sign-in summary that pairs mutable totals and today's status with a nullable list
 * of SignInAward entries.
 */
package com.melnovia.teach.model

import java.io.Serializable
import java.util.ArrayList

/**
 * Only the four Int counters are mutable; all other fields are read-only and nullable.
 */
class SignInfoBean(
    val column: Any?,
    val createTime: Any?,
    val id: Any?,
    val ids: Any?,
    val nickName: Any?,
    val page: Any?,
    val pageParameter: Any?,
    val point: Any?,
    val relevanceId: Any?,
    val remark: Any?,
    val rows: Any?,
    val signList: ArrayList<SignInAward>?,
    val type: Any?,
    val updateTime: Any?,
    val userId: Any?,
    var aggregateIntegral: Int, // 总积分
    var signInDayCount: Int, // 总签到天数
    var signFlag: Int, // 今日签到标志
    var toDayIntegral: Int, // 今日领取的积分
) : Serializable {
}
