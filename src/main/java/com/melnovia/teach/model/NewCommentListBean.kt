/*
 * Serializable data class pairing a count with an optional NewCommentBean list.
 */
package com.melnovia.teach.model

import java.io.Serializable

data class NewCommentListBean(
    var count: Int=0,
    var list: List<NewCommentBean>? =null
) : Serializable
