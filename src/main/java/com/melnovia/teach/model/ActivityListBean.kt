package com.melnovia.teach.model

import com.calvevan.corecomponent.model.entities.ActivityBean
import java.io.Serializable

class ActivityListBean : Serializable {

    /**
     * "count": 2,
     * "list":[{...},{...}]
     */
    var count: Int = 0
    /**
     * Private so writes go through setList. count is stored separately and never checked against
     * list size.
     */
    private var list: List<ActivityBean>? = null

    // null until set; only non-null lists may be set
    fun getList(): List<ActivityBean>? = list

    fun setList(list: List<ActivityBean>) {
        this.list = list
    }
}
