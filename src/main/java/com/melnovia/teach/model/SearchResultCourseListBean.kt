/*
 * A serializable page of course search results: a count plus a nullable list.
 */
package com.melnovia.teach.model

import com.calvevan.corecomponent.model.entities.SearchResultCourseBean
import java.io.Serializable

class SearchResultCourseListBean : Serializable {
    /**
     * Stored apart from list and never checked against its size.
     */
    var count: Int = 0
    var list: List<SearchResultCourseBean>? = null
}
