/*
 * Holds a named, typed entry with a mutable selection flag.
 */
package com.melnovia.teach.model

import java.io.Serializable

data class CourseMotionSortBean(var name: String, var type: Int, var select: Boolean) :
    Serializable
