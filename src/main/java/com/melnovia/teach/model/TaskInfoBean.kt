/*
 * Holds one task record as mutable properties with defaults, so an instance can be created empty
 * and filled one field at a time.
 */
package com.melnovia.teach.model

import java.io.Serializable

class TaskInfoBean : Serializable {
    /**
     * Fields typed Any? carry no type checks, so callers must cast them before use.
     */
    var column: Any? = null
    var content: String? = null
    var createByUser: Any? = null
    /**
     * Defaults to 0, so an unset time reads as zero rather than null.
     */
    var createTime: Long = 0
    var enableFlag = 0
    var excuteCount = 0
    var excuteEnable = false
    var excuteFlag = false
    var get_count: Any? = null
    var id = 0
    var ids: Any? = null
    var limitCount = 0
    var limitFlag = 0
    var page: Any? = null
    var pageParameter: Any? = null
    var point = 0
    var rows: Any? = null
    var sort: Any? = null
    var taskEName: String? = null
    var taskFlag = 0
    var taskImg: Any? = null
    var taskType = 0
    var title: String? = null
    var updateByUser: Any? = null
    var updateTime: Any? = null
    var userId: Any? = null
    var virtualGoodsId: Any? = null

}
