/*
 * Shows one list of topic search results for a keyword taken from the fragment arguments, linking
 * a RefreshLayout to its presenter. On attach it creates a presenter for itself, but mPresenter is
 * assigned only in setPresenter. initView binds the views, passes the keyword to the presenter and
 * requests the first page. The presenter answers through showRefreshData or showLoadMoreData and
 * then both finish methods, while load-more gestures are forwarded to actionLoadMore.
 */
package com.calvevan.usermodule.ui.search.result.other.topic;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ralledor.opensourcelibrary.widget.refresh.RefreshLayout;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshListener;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.model.entities.TopicListBean;
import com.calvevan.usermodule.ui.dynamic.topics.list.TopicListAdapter;
import com.melnovia.teach.R;

import java.util.List;

public class SearchResultTopicFragment extends BaseFragment<SearchResultTopicPresenter> implements SearchResultTopicContract.View,RefreshListener {

    private RecyclerView rvContent;
    private RefreshLayout refreshLayout;
    private ImageView ivSearchResultNull;
    private TopicListAdapter adapter;
    private String keyword;

    /**
     * Both strings go into the arguments bundle, but this class reads back only "keywords".
     */
    public static SearchResultTopicFragment newInstance(String type,String keywords) {
        Bundle bundle = new Bundle();
        bundle.putString("keywords", keywords);
        bundle.putString("type",type);
        SearchResultTopicFragment searchResultTopicFragment = new SearchResultTopicFragment();
        searchResultTopicFragment.setArguments(bundle);
        return searchResultTopicFragment;
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        // initRv and initView both use this value, so it must be read first; without newInstance's
        // arguments, getArguments() would return null here.
        keyword = getArguments().getString("keywords");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_search_result_other;
    }

    @Override
    protected void initView() {
        ivSearchResultNull = rootView.findViewById(R.id.iv_search_result_null);
        rvContent = rootView.findViewById(R.id.rv_search_result);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh is switched off, so the first page comes only from the actionRefreshList
        // call below.
        refreshLayout.setEnableRefresh(false);
        initRv();
        // Must come before the request, since onRequestListService sends the presenter's keyWord
        // field.
        mPresenter.setKeyWord(keyword);
        mPresenter.actionRefreshList();
    }

    private void initRv(){
        adapter = new TopicListAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter receives the keyword once, here, so it does not change between pages.
        adapter.setKeyWord(keyword);
        rvContent.setAdapter(adapter);
        rvContent.setLayoutManager(layoutManager);
    }

    @Override
    public void setPresenter(SearchResultTopicPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The returned presenter is not kept; mPresenter comes only through setPresenter, which
        // must have run before initView uses it.
        SearchResultTopicPresenter.getInstance(this);
    }

    @Override
    public void onRefreshFinish() {
        refreshLayout.finishRefreshing();
    }

    @Override
    public void onLoadMoreFinish() {
        refreshLayout.finishLoadmore();
    }

    /**
     * Left empty: the presenter ends both indicators before calling this, and the list keeps its
     * current rows.
     */
    @Override
    public void requestDataFail() {

    }

    @Override
    public void showRefreshData(List<TopicListBean> list) {
        adapter.setData(list);
        // An empty first page hides the refresh area and shows the no-result image; a non-empty
        // one leaves visibility unchanged.
        if (list.size() == 0){
            refreshLayout.setVisibility(View.GONE);
            ivSearchResultNull.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadMoreData(List<TopicListBean> list) {
        // A null or empty follow-up page marks the layout as having no more data instead of
        // appending.
        if (list == null || list.size() == 0) {
            refreshLayout.setNoData();
            return;
        }
        adapter.addData(list);
    }

    /**
     * Both layout callbacks only forward to the presenter, which owns the page index.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.actionRefreshList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.actionLoadMore();
    }
}
