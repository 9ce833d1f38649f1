package com.ralledor.baselibrary.utils;

import android.content.Context;

/**
 * Holds the application context for the utils that take none.
 */
public final class Utils {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
