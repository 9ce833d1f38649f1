/*
 * Serializable holder pairing a count with a MyCoursePkgBean list; count is never derived from the
 * list's size.
 */
package com.melnovia.teach.model

import com.calvevan.corecomponent.model.entities.MyCoursePkgBean

import java.io.Serializable

class MyCoursePkgListBean : Serializable {
    var count: Int = 0
    private var list: List<MyCoursePkgBean>? = null

    fun getList(): List<MyCoursePkgBean>? = list

    /**
     * Accepts only a non-null list, yet getList returns null until this is called.
     */
    fun setList(list: List<MyCoursePkgBean>) {
        this.list = list
    }
}
