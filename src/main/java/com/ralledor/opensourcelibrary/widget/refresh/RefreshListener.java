package com.ralledor.opensourcelibrary.widget.refresh;

/**
 * Pull-down refresh and pull-up load-more of a RefreshLayout.
 */
public interface RefreshListener {
    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
