/*
 * Shows an author's news list in a RecyclerView, with pull-to-refresh switched off and load-more
 * left on. newInstance puts userId into the arguments, and initBaseData reads it back. onAttach
 * creates a presenter bound to this fragment, and setPresenter stores the presenter it is given as
 * mPresenter. initView then gives mPresenter the userId and starts the first load. The presenter's
 * callbacks replace the adapter data, append to it, mark the end of the list or stop the load-more
 * spinner.
 */
package com.calvevan.usermodule.ui.author.item.news;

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

public class AuthorNewsFragment extends BaseFragment<AuthorNewsPresenter> implements AuthorNewsContract.View, OnLoadMoreListener {
    private RecyclerView rvContent;
    private RefreshLayout refreshLayout;
    private AuthorNewsAdapter adapter;
    private String userId;



    /**
     * type is stored in the bundle, but this class only reads userId back.
     */
    public static AuthorNewsFragment newInstance(String type, String userId) {

        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("type", type);
        AuthorNewsFragment fragment = new AuthorNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        // Relies on arguments from newInstance; initView later passes this value to the presenter.
        userId = getArguments().getString("userId");
    }

    @Override
    protected void initView() {
        rvContent = rootView.findViewById(R.id.rv_search_result);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        // With refresh off, the first page comes only from actionRefreshList in initView, and
        // later pages only from load-more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);
        initRv();
        // userId must reach the presenter before actionRefreshList, because the request reads it.
        mPresenter.setUserId(userId);
        mPresenter.actionRefreshList();
    }

    private void initRv() {
        adapter = new AuthorNewsAdapter(getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setAdapter(adapter);
        rvContent.setLayoutManager(manager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_author_course;
    }

    @Override
    public void setPresenter(AuthorNewsPresenter authorNewsPresenter) {
        mPresenter = authorNewsPresenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AuthorNewsPresenter.getInstance(this);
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
        // A null or empty load-more page marks the end of the list instead of appending.
        if (data == null || data.size() == 0) {
            refreshLayout.setNoData();
        } else {
            adapter.addData(data);
        }
    }

    @Override
    public void requestDataFail() {

    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
        // Scrolling is stopped before the next page is requested.
        rvContent.stopScroll();
        mPresenter.actionLoadMore();
    }
}
