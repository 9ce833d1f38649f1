/*
 * Pairs a count with a list of CourseFeedBackBean; count is set separately and is not derived from
 * the list size.
 */
package com.melnovia.teach.model

import com.calvevan.corecomponent.model.entities.CourseFeedBackBean

import java.io.Serializable

class CourseFeedBackListBean : Serializable {
    var count = 0
    /**
     * Null until setList runs, so getList callers must handle null.
     */
    private var list: List<CourseFeedBackBean>? = null

    fun getList(): List<CourseFeedBackBean>? = list

    fun setList(list: List<CourseFeedBackBean>) {
        this.list = list
    }
}
