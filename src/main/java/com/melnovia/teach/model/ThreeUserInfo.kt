/*
 * Carries a third-party account's uid, display name and avatar URL as one serializable value.
 */
package com.melnovia.teach.model

import java.io.Serializable

data class ThreeUserInfo(
    var uid: String?, //第三方uid
    var name: String?, //第三方name
    var iconUrl: String? //第三方用户头像
): Serializable
