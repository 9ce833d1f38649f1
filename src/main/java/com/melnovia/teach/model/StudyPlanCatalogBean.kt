package com.melnovia.teach.model

import java.io.Serializable

/**
 * 方  案  目  录
 */
data class StudyPlanCatalogBean(
    val categoryId: Any,
    val categoryName: Any,
    val column: Any,
    val courseActCnt: Int,
    val courseActIds: String,
    val courseSubId: Int,
    val courseSubName: Any,
    val coverUrl: String,
    val createTime: Any,
    val day: Any,
    var finishFlag: Int, //完成标志
    val finishPlayFlag: Int,
    val id: Any,
    val ids: Any,
    val lowerMonth: Any,
    val name: Any,
    val page: Any,
    val pageParameter: Any,
    val personStudyPlanId: Any,
    val previewCoverUrl: String,
    val queryDate: Any,
    val rows: Any,
    val secondCategory: Any,
    val sort: Any,
    val status: Any,
    val studyPlanId: Any,
    val subtitle: String,
    val title: String,
    val upperMonth: Any,
    val userId: Any,
    val week: Any
) : Serializable
