/*
 * Resolves the theme's action bar height in pixels once, at construction.
 */
package com.calvevan.corecomponent.base.activity.barlibrary;

import android.app.Activity;
import android.util.TypedValue;

/**
 * System bar metrics of an activity.
 */
public class BarConfig {

    private final int actionBarHeight;

    public BarConfig(Activity activity) {
        TypedValue tv = new TypedValue();
        // Falls back to 0 when the theme lacks the attribute. For example, 56dp at density 2.0
        // becomes 112 px.
        actionBarHeight = activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)
                ? TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics()) : 0;
    }

    public int getActionBarHeight() {
        return actionBarHeight;
    }
}
