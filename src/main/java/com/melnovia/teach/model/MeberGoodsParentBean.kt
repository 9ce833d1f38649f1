/*
 * Groups MeberGoodsBean entries with an optional UserInfo and a firstStatus integer.
 */
package com.melnovia.teach.model

import java.io.Serializable

data class MeberGoodsParentBean(var members:ArrayList<MeberGoodsBean>, var userinfo:UserInfo?, var firstStatus:Int):Serializable{
}
