/*
 * Groups a list of age moments under a nullable year label with its own selected flag; deepEquals
 * compares all three fields.
 */
package com.melnovia.teach.model

import java.io.Serializable

data class HomeSelectAgeYearBean(var year: String? = null,
                                 var select: Boolean = false,
                                 var list:ArrayList<HomeSelectAgeMomentBean>? = null):Serializable{
    fun deepEquals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as HomeSelectAgeYearBean
        if (year != other.year) return false
        if (select != other.select) return false
        // ArrayList equality compares elements in order using their equals, not deepEquals; two
        // null lists are equal.
        if (list != other.list) return false
        return true
    }
}
