/*
 * Shows one author's content as a vertical list that pages with load-more only, since
 * pull-to-refresh is switched off. The author id travels in the fragment arguments and is handed
 * to the presenter. The presenter fetches each page and calls back into this view, which either
 * replaces or appends rows in the adapter. The presenter is created when the fragment attaches, so
 * it already exists by the time initBaseData and initView use it. The first page is requested as
 * soon as the views are set up.
 */
package com.calvevan.usermodule.ui.author.index;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ralledor.opensourcelibrary.widget.refresh.RefreshLayout;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.model.entities.AuthorDataBean;
import com.calvevan.usermodule.ui.author.index.adapter.AuthorIndexAdapter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.melnovia.teach.R;

import java.util.List;

/**
 * desc : 作者主页，他的全部内容列表
 */

public class AuthorIndexFragment extends BaseFragment<AuthorIndexPresenter> implements AuthorIndexContract.View, OnLoadMoreListener {


    private RecyclerView rvContent;
    private AuthorIndexAdapter adapter;
    private RefreshLayout refreshLayout;
    private String userId;

    /**
     * The author id is stored under the "keywords" key, and initBaseData reads it back from that
     * same key, so the two must match.
     */
    public static AuthorIndexFragment newInstance(String keywords) {
        Bundle bundle = new Bundle();
        bundle.putString("keywords", keywords);
        AuthorIndexFragment fragmentContent = new AuthorIndexFragment();
        fragmentContent.setArguments(bundle);
        return fragmentContent;
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        // The id has to reach the presenter before initView calls actionRefreshList, because the
        // request sends this userId.
        userId = getArguments().getString("keywords");
        mPresenter.setUserId(userId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_author_index;
    }

    @Override
    protected void initView() {
        rvContent = rootView.findViewById(R.id.rv_search_result);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableRefresh(false);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new AuthorIndexAdapter(getActivity());
        rvContent.setAdapter(adapter);
        rvContent.setLayoutManager(manager);
        // Because refresh gestures are disabled, this explicit call is what loads page 1.
        mPresenter.actionRefreshList();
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
    public void requestDataFail() {

    }

    @Override
    public void showRefreshData(List<AuthorDataBean> list) {
        adapter.setData(list);
    }

    @Override
    public void showLoadMoreData(List<AuthorDataBean> list) {
        // A null or empty page means the author has nothing more to show, so the layout is marked
        // as having no more data and the adapter is left unchanged.
        if (list == null || list.size() == 0) {
            refreshLayout.setNoData();
        } else {
            adapter.addData(list);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // the presenter attaches itself to this view and is handed back through setPresenter
        AuthorIndexPresenter.getInstance(this);
    }

    @Override
    public void setPresenter(AuthorIndexPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }


    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        mPresenter.actionLoadMore();
    }
}
