/*
 * A serializable page of news search results: a count plus a nullable list.
 */
package com.melnovia.teach.model

import com.calvevan.corecomponent.model.entities.SearchResultNewsBean
import java.io.Serializable

class SearchResultNewsListBean : Serializable {
    /**
     * Stored apart from list and never checked against its size.
     */
    var count: Int = 0
    var list: List<SearchResultNewsBean>? = null
}
