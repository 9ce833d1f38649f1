/*
 * Holds one order record as an immutable, serializable value whose equality, hashing and copy come
 * from every constructor property, so any differing field makes two orders unequal.
 */
package com.melnovia.teach.model

import java.io.Serializable

/**
 * Properties typed Any must be non-null when constructed, and serializing an instance fails with
 * NotSerializableException if any of them holds an object that is not itself Serializable.
 */
data class OrderPageBean (val accountAmount: Any,
                 val amount: Double,
                 val applyRefundTime: Any,
                 val channel: String?,
                 val column: Any,
                 val courseId: Any,
                 val createTime: Long?,
                 val goodsType: Int,
                 val id: Int,
                 val ids: Any,
                 val orderNo: String,
                 val otherAmount: Any,
                 val otherOrderNo: Any,
                 val page: Any,
                 val pageParameter: Any,
                 val refundResponseDate: Any,
                 val relationCover: String,
                 val relationId: Any,
                 val relationName: String,
                 val remarks: Any,
                 val rows: Any,
                 val status: Int,
                 val teamUpId: Any,
                 val teamUpPerson: Any,
                 val teamUpStatus: Any,
                 val type: Any,
                 val updateTime: Any,
                 val userId: Any): Serializable
