package com.melnovia.teach.ui.plan

import java.io.Serializable

/**
 * Java serialization of this bean succeeds only if every value it holds, including the Any fields
 * and each LearningPlanCourseBean item, is also serializable. LinkedHashMap keeps catalog entries
 * in insertion order.
 */
data class LearningPlanItemBean(
    val categoryName: Any,
    val column: Any,
    val coverUrl: String,
    val createTime: Long,
    val id: Int,
    val ids: Any,
    val lowerMonth: Any,
    val monthId: Int,
    val page: Any,
    val pageParameter: Any,
    val personStudyPlanId: Any,
    val planBeginDate: Any,
    val planIntroduce: String,
    val planName: String,
    val planPeriod: Int,
    val relevanceStudyPlanFlag: Any,
    val resultMap: Any,
    val rows: Any,
    val sort: Int,
    val status: Int,
    val studyPlanCatalogJson: Any,
    val studyPlanCatalogMap: LinkedHashMap<String, ArrayList<LearningPlanCourseBean>>,
    val studyPlanFlag: Int,
    val sumDuration: Any,
    val toClassDate: String,
    val toClassNotice: String,
    val todayDuration: Any,
    val upperMonth: Any,
    val userId: Any,
    val vipFlag: Int,
    val weeklyToClassDay: Int
) : Serializable
