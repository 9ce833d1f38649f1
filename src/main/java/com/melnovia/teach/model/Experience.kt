package com.melnovia.teach.model

import com.calvevan.corecomponent.model.entities.ExperienceBean

import java.io.Serializable

/**
 * Description: 体验课
 */
class Experience : Serializable {
    /**
     * count is not derived from the list and stays 0 until set.
     */
    var count: Int = 0

    // Null until set; the setter only takes a non-null list.
    private var list: List<ExperienceBean>? = null

    fun getList(): List<ExperienceBean>? = list

    /**
     * Keeps the caller's list, not a copy.
     */
    fun setList(list: List<ExperienceBean>) {
        this.list = list
    }
}
