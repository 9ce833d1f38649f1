/*
 * Serializable pairing of a token with UserInfo; both fields are non-null and read-only.
 */
package com.melnovia.teach.model

import java.io.Serializable

data class PayPasswordBean(
        val id_token: String,
        val userInfo: UserInfo
): Serializable {
}
