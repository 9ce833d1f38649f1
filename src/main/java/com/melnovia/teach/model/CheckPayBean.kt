/*
 * Holds one order record as an immutable, serializable value, with amount, channel, status,
 * team-up and timestamp fields.
 */
package com.melnovia.teach.model

import java.io.Serializable

/**
 * Fields typed Any accept any non-null value, so readers must cast them before use.
 */
data class CheckPayBean(
    val accountAmount: Any,
    val amount: Int,
    val applyRefundTime: Any,
    val channel: Int,
    val courseId: Int,
    val createTime: Any,
    val id: Int,
    val orderNo: String,
    val otherAmount: Any,
    val otherOrderNo: Any,
    val refundResponseDate: Any,
    val remarks: String,
    val status: Int,
    val teamUpId: Int,
    val teamUpPerson: Int,
    val teamUpStatus: Any,
    val type: Int,
    val updateTime: Any,
    val userId: Int
): Serializable
