/*
 * Wraps a nullable list of equipment entries, each holding text, an Int flag and a selection
 * state.
 */
package com.melnovia.teach.model

import java.io.Serializable
import java.util.ArrayList

data class HomeEquipmentBean(
    var `data`: ArrayList<DataBean>? = null
) : Serializable{
    data class DataBean(
        var content: String? = null,
        var hasInstrument: Int = 0,
        var select: Boolean = false
    ) : Serializable {
        /**
         * Returns true for the same instance, and false for null or another runtime class;
         * otherwise compares content, select and hasInstrument.
         */
        fun deepEquals(o: Any?): Boolean {
            if (this === o) return true
            // For null input, o?.javaClass is null, so the check returns false before the cast
            // below.
            if (javaClass != o?.javaClass) return false

            val dataBean = o as DataBean
            if (content != dataBean.content) return false
            if (select != dataBean.select) return false
            return hasInstrument == dataBean.hasInstrument
        }
    }
}
