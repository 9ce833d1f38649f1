/*
 * Wraps an optional list of course categories, each holding display content, a category id (0 by
 * default) and a selected flag.
 */
package com.melnovia.teach.model

import java.io.Serializable

data class HomeSelectCourseBean(var data: ArrayList<DataBean>? = null):Serializable{
    data class DataBean(var content: String? = null,
                        var categoryId: Int = 0,
                        var select: Boolean = false):Serializable{
        /**
         * True only when content, select and categoryId all match.
         */
        fun deepEquals(other: Any?): Boolean {
            if (this === other) return true
            // Rejects null and any other class before the cast below.
            if (javaClass != other?.javaClass) return false
            other as DataBean
            if (content != other.content) return false
            if (select != other.select) return false
            if (categoryId != other.categoryId) return false
            return true
        }
    }
}
