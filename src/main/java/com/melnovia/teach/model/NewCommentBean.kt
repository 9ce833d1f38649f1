/*
 * Serializable data class for one comment, with its author, timestamps, praise state and related
 * ids; every property is mutable and defaulted, so an instance can be built with no arguments.
 */
package com.melnovia.teach.model

import java.io.Serializable

data class NewCommentBean(

    var activeTime: Long? = 0,
    var column: Any? = null,
    var comment: String? = null,
    var createTime: Long? = 0,
    var id: Int? = 0,
    var ids: Any? = null,
    var imageUrl: String? = null,
    var nickName: String? = null,
    var page: Any? = null,
    var pageParameter: Any? = null,
    var praiseCnt: Int? = 0,
    var praiseCount: Int = 0,
    var praiseStatus: Int? = 0,
    var relationId: Int? = 0,
    var rows: Any? = null,
    var status: Int? = 0,
    var tabTop: Any? = null,
    var typeId: Int? = 0,
    var updateTime: Any? = null,
    var userId: Int? = 0,
    var userType: Int? = 0

) : Serializable
