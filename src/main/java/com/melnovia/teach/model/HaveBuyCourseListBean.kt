/*
 * Pairs a count with a list of CollectionBean entries, which is null until setList stores one.
 */
package com.melnovia.teach.model

import java.io.Serializable

class HaveBuyCourseListBean: Serializable {
    var count:Int = 0
    private var list:List<CollectionBean>?=null

    fun getList(): List<CollectionBean>? = list

    fun setList(list: List<CollectionBean>) {
        this.list = list
    }
}
