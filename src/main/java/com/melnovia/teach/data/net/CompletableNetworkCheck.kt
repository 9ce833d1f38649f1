/*
 * Runnable posted to the main thread after a Completable request fails. It shows a short
 * check-network toast only when NetworkStatusReceiver reports no connection.
 */
package com.melnovia.teach.data.net

import com.ralledor.baselibrary.utils.ToastUtil
import com.melnovia.teach.R
import com.melnovia.teach.utils.NetworkStatusReceiver

object CompletableNetworkCheck : Runnable {

    override fun run() {
        if (!NetworkStatusReceiver.isNetworkConnected()) {
            ToastUtil.showShort(R.string.check_network)
        }
    }
}
