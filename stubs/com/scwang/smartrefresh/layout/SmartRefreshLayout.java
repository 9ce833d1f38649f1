// Stands in for SmartRefreshLayout 1.x: the served 2.x kernel under its 1.x name, with a plain default header as 1.x had.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {
    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        if (getRefreshHeader() == null) setRefreshHeader(new RefreshHeaderWrapper(new View(getContext())));
        super.onAttachedToWindow();
    }
}
