package com.melnovia.teach.model

import java.io.Serializable
import java.util.ArrayList

// 拼单列表

data class SpellDataBean(
    val column: Any,
    val coursePkgId: Int,
    val createTime: Long,
    val describeImageUrl: String, // 详情大图
    val discountPrice: Double,
    val goodsId: Int,
    val id: Int,
    val ids: Any,
    val imageUrl: String, // 缩略图
    val learnCnt: Int,
    val nickName: String,
    val originalPrice: Double,
    val page: Any,
    val pageParameter: Any,
    val personNumber: Int, // 拼单人数
    val rows: Any,
    val status: Int, // 状态
    val subtitle: String, // 小标题
    val tcourseTeamUpDetailVOS: ArrayList<TcourseTeamUpDetailVOS>,
    val teamUpPerson: Int,
    val title: String,
    val updateTime: Long,
    val userId: Int
) : Serializable {

}
