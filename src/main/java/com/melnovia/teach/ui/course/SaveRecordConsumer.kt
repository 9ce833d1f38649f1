/*
 * A shared RxJava consumer of String results; accept ignores each value.
 */
package com.melnovia.teach.ui.course

import io.reactivex.functions.Consumer

internal object SaveRecordConsumer : Consumer<String> {

    override fun accept(string: String) {
    }
}
