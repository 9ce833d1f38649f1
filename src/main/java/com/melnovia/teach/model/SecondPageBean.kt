/*
 * A serializable record for one second-page item, with ids, paging fields, titles and a favourite
 * flag.
 */
package com.melnovia.teach.model

import java.io.Serializable

/**
 * Only the last four fields can change after construction, and only the last three have defaults.
 */
data class SecondPageBean(
        val column: String,
        val courseSubId: Int,
        val createTime: String,
        val id: Int,
        val ids: String,
        val page: Int,
        val pageParameter: Any,
        val rows: Int,
        val subtitle: String,
        val title: String,
        val userId: Int,
        var isFavority: Int,  //1为收藏
        var previewCoverUrl: String? = null, // gif
        var coverUrl: String? = null,
        var relationType: Int = 0
) : Serializable
