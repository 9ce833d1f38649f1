/*
 * Serializable holder of a count and a NewsNavigationBean list, with count kept separate from the
 * list's actual size.
 */
package com.melnovia.teach.model

import com.calvevan.corecomponent.model.entities.NewsNavigationBean

import java.io.Serializable

class NewsNavigationListBean : Serializable {
    var count: Int = 0
    private var list: List<NewsNavigationBean>? = null

    fun getList(): List<NewsNavigationBean>? = list

    /**
     * Only a non-null list is accepted here, but getList yields null until it runs.
     */
    fun setList(list: List<NewsNavigationBean>) {
        this.list = list
    }
}
