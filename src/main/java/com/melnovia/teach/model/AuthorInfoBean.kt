/*
 * Serializable author profile: id, state (level), avatar, author types, nickname, one-line
 * introduction, fan and following counts, and field category id.
 */
package com.melnovia.teach.model

import com.calvevan.corecomponent.model.entities.AuthorPagerBean
import java.io.Serializable

/**
 * The numeric fields start at zero and the others at null until assigned.
 */
class AuthorInfoBean : Serializable {

    /**
     作者id
     */
    var authorId: String? = null
    /**
     作者等级
     */
    var state:Int = 0
    /**
     * 头像
     */
    var imageUrl: String? = null
    /**
     * 作者类型
     */
    var authorType: List<AuthorPagerBean>? = null
    /**
     * 作者昵称
     */
    var nickName: String? = null
    /**
     * 一句话简介
     */
    var introduction: String? = null
    /**
     * 粉丝数目
     */
    var fanPersonNum: Int = 0
    /**
     * 关注数目
     */
    var attentionPersonNum: Int = 0
    /**
     * 领域
     */
    var categoryId: Int = 0
}
