/*
 * Pairs a count with a list of CourseCategoryDtBean; count is set separately and is not derived
 * from the list size.
 */
package com.melnovia.teach.model

import com.calvevan.corecomponent.model.entities.CourseCategoryDtBean

import java.io.Serializable

class CourseCategoryDtListBean : Serializable {
    var count = 0
    /**
     * Null until setList runs, so getList callers must handle null.
     */
    private var list: List<CourseCategoryDtBean>? = null

    fun getList(): List<CourseCategoryDtBean>? = list

    fun setList(list: List<CourseCategoryDtBean>) {
        this.list = list
    }
}
