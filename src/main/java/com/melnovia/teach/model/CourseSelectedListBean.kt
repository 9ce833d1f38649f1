package com.melnovia.teach.model

import com.calvevan.corecomponent.model.entities.CourseSelectedBean

import java.io.Serializable

/**
 * Description: 选课测评列表
 */
class CourseSelectedListBean : Serializable {
    /**
     * count is separate from the list size and stays 0 until assigned, even after setList.
     */
    var count: Int = 0

    // Null until set; the setter only takes a non-null list.
    private var list: List<CourseSelectedBean>? = null

    fun getList(): List<CourseSelectedBean>? = list

    /**
     * Keeps the caller's list itself rather than a copy.
     */
    fun setList(list: List<CourseSelectedBean>) {
        this.list = list
    }
}
