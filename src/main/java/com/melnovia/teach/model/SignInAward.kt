/*
 * Serializable record of one day's sign-in, keeping its integral as a String.
 */
package com.melnovia.teach.model

import java.io.Serializable

data class SignInAward(
    var signDate: String,
    var getIntegral: String, // 领取积分
    var signFlag: Int // 签到标志
) : Serializable
