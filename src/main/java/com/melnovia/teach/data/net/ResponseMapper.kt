/*
 * Unwraps a server HttpResult to its result payload when the code is "0". A missing payload, the
 * logout code or any other code throws a TeachException with the response's code and message.
 */
package com.melnovia.teach.data.net

import com.calvevan.corecomponent.model.entities.HttpResult
import io.reactivex.functions.Function

object ResponseMapper : Function<HttpResult<Any>, Any> {
    override fun apply(it: HttpResult<Any>): Any {
        return when (it.code) {
            ResponseCode.OK -> it.result ?: throw  TeachException(it.code, it.message)
            ResponseCode.LOGOUT -> throw TeachException(it.code, it.message)
            else -> throw TeachException(it.code, it.message)
        }
    }
}
