/*
 * Exception carrying the server's status code and message.
 */
package com.melnovia.teach.data.net

import com.calvevan.corecomponent.model.entities.HttpResult

class TeachException(
        val code: String?,
        message: String? = null
) : Exception(message) {

    /**
     * A null response gives code "0" and a null message.
     */
    constructor(response: HttpResult<*>?) : this(
            response?.code ?: ResponseCode.OK,
            response?.message
    )
}
