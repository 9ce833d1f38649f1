/*
 * Extends BaseView with callbacks for a paged list: separate data delivery for refresh and
 * load-more, plus failure and finish notices.
 */
package com.calvevan.corecomponent.base.view;

import java.util.List;

public interface ListView<P, D> extends BaseView<P> {

    //刷新的时候展示数据
    void showRefreshData(List<D> list);

    //加载更多的时候更新ui
    void showLoadMoreData(List<D> list);

    //请求数据失败时
    void requestDataFail();

    //刷新完毕
    void onRefreshFinish();

    //加载更多完毕
    void onLoadMoreFinish();
}
