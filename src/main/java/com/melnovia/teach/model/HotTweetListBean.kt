/*
 * Serializable tweet list with a count; getList returns null until setList supplies a list.
 */
package com.melnovia.teach.model

import java.io.Serializable

class HotTweetListBean : Serializable {

    var count: Int = 0

    private var list: List<HotTweetBean>? = null

    fun getList(): List<HotTweetBean>? = list

    fun setList(list: List<HotTweetBean>) {
        this.list = list
    }
}
