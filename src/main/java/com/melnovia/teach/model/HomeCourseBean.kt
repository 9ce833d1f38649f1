/*
 * Holds one course entry as mutable, Serializable properties; every parameter has a default, so an
 * instance can be built with no arguments.
 */
package com.melnovia.teach.model

import java.io.Serializable

/**
 * The generated equals and hashCode cover every constructor property, including the nested goods.
 */
data class HomeCourseBean(
    var id: String? = null,
    var relationType: Int = 8,
    var title: String? = null,
    var subtitle: String? = null,
    var coverUrl: String? = null,
    var previewCoverUrl: String? = null,
    var detailCoverUrl: String? = null,
    var expertImageUrl: String? = null,
    var lowerMonth: String? = null,
    var upperMonth: String? = null,
    var contentCnt: String? = null,
    var learnCnt: String? = null,
    var categoryId: Int? = null,
    var authorId: Long? = null,
    var isFavority: Int = 0,
    var authorName: String? = null,
    var goods: GoodsBean? = null,
    var courseSubCnt: Int = 0
) : Serializable
