/*
 * Serializable holder of a count and InstrumentDetailListBean entries; getList returns null until
 * setList runs.
 */
package com.melnovia.teach.model

import com.calvevan.corecomponent.model.entities.InstrumentDetailListBean
import java.io.Serializable

class InstrumentDetailListsBean : Serializable {
    /**
     * Kept apart from list, so nothing ties it to the list's size.
     */
    var count = 0
    private var list: List<InstrumentDetailListBean>? = null

    fun getList(): List<InstrumentDetailListBean>? = list

    fun setList(list: List<InstrumentDetailListBean>) {
        this.list = list
    }
}
