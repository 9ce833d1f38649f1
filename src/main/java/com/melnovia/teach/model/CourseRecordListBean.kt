/*
 * Pairs a count with a list of course records, kept separately.
 */
package com.melnovia.teach.model

import java.io.Serializable

data class CourseRecordListBean(
    val count: Int,
    val list: List<CourseRecordBean>
): Serializable
