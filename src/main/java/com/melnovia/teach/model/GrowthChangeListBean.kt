/*
 * Pairs a count with a list of growth change entries; the list stays null until setList stores a
 * non-null list.
 */
package com.melnovia.teach.model

import com.calvevan.corecomponent.model.entities.GrowthChangeBean

import java.io.Serializable

class GrowthChangeListBean : Serializable {
    var count: Int = 0
    private var list: List<GrowthChangeBean>? = null

    fun getList(): List<GrowthChangeBean>? = list

    fun setList(list: List<GrowthChangeBean>) {
        this.list = list
    }
}
