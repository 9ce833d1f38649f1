/*
 * Holds one age moment: a nullable label, lower and upper month bounds that both default to -1,
 * and a selected flag, all mutable and Serializable.
 */
package com.melnovia.teach.model

import java.io.Serializable

data class HomeSelectAgeMomentBean(var moment: String? = null,
                                   var lowerMonth: Int = -1,
                                   var upperMonth: Int = -1,
                                   var momentSelect: Boolean = false):Serializable{
    fun deepEquals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match rather than a type check, so a subclass never counts as equal and a
        // null other returns false here.
        if (javaClass != other?.javaClass) return false
        other as HomeSelectAgeMomentBean
        if (moment != other.moment) return false
        if (momentSelect != other.momentSelect) return false
        if (lowerMonth != other.lowerMonth) return false
        if (upperMonth != other.upperMonth) return false
        return true
    }
}
