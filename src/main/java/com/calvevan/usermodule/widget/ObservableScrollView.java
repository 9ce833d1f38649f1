/*
 * onTouchEvent records whether a gesture is in progress. onScrollChanged forwards every scroll
 * offset, with that flag, to the ScrollViewListener, then checks the edges for the
 * ISmartScrollChangedListener. Each listener is optional and held one at a time, and a new setter
 * call replaces the old one. A scroll that continues after the finger lifts, such as a fling, is
 * reported with isTouch false.
 */
package com.calvevan.usermodule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll (and whether a finger is down) and reaching its top or bottom.
 */
public class ObservableScrollView extends ScrollView {

    private ScrollViewListener scrollViewListener;
    private ISmartScrollChangedListener smartScrollChangedListener;
    private boolean isTouch;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(ScrollViewListener listener) {
        scrollViewListener = listener;
    }

    public void setScanScrollChangedListener(ISmartScrollChangedListener listener) {
        smartScrollChangedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Any action other than up or cancel, including down and move, marks a touch in progress.
        isTouch = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScroll(l, t, isTouch);
        }
        if (smartScrollChangedListener != null) {
            // Top is checked first, so the bottom callback never fires at t 0, even when the
            // content is shorter than the view.
            if (t <= 0) {
                smartScrollChangedListener.onScrolledToTop();
            } else if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
                smartScrollChangedListener.onScrolledToBottom();
            }
        }
    }

    public interface ISmartScrollChangedListener {
        void onScrolledToBottom();

        void onScrolledToTop();
    }

    public interface ScrollViewListener {
        void onScroll(int x, int y, boolean isTouch);
    }
}
