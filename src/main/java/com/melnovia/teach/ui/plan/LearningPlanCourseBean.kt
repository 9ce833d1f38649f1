/*
 * Carries one course record as an immutable value; as a data class, its equals, hashCode and copy
 * cover every constructor property, and Serializable lets instances pass through Java
 * serialization.
 */
package com.melnovia.teach.ui.plan

import java.io.Serializable

/**
 * Properties typed Any accept any object, so serializing throws NotSerializableException when one
 * holds a non-serializable value.
 */
data class LearningPlanCourseBean(
    val categoryId: Any,
    val categoryName: String,
    val column: Any,
    val courseActCnt: Any,
    val courseActIds: Any,
    val courseSubId: Int,
    val courseSubName: String,
    val coverUrl: String,
    val createTime: Long,
    val day: Int,
    val finishFlag: Any,
    val finishPlayFlag: Any,
    val id: Int,
    val ids: Any,
    val lowerMonth: Int,
    val name: String,
    val page: Any,
    val pageParameter: Any,
    val personStudyPlanId: Any,
    val previewCoverUrl: Any,
    val queryDate: Any,
    val rows: Any,
    val secondCategory: Int,
    val sort: Int,
    val status: Any,
    val studyPlanId: Int,
    val subtitle: String,
    val title: String,
    val upperMonth: Int,
    val userId: Any,
    val week: Int
):Serializable
