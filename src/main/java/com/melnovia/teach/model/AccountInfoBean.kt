/*
 * Holds a user's bound WeChat, Weibo and QQ ids with their display names, plus phone number,
 * password status and third-party login details, as a serializable bean.
 */
package com.melnovia.teach.model

import java.io.Serializable

/**
 * Only thirdOpenID and thirdType start as empty strings and cannot be null; every other field
 * stays null until assigned.
 */
class AccountInfoBean : Serializable {

    /**
     * 微信
     */
    var wechat: String? = null
    /**
     * 微信名
     */
    var wechatUserName: String? = null
    /**
     * 微博
     */
    var weibo: String? = null
    /**
     * 微博名
     */
    var weiboUserName: String? = null

    /**
     * qq
     */
    var qq: String? = null
    /**
     * QQ名
     */
    var qqUserName: String? = null

    /**
     * 第三方登陆过来的授权id
     */
    var thirdOpenID: String = ""
    /**
     * 手机号
     */
    var phone: String? = null
    /**
     * 密码状态
     */
    var passwordStatus: String? = null
    /**
     * 第三方登陆类型
     */
    var thirdType: String = ""

}
