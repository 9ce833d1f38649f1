/*
 * Serializable holder of a count and InterestCourseItemBean entries; the list stays null before
 * setList.
 */
package com.melnovia.teach.model

import com.calvevan.corecomponent.model.entities.InterestCourseItemBean
import java.io.Serializable

class InterestCourseItemListBean : Serializable {

    /**
     * setList never updates this, so it may differ from the list's size.
     */
    var count : Int = 0

    private var list : List<InterestCourseItemBean>? = null

    fun getList(): List<InterestCourseItemBean>? = list

    fun setList(list: List<InterestCourseItemBean>) {
        this.list = list
    }
}
