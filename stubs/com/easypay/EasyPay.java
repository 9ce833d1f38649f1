// Stand-in for EasyPay billing: no payment is ever made; doPay answers on the main Looper with onPayFailure(-1) when no pay way or order is given, else onPayCancel (onPaySuccess only when a test sets testPaid).
package com.easypay;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class EasyPay {
    public static boolean testPaid;
    private final PayParams params;

    private EasyPay(PayParams params) {
        this.params = params;
    }

    public static EasyPay newInstance(PayParams params) {
        return new EasyPay(params);
    }

    public void doPay(String prePayInfo, OnPayResultListener listener) {
        PayWay way = params.getPayWay();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (way == null || TextUtils.isEmpty(prePayInfo)) listener.onPayFailure(way, -1);
            else if (testPaid) listener.onPaySuccess(way);
            else listener.onPayCancel(way);
        });
    }
}
