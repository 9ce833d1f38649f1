/*
 * A fixed count plus a mutable ArrayList of CourseFilterBean; count is not derived from the list.
 */
package com.melnovia.teach.model

import java.io.Serializable
import java.util.ArrayList

data class CourseFilterListBean(
    val count: Int,
    val list: ArrayList<CourseFilterBean>
) : Serializable
