/*
 * A shared, stateless RxJava completion action; run does nothing.
 */
package com.melnovia.teach.ui.course

import io.reactivex.functions.Action

internal object PointAction : Action {

    override fun run() {
    }
}
