/*
 * Converts dp and sp to pixels and reads the screen size from the display metrics of the
 * application context held by Utils, so Utils.init must run first. It also reads a Xiaomi gesture
 * setting and toggles the status bar's light-background flag.
 */
package com.ralledor.baselibrary.utils;

import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;

public class ScreenUtils {

    public static int dip2px(float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 is 27.5 +
        // 0.5, which gives 28px.
        return (int) (dpValue * metrics().density + 0.5f);
    }

    public static int sp2px(float spValue) {
        return (int) (spValue * metrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * True on a Xiaomi phone that runs with full-screen gestures instead of a navigation bar.
     */
    public static boolean isMIUIFullScreen() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)
                && Settings.Global.getInt(Utils.getContext().getContentResolver(), "force_fsg_nav_bar", 0) != 0;
    }

    /**
     * dark: dark status bar text (for a light bar); otherwise light text.
     */
    public static void setStatusTextColor(View decorView, boolean dark) {
        // The light status bar flag was added in Android M, so on older versions this call does
        // nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        int flags = decorView.getSystemUiVisibility();
        // Only the light-status-bar bit changes; other system UI flags already set are kept.
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(flags);
    }

    private static DisplayMetrics metrics() {
        return Utils.getContext().getResources().getDisplayMetrics();
    }
}
