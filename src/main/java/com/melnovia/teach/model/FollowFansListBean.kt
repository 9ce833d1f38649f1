/*
 * Groups FollowFansBean entries with a count stored separately from the list.
 */
package com.melnovia.teach.model

import java.io.Serializable

/**
 * Both fields have defaults, so it builds with no arguments; list starts null, not empty.
 */
data class FollowFansListBean(
    var count: Int = 0,
    var list: List<FollowFansBean>? = null
) : Serializable
