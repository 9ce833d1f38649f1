/*
 * Serializable count plus a ReadIndexSelectedNews list, with the same fields and accessors as
 * ReadIndexSelectedListNews.
 */
package com.melnovia.teach.model

import com.calvevan.corecomponent.model.entities.ReadIndexSelectedNews

import java.io.Serializable

class ReadIndexSelectedNewsBean : Serializable {
    var count: Int = 0
    private var list: List<ReadIndexSelectedNews>? = null

    fun getList(): List<ReadIndexSelectedNews>? = list

    /**
     * Takes a non-null list, so the list cannot be reset to null once set.
     */
    fun setList(list: List<ReadIndexSelectedNews>) {
        this.list = list
    }
}
