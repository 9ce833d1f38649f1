/*
 * Shows a paged list of one author's courses. The author id arrives in the "keywords" argument and
 * is handed to the presenter, which loads the first page when the view is built. Pull-to-refresh
 * is disabled, so later pages load only through the pull-up gesture. Results come back through
 * showRefreshData and showLoadMoreData.
 */
package com.calvevan.usermodule.ui.author.item.course;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ralledor.opensourcelibrary.widget.refresh.RefreshLayout;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.model.entities.AuthorDataBean;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.melnovia.teach.R;

import java.util.List;

public class AuthorCourseFragment extends BaseFragment<AuthorCoursePresenter> implements AuthorCourseContract.View, OnLoadMoreListener {

    private RecyclerView rvContent;
    private RefreshLayout refreshLayout;
    private AuthorCourseAdapter adapter;
    private String userId;

    /**
     * The author id must be passed as keywords, because initBaseData reads it under that key.
     */
    public static AuthorCourseFragment newInstance(String type, String keywords) {
        Bundle args = new Bundle();
        args.putString("keywords", keywords);
        args.putString("type", type);
        AuthorCourseFragment fragment = new AuthorCourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        userId = getArguments().getString("keywords");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_author_course;
    }

    @Override
    protected void initView() {

        rvContent = rootView.findViewById(R.id.rv_search_result);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnLoadMoreListener(this);
        // With pull-down refresh off, only load-more sends requests after the initial load.
        refreshLayout.setEnableRefresh(false);

        initRv();

        // The id must be set before actionRefreshList; otherwise the first request goes out with a
        // null author id.
        mPresenter.setUserId(userId);
        mPresenter.actionRefreshList();
    }

    private void initRv() {

        adapter = new AuthorCourseAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setAdapter(adapter);
        rvContent.setLayoutManager(layoutManager);
    }


    @Override
    public void setPresenter(AuthorCoursePresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The returned presenter is not kept. mPresenter is assigned only in setPresenter, which
        // must already have run before initView calls into mPresenter.
        AuthorCoursePresenter.getInstance(this);
    }

    @Override
    public void onRefreshFinish() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMoreFinish() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showRefreshData(List<AuthorDataBean> data) {
        adapter.setData(data);
    }

    @Override
    public void showLoadMoreData(List<AuthorDataBean> data) {
        // A null or empty page marks the end of the list instead of being appended.
        if(data == null || data.size()==0){
            refreshLayout.setNoData();
        }else{
            adapter.addData(data);
        }
    }

    @Override
    public void requestDataFail() {

    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        // Halts any fling before the next page is requested.
        rvContent.stopScroll();
        mPresenter.actionLoadMore();
    }
}
