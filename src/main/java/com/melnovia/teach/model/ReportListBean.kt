/*
 * Serializable enum-style entry holding key, value, type, remark, sort order and status; every
 * constructor parameter has a default, so it can be built with no arguments.
 */
package com.melnovia.teach.model

import java.io.Serializable

/**
 * A plain class rather than a data class, so equals compares identity; the Any? fields must be
 * cast before use.
 */
class ReportListBean(
         var id: Int = 0,
        var upperId: Any? = null,
        var upperEnumKey: Any? = null,
        var enumTypeId: Int = 0,
        var enumTypeCode: String? = null,
        var enumKey: String? = null,
        var enumValue: String? = null,
        var remark: String? = null,
        var sortNo: Int = 0,
        var status: Int = 0,
        var column: Any? = null,
        var page: Any? = null,
        var rows: Any? = null,
        var upperEnumValue: Any? = null,
        var enumTypeName: Any? = null,
        var pageParameter: Any? = null,
        var intEnumKey: Int = 0,
        var intEnumValue: Int = 0):Serializable {
}
