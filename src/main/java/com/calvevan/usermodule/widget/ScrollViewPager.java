/*
 * A ViewPager whose swiping can be switched off and whose one-argument page changes jump without
 * animation. One flag, set through setCanScroll, gates both touch hooks.
 */
package com.calvevan.usermodule.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollViewPager extends ViewPager {
    private boolean isCanScroll = true;

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    /**
     * When scrolling is disabled, returns false without consulting the parent, so the pager never
     * captures a drag and its children receive the events.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        /*禁止ViewPager滑动*/
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    /**
     * Only this overload is forced to jump; the two-argument setCurrentItem is not overridden and
     * can still animate.
     */
    @Override
    public void setCurrentItem(int item) {
        /*去除页面切换时的滑动翻页效果*/
        super.setCurrentItem(item, false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false when disabled means the pager consumes no touch, so swipes cannot change
        // the page.
        return isCanScroll && super.onTouchEvent(ev);
    }
}
