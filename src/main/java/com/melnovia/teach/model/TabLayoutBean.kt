/*
 * Describes one category node; each child is itself a TabLayoutBean, so the tree can nest to any
 * depth.
 */
package com.melnovia.teach.model

import java.io.Serializable

/**
 * Only select and the child list can change after construction.
 */
data class TabLayoutBean(
    val categoryName: String?,
    val createById: Int?,
    val createTime: String?,
    val icon: String?,
    val id: Int,
    val level: Int,
    val lowerMonth: Int,
    val order: Int,
    val parentId: Int,
    val updateTime: String?,
    val upperMonth: Int,
    var select: Boolean,
    var mmSportSubCategoryList: ArrayList<TabLayoutBean>
) : Serializable
