/*
 * Serializable holder of a count and a NewPraiseBean list; the two are set separately and never
 * checked against each other.
 */
package com.melnovia.teach.model

import com.calvevan.corecomponent.model.entities.NewPraiseBean

import java.io.Serializable

class NewPraiseListBean : Serializable {
    var count: Int = 0
    private var list: List<NewPraiseBean>? = null

    fun getList(): List<NewPraiseBean>? = list

    /**
     * Takes a non-null list only; getList returns null before the first call.
     */
    fun setList(list: List<NewPraiseBean>) {
        this.list = list
    }
}
