/*
 * Holds one enum entry as an immutable Serializable data record.
 */
package com.melnovia.teach.model

import java.io.Serializable

/**
 * upperEnumKey and upperId are typed Any, so they accept any non-null value.
 */
data class FindEnumBean(
    val enumKey: String,
    val enumTypeCode: String,
    val enumTypeId: Int,
    val enumValue: String,
    val id: Int,
    val remark: String,
    val sortNo: Int,
    val status: Int,
    val upperEnumKey: Any,
    val upperId: Any
) : Serializable
