/*
 * Serializable count plus a PlanCourseBean list; count is stored on its own and is not derived
 * from the list's size.
 */
package com.melnovia.teach.model

import com.calvevan.corecomponent.model.entities.PlanCourseBean

import java.io.Serializable

class PlanCourseListBean: Serializable{
    var count: Int = 0
    private var list: List<PlanCourseBean>? = null

    fun getList(): List<PlanCourseBean>? = list

    /**
     * Takes a non-null list, so once set the list cannot be put back to null.
     */
    fun setList(list: List<PlanCourseBean>) {
        this.list = list
    }
}
