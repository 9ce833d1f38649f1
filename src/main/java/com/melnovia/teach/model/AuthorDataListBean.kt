package com.melnovia.teach.model

import com.calvevan.corecomponent.model.entities.AuthorDataBean
import java.io.Serializable

class AuthorDataListBean : Serializable {

    /**
     * "count": 2,
     * "list":[{...},{...}]
     */
    var count: Int = 0
    /**
     * Private so writes go through setList. count is stored separately and never checked against
     * list size.
     */
    private var list: List<AuthorDataBean>? = null

    // null until set; only non-null lists may be set
    fun getList(): List<AuthorDataBean>? = list

    fun setList(list: List<AuthorDataBean>) {
        this.list = list
    }
}
