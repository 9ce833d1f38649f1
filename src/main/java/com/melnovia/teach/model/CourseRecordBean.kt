/*
 * Holds one course record with titles, cover URL, timestamps, learn count and attached goods.
 */
package com.melnovia.teach.model

import java.io.Serializable

/**
 * Only goods can be reassigned after construction, and only secondCategoryName may be null.
 */
data class CourseRecordBean(
    val categoryName: Any,
    val column: Any,
    val coursePkgId: Int,
    val coverUrl: String,
    val createTime: Long,
    val id: Int,
    val ids: Any,
    val learnCnt: Int,
    val page: Any,
    val pageParameter: Any,
    val rows: Any,
    val secondCategory: String,
    val secondCategoryName: String?,
    val subtitle: String,
    val title: String,
    val updateTime: Long,
    val userId: Int,
    var goods: GoodsBean
) : Serializable
