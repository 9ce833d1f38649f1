package com.melnovia.teach.model

import java.io.Serializable

/**
 * 游戏课程
 */
data class GameCourseBean(
    /**
     * ID
     */
    var id: Int,
    /**
     * 关联原始ID
     */
    var relationId: Int,
    /**
     * 说明
     */
    var description: String?,
    /**
     * 预览图片链接
     */
    var imageUrl: String?,
    /**
     * 创建时间
     */
    var createTime: Long,
    /**
     * 编辑时间
     */
    var updateTime: Long,
    var ordinal: Int,
    /**
     * 类型
     */
    var type: Int
):Serializable
