package com.ralledor.opensourcelibrary.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * SmartRefreshLayout with the project's listener and finish names.
 */
public class RefreshLayout extends SmartRefreshLayout {

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(RefreshListener listener) {
        setOnRefreshListener((OnRefreshListener) layout -> listener.onRefresh(this));
        setOnLoadMoreListener((OnLoadMoreListener) layout -> listener.onLoadMore(this));
    }

    public void finishRefreshing() {
        finishRefresh();
    }

    public void finishLoadmore() {
        finishLoadMore();
    }

    /**
     * Ends loading and shows the "no more data" footer.
     */
    public void setNoData() {
        finishLoadMoreWithNoMoreData();
    }

    /**
     * Takes the "no more data" state back, so the footer can load again.
     */
    public void hideNoDataTipView() {
        setNoMoreData(false);
    }
}
