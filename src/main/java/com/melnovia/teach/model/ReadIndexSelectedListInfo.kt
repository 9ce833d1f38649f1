/*
 * Serializable count plus a ReadIndexSelectedInfo list, which stays null until setList is called;
 * count is set separately.
 */
package com.melnovia.teach.model

import com.calvevan.corecomponent.model.entities.ReadIndexSelectedInfo

import java.io.Serializable

class ReadIndexSelectedListInfo : Serializable {
    var count: Int = 0
    private var list: List<ReadIndexSelectedInfo>? = null

    fun getList(): List<ReadIndexSelectedInfo>? = list

    /**
     * Takes a non-null list, so the list cannot be reset to null once set.
     */
    fun setList(list: List<ReadIndexSelectedInfo>) {
        this.list = list
    }
}
