/*
 * Describes one grid option of a study plan, with a mutable select flag that records the user's
 * choice.
 */
package com.melnovia.teach.model

import java.io.Serializable

/**
 *  第一页：九宫格选项和选择
 */
data class StyleStudyBean(
    val createTime: Long,

    val id: Int,//主键ID
    val monthId: Int,
    val name: String,
    val status: Int,//正常状态0：正常，非0：逻辑删除
    val studyPlanId: Int,//学习计划ID

    var select:Boolean//是否选择

):Serializable{

    /**
     * Returns false when other is null or of another class, then compares every property including
     * select, stopping at the first mismatch.
     */
    fun deepEquals(other: Any?): Boolean {
        if (javaClass != other?.javaClass) return false

        other as StyleStudyBean

        if (createTime != other.createTime) return false
        if (id != other.id) return false
        if (monthId != other.monthId) return false
        if (name != other.name) return false
        if (status != other.status) return false
        if (studyPlanId != other.studyPlanId) return false
        if (select != other.select) return false

        return true
    }
}
