/*
 * Holds one product's fields and turns its stored price into a display string. getBuyPrice uses
 * the discount price for promotion types 1 and 4 and the original price otherwise, dividing by
 * 100.
 */
package com.melnovia.teach.model

import java.io.Serializable

/**
 * 商品
 */
class GoodsBean : Serializable {
    /**
     * id
     */
    var id:String?=null
    /**
     * 关联id
     */
    var relationId:String?=null
    /**
     * 商品类型
     */
    var goodsType:Int = 0
    /**
     * 商品名称
     */
    var goodsName:String?=null
    /**
     * 商品编码
     */
    var goodsSn:String?=null
    /**
     * 原价
     */
    var originalPrice:Double?=null
    /**
     * 折扣价
     */
    var discountPrice:Double?=null
        get() {
            // A null discount price reads back as 0.0, so this getter never returns null.
            return field ?: 0.0
        }
    /**
     * 是否有费符合
     */
    var feeSign:Int = 0
    /**
     * 是否已购买
     */
    var purchased:Int = 0

    var appStoreProductId:String?=null

    /**
     * 促销类型 1秒杀 2赠品 3优惠卷 4团购
     */
    var promotionType:Int = 0
    /**
     * 赠品开始时间
     */
    var gratisBeginTime:String?=null
    /**
     * 赠品结束
     */
    var gratisEndTime:String?=null
    /**
     * 团购id
     */
    var teamUpId:Long = 0L
    /**
     * 团购参与人数
     */
    var teamUpPersonNumber:Int = 0
    /**
     * 获取购买价格
     */
    fun getBuyPrice():String?{
        val price:String?
        if (promotionType == 4 || promotionType == 1){
            // Flash sale (1) and group buy (4) use the discount price, so 1990 becomes "19.9".
            price = ((discountPrice ?: 0.0) / 100).toString()
        } else {
            // A null original price gives "0.0".
            price = ((originalPrice ?: 0.0) / 100).toString()
        }
        return price
    }
}
