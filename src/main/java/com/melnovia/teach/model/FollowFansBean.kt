/*
 * Holds one follow or fans entry as a mutable Serializable data record.
 */
package com.melnovia.teach.model

import java.io.Serializable

/**
 * Only attentionUserId, id and state are non-null; all other fields may be null.
 */
data class FollowFansBean(
    var attentionUserId: Int,
    var column: String?,
    var createTime: String?,
    var id: Int,
    var ids: String?,
    var imageUrl: String?,
    var introduction: String?,
    var state: Int,
    var type: Int?,
    var nickName :String?
) : Serializable
