/*
 * Holds one home banner's fields, including cover, link, ordering values and several Any? fields
 * that accept any value.
 */
package com.melnovia.teach.model

import java.io.Serializable

class HomeBannerVO : Serializable {
    var id = 0
    var createById: Int? = null
    var updateTime: Long? = null
    /**
     * 父分类
     */
    var categoryId: Int? = null
    var typeId = 0
    /**
     * Unlike the other nullable Int ids, relationId starts at 0 rather than null.
     */
    var relationId: Int? = 0
    var title: String? = null
    var subtitle: String? = null
    var coverUrl: String? = null
    var ids: Any? = null
    var rows: Any? = null
    var page: Any? = null
    var pageParameter: Any? = null
    var column: Any? = null
    var level: Int? = null
    var link: String? = null
    var enabled = 0
    var userId: Any? = null
    var authorId: Any? = null
    var sort = 0
    var createTime: Long? = null
    var ordinal = 0
    var goods: Any? = null
}
