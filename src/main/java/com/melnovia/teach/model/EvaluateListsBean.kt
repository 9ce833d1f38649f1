package com.melnovia.teach.model

import com.calvevan.corecomponent.model.entities.EvaluateListBean

import java.io.Serializable

/**
 * Description: 选课测评列表
 */
class EvaluateListsBean : Serializable {
    /**
     * count is independent of the list; it stays 0 unless assigned.
     */
    var count: Int = 0

    // Null until set; the setter only takes a non-null list.
    private var list: List<EvaluateListBean>? = null

    fun getList(): List<EvaluateListBean>? = list

    /**
     * Holds the passed list by reference, so later changes to it show through getList.
     */
    fun setList(list: List<EvaluateListBean>) {
        this.list = list
    }
}
