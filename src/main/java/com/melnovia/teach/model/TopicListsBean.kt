/*
 * Pairs a count with a topic list.
 */
package com.melnovia.teach.model

import com.calvevan.corecomponent.model.entities.TopicListBean

import java.io.Serializable

class TopicListsBean : Serializable {
    var count = 0
    private var list: List<TopicListBean>? = null

    fun getList(): List<TopicListBean>? = list

    /**
     * Takes only a non-null list, so once set, list cannot go back to null; getList returns null
     * before the first call.
     */
    fun setList(list: List<TopicListBean>) {
        this.list = list
    }
}
