/*
 * Server status codes compared with HttpResult.code; "0" means success.
 */
package com.melnovia.teach.data.net

object ResponseCode {
    const val OK = "0"
    const val LOGOUT = "-4"
}
