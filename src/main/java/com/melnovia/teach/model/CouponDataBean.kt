/*
 * Holds one coupon record as an immutable, serializable value with generated equals, hashCode,
 * copy and toString.
 */
package com.melnovia.teach.model

import java.io.Serializable

/**
 * The Any? fields accept any value or null, so readers must cast them before use.
 */
data class CouponDataBean(
    val activityId: Int,
    val column: Any?,
    val commodityMoney: Any?,
    val createTime: Long,
    val discount: Double,
    val fillMoney: Int,
    val id: Int,
    val ids: Any?,
    val money: Int,
    val page: Any?,
    val pageParameter: Any?,
    val phoneNumber: String,
    val rows: Any?,
    val status: Int,
    val type: Int,
    val useDate: Long,
    val userId: Any?,
    val validityEndDate: Long
) : Serializable
