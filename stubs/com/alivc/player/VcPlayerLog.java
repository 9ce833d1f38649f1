// Stand-in for the Aliyun player's VcPlayerLog.
package com.alivc.player;

import android.util.Log;

public final class VcPlayerLog {
    private VcPlayerLog() {}

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
