/*
 * Pairs a required count with a list of HomeCourseBean entries.
 */
package com.melnovia.teach.model

import java.io.Serializable

data class HomeCourse(
    var count: Int,
    var list: List<HomeCourseBean>
) : Serializable
