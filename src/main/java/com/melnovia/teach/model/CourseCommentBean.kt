/*
 * Immutable, serializable course comment record; createTime is kept as a String rather than a
 * number.
 */
package com.melnovia.teach.model

import java.io.Serializable

data class CourseCommentBean(
    val createById: Int,
    val createTime: String,
    val iconUrl: String,
    val id: Int,
    val relationId: Int,
    val relationName: String,
    val tagId: Int,
    val type: Int
) : Serializable
