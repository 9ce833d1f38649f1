/*
 * Holds one group-buy order entry as an immutable, serializable record, mixing order and user
 * display data with paging fields such as page, rows and pageParameter.
 */
package com.melnovia.teach.model

import java.io.Serializable

/**
 * Equality and copy cover every constructor property, and all of them are non-null.
 */
data class SpellListBean(

    val amount: Int,//支付金额
    val column: String,
    val coverUrl: String,//海报地址
    val createTime: String,
    val goodsId: Int,
    val id: Int,
    val ids: String,
    val imageUrl: String,//头像地址
    val nickName: String,//用户昵称
    val orderId: Int,//团队订单id
    val orderSn: String,//拼团订单id
    val page: Int,
    val pageParameter: PageParameter,
    val personNumber: Int,//已拼人数 (1表示只有自己，2表示有一个人在帮自己拼团)
    val pkgId: Int,//拉新任务Id
    val rows: Int,
    val status: Int,
    val subtitle: String,
    val teamUpId: Int,//拉新任务id
    val teamUpPerson: Int,//参团人数 抽奖用
    val title: String,//标题描述
    val userId: Int

) : Serializable
