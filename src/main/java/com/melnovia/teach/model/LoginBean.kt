/*
 * Gson maps the JSON keys id_token and userInfo, while accountInfo is set separately and
 * deepEquals ignores it.
 */
package com.melnovia.teach.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class LoginBean(@SerializedName("id_token")  var id_token:String?=null, @SerializedName("userInfo")  var userInfo:UserInfo?=null):Serializable {

    var accountInfo: AccountInfoBean? = null

    fun deepEquals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        val loginBean = other as LoginBean
        if (id_token != loginBean.id_token) return false
        // A null userInfo on this side yields false, even when both sides have null userInfo.
        return userInfo?.deepEquals(loginBean.userInfo)?:false
    }
}
