/*
 * Turns a server HttpResult into a Completable and ignores any result payload. Code "0" completes.
 * Any other code, including null, becomes an error carrying a TeachException that holds the
 * response's code and message.
 */
package com.melnovia.teach.data.net

import com.calvevan.corecomponent.model.entities.HttpResult
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

object CompletableResponseMapper : Function<HttpResult<Any>, CompletableSource> {
    override fun apply(it: HttpResult<Any>): CompletableSource {
        return when (it.code) {
            ResponseCode.OK -> Completable.complete()
            else -> {
                Completable.error(TeachException(it))
            }
        }
    }
}
