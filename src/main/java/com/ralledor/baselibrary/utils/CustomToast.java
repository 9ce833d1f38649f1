/*
 * Shows short toasts through the context from Utils, either centred or bottom-centred and raised
 * by 80 passed through dip2px. Null or empty messages are skipped.
 */
package com.ralledor.baselibrary.utils;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short toasts placed in the middle or near the bottom of the screen.
 */
public class CustomToast {

    public static void showShortCenter(String msg) {
        show(msg, Gravity.CENTER, 0);
    }

    public static void showShortBottom(String msg) {
        show(msg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ScreenUtils.dip2px(80));
    }

    private static void show(String msg, int gravity, int yOffset) {
        if (TextUtils.isEmpty(msg)) return;
        Toast toast = Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, yOffset);
        toast.show();
    }
}
