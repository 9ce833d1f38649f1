/*
 * Mutable, serializable holder whose no-argument form gives null text fields and typeId 0.
 */
package com.melnovia.teach.model

import java.io.Serializable

data class CourseDefaultBean(
    var introduction: String? = null,
    var typeId: Int = 0,
    var code: String? = null
) : Serializable
