/*
 * Describes a member offering with its cycle, selection flag, tag and optional goods,
 * Serializable.
 */
package com.melnovia.teach.model

import java.io.Serializable

data class MeberGoodsBean (var id:String?=null, var memberName:String?=null, var memberCycle:Int=0,
                           var cycleType:Int=0, var select:Boolean, var tag:String?, var goods:GoodsBean?=null):Serializable{

}
