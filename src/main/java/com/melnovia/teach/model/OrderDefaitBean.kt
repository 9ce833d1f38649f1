/*
 * Holds one order record as an immutable data class with generated equality and copy, implementing
 * Serializable so a whole instance can be serialized as one object.
 */
package com.melnovia.teach.model

import java.io.Serializable

/**
 * Java serialization needs every non-null field value to be serializable, so the Any? fields must
 * hold serializable objects. Only updateTime has a default, so it alone may be omitted at
 * construction.
 */
data class OrderDefaitBean(
        val accountAmount: Any?,
        val amount: Int,
        val applyRefundTime: Any?,
        val channel: Int,
        val column: Any?,
        val courseId: Int,
        val createTime: Long?,
        val goodsType: Int,
        val id: Int,
        val ids: Any?,
        val orderNo: String,
        val otherAmount: Any?,
        val otherOrderNo: String?,
        val page: Any?,
        val pageParameter: Any?,
        val refundResponseDate: Any?,
        val relationCover: String?,
        val relationId: Int,
        val relationName: String?,
        val remarks: String,
        val rows: Any?,
        val status: Int,
        val teamUpId: Int,
        val teamUpPerson: Int,
        val teamUpStatus: Any?,
        val type: Int,
        val updateTime: Long?=0,
        val userId: Int
):Serializable
