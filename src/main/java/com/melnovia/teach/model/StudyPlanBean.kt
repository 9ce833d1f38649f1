/*
 * Holds one study plan record as a serializable data class, with typed fields for dates, durations
 * and ids and Any-typed fields that accept any value. Its only behaviour turns the mutable
 * resultMap into a fresh list of StudyBean objects.
 */
package com.melnovia.teach.model

import java.io.Serializable

/**
 * resultMap is the only var, so it can be reassigned after construction; every other field is
 * fixed once built.
 */
data class StudyPlanBean(val categoryName: Any,
                         val column: Any,
                         val coverUrl: String,
                         val createTime: Long,
                         val id: Int,
                         val ids: Any,
                         val lowerMonth: Any,
                         val monthId: Int,
                         val page: Any,
                         val pageParameter: Any,
                         val personStudyPlanId: Int,
                         val planBeginDate: Long,
                         val planIntroduce: String,
                         val planName: String,
                         val planPeriod: Int,
                         val relevanceStudyPlanFlag: Any,
                         val rows: Any,
                         val sort: Int,
                         val status: Int,
                         val studyPlanCatalogJson: Any,
                         val studyPlanCatalogMap: Any,
                         val studyPlanFlag: Any,
                         val sumDuration: Int,
                         val toClassDate: String,
                         val toClassNotice: String,
                         val todayDuration: Int,
                         val upperMonth: Any,
                         val userId: Any,
                         val vipFlag: Any,
                         val weeklyToClassDay: Int,
                         var resultMap: LinkedHashMap<Long, Int>) : Serializable {
    /**
     * Builds a new list on each call, so changes to it never reach resultMap. Because resultMap is
     * a LinkedHashMap, entries keep their insertion order. For example, {1000L=3, 2000L=5} gives
     * StudyBean(1000, 3, false) then StudyBean(2000, 5, false).
     */
    fun getresultList(): ArrayList<StudyBean> {
        var list = arrayListOf<StudyBean>()
        // mapTo appends one StudyBean per entry into list; an empty map leaves the list empty.
        resultMap.mapTo(list) {
            StudyBean(it.key, it.value, false)
        }
        return list
    }


}
