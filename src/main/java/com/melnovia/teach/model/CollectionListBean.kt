package com.melnovia.teach.model

import java.io.Serializable

class CollectionListBean : Serializable {
    // Read as nullable, but only a non-null list may be set
    private var list: List<CollectionBean>? = null
    var count = 0

    fun getList(): List<CollectionBean>? = list

    /**
     * Only accepts a non-null list, so getList never returns null again after this is called.
     */
    fun setList(list: List<CollectionBean>) {
        this.list = list
    }
}
