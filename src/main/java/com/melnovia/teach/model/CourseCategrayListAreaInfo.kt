/*
 * Pairs a count with a list of CourseCategrayAreaInfo; count is set separately and is not derived
 * from the list size.
 */
package com.melnovia.teach.model

import com.calvevan.corecomponent.model.entities.CourseCategrayAreaInfo

import java.io.Serializable

class CourseCategrayListAreaInfo : Serializable {
    var count = 0
    /**
     * Null until setList runs, so getList callers must handle null.
     */
    private var list: List<CourseCategrayAreaInfo>? = null

    fun getList(): List<CourseCategrayAreaInfo>? = list

    fun setList(list: List<CourseCategrayAreaInfo>) {
        this.list = list
    }
}
