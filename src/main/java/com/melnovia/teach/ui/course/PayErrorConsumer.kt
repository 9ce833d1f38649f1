/*
 * A shared, stateless RxJava error consumer; accept drops each throwable.
 */
package com.melnovia.teach.ui.course

import io.reactivex.functions.Consumer

internal object PayErrorConsumer : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {

    }
}
