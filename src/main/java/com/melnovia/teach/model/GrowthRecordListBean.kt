/*
 * Pairs a count with growth record entries; getList returns null until setList stores a non-null
 * list.
 */
package com.melnovia.teach.model

import com.calvevan.corecomponent.model.entities.GrowthRecordBean

import java.io.Serializable

class GrowthRecordListBean : Serializable {
    var count: Int = 0
    private var list: List<GrowthRecordBean>? = null

    fun getList(): List<GrowthRecordBean>? = list

    fun setList(list: List<GrowthRecordBean>) {
        this.list = list
    }
}
