/*
 * Both scroll checks combine the flag with the parent's answer. Turning the flag off therefore
 * stops scrolling in either direction, and turning it on restores whatever the orientation allows.
 * The flag starts true, and setScrollEnabled takes effect at the next scroll check.
 */
package com.calvevan.usermodule.ui.course.progress;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager whose scrolling can be switched off, for lists nested in a scroll view.
 */
public class ProgressDetailLinearManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public ProgressDetailLinearManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }
}
