package com.melnovia.teach.model

import com.calvevan.corecomponent.model.entities.ExperienceBean

import java.io.Serializable

class ExperienceListBeans : Serializable {
    /**
     * count is not kept in step with the list; it stays 0 until assigned.
     */
    var count: Int = 0

    // Null until set; the setter only takes a non-null list.
    private var list: List<ExperienceBean>? = null

    fun getList(): List<ExperienceBean>? = list

    /**
     * Stores the given list by reference rather than copying it.
     */
    fun setList(list: List<ExperienceBean>) {
        this.list = list
    }
}
