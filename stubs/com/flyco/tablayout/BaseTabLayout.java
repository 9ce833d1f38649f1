// Shared tab strip behind the FlycoTabLayout stand-ins SlidingTabLayout and CommonTabLayout: tabs, indicator, selection.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.flyco.tablayout.listener.OnTabSelectListener;

public abstract class BaseTabLayout extends HorizontalScrollView {
    private static final int SELECT_COLOR = 0xFF333333, UNSELECT_COLOR = 0xFF999999;
    protected final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private OnTabSelectListener listener;
    private int currentTab;

    protected BaseTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        indicatorPaint.setColor(SELECT_COLOR);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(-1, -1));
    }

    protected int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    protected TextView addTab(CharSequence title, boolean equalWidth) {
        final int index = tabsContainer.getChildCount();
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(15);
        tab.setPadding(dp(20), dp(4), dp(20), dp(6));
        tab.setText(title);
        tab.setOnClickListener(v -> {
            if (index == currentTab) {
                if (listener != null) listener.onTabReselect(index);
            } else {
                setCurrentTab(index);
                if (listener != null) listener.onTabSelect(index);
            }
        });
        tabsContainer.addView(tab, equalWidth ? new LinearLayout.LayoutParams(0, -1, 1) : new LinearLayout.LayoutParams(-2, -1));
        return tab;
    }

    protected void styleTab(TextView tab, int index, boolean selected) {
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == currentTab ? SELECT_COLOR : UNSELECT_COLOR);
            styleTab(tab, i, i == currentTab);
        }
        View cur = tabsContainer.getChildAt(currentTab);
        if (cur != null) smoothScrollTo(cur.getLeft() - (getWidth() - cur.getWidth()) / 2, 0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View cur = tabsContainer.getChildAt(currentTab);
        if (cur == null) return;
        // The indicator's colour and 2 dp height are fixed here and it jumps straight to the new
        // tab, while the library reads both from attributes and can animate it.
        canvas.drawRect(cur.getLeft() + cur.getPaddingLeft(), getHeight() - dp(2),
                cur.getRight() - cur.getPaddingRight(), getHeight(), indicatorPaint);
    }
}
