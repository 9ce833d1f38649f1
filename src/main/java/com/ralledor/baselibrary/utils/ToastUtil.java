/*
 * Shows short or long toasts on the application context held by Utils, skipping null or empty
 * messages, so Utils.init must have run first.
 */
package com.ralledor.baselibrary.utils;

import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showShort(@StringRes int resId) {
        // The resource is turned into text first, so an empty string resource also shows nothing.
        show(Utils.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(String msg, int duration) {
        if (!TextUtils.isEmpty(msg)) Toast.makeText(Utils.getContext(), msg, duration).show();
    }
}
