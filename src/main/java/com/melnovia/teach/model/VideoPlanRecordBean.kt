/*
 * Serializable data record whose fields are all read-only except videoPlan; several hold loosely
 * typed Any values.
 */
package com.melnovia.teach.model

import java.io.Serializable

data class VideoPlanRecordBean(
    val column: Any?,
    val courseId: Int,
    val createTime: Long,
    val finishFlag: Int,
    val id: Int,
    val ids: Any,
    val movementEarlyFlag: Int,
    val page: Any,
    val pageParameter: Any,
    val relevanceId: Int,
    val rows: Any,
    val sumDuration: Any,
    val todayDuration: Any,
    val type: Int,
    val updateTime: Long,
    val userId: Int,
    var videoPlan: Int
) : Serializable
