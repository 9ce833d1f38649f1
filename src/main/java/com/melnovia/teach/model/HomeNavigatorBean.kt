/*
 * Holds a count and a nullable list of navigator entries with text, icon, paging and date fields;
 * plain classes, so equality is by identity.
 */
package com.melnovia.teach.model

import java.io.Serializable
import java.util.ArrayList

class HomeNavigatorBean : Serializable {
    var count = 0
    var list: ArrayList<ListBean>? = null
    class ListBean : Serializable {
        var column: String? = null
        var desc: String? = null
        var iconName: String? = null
        var iconUrl: String? = null
        var id = 0
        var ids: String? = null
        var inputDate: String? = null
        var page = 0
        var pageParameter: PageParameterBean? = null
        var rows = 0
        var type = 0
        var updateDate: String? = null
        var url: String? = null

        /**
         * PageParameterBean has no properties, so its only information is whether it is present or
         * null.
         */
        class PageParameterBean : Serializable
    }
}
