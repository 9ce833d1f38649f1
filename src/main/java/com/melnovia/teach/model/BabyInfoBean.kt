/*
 * Holds one baby's record together with paging and sorting fields in a Serializable data class,
 * plus a deepEquals that compares all twenty constructor properties.
 */
package com.melnovia.teach.model

import java.io.Serializable

/**
 * Every property has a default, so a no-argument construction yields zero numbers and null
 * strings.
 */
data class BabyInfoBean(
    var id: Long = 0,
    var babyName:String? = null,
    var birthday:String? = null,
    var gender:String? = null,
    var evaluated:Int = 0,//是否已评估
    var updateTime:Long = 0,//  最后更新时间
    var createTime:Long = 0, // 纪录创建时间
    var familyId:Long = 0, //   家庭ID
    var ids:String? = null,
    var page:String? = null,
    var rows:String? = null,
    var pageParameter:String? = null,//  页面参数类十json对象
    var column:String? = null, //  用于排序的列
    var babyDay:Int = 0,
    var babyWeek:Int = 0,
    var babyMonth:Int = 0,
    var babyBirthDayYear:Int = 0,
    var babyBirthDayMonth:Int = 0,
    var babyBirthDayDay:Int = 0,
    var familyRelation: String? = null
) : Serializable {
    /**
     * Gives the same answer as the generated data-class equals, since both compare every
     * constructor property; it does not replace equals or hashCode.
     */
    fun deepEquals(other: Any?): Boolean {
        if (this === other) return true
        // A null other has a null class, so null returns false here.
        if (javaClass != other?.javaClass) return false

        // Cannot throw, because the previous line proved the classes match.
        other as BabyInfoBean

        // Checks stop at the first mismatch; String? fields use null-safe ==, so two nulls count
        // as equal.
        if (id != other.id) return false
        if (babyName != other.babyName) return false
        if (birthday != other.birthday) return false
        if (gender != other.gender) return false
        if (evaluated != other.evaluated) return false
        if (updateTime != other.updateTime) return false
        if (createTime != other.createTime) return false
        if (familyId != other.familyId) return false
        if (ids != other.ids) return false
        if (page != other.page) return false
        if (rows != other.rows) return false
        if (pageParameter != other.pageParameter) return false
        if (column != other.column) return false
        if (babyDay != other.babyDay) return false
        if (babyWeek != other.babyWeek) return false
        if (babyMonth != other.babyMonth) return false
        if (babyBirthDayYear != other.babyBirthDayYear) return false
        if (babyBirthDayMonth != other.babyBirthDayMonth) return false
        if (babyBirthDayDay != other.babyBirthDayDay) return false
        if (familyRelation != other.familyRelation) return false

        return true
    }
}
