/*
 * Shows one list of news search results for a keyword passed in the fragment arguments, and relays
 * list events between a RefreshLayout and its presenter. On attach it creates a presenter for
 * itself, but the fragment's own code assigns mPresenter only in setPresenter. initView binds the
 * views, hands the keyword to the presenter and asks it for the first page. The presenter then
 * calls back showRefreshData or showLoadMoreData, followed by both finish methods, and load-more
 * gestures from the layout go to actionLoadMore.
 */
package com.calvevan.usermodule.ui.search.result.other.news;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ralledor.opensourcelibrary.widget.refresh.RefreshLayout;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshListener;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.model.entities.SearchResultNewsBean;
import com.calvevan.usermodule.ui.search.result.all.NewsAdapter;
import com.melnovia.teach.R;

import java.util.List;

public class SearchResultNewsFragment extends BaseFragment<SearchResultNewsPresenter> implements SearchResultNewsContract.View,RefreshListener {

    private ImageView ivSearchResultNull;
    private RecyclerView rvContent;
    private RefreshLayout refreshLayout;
    private NewsAdapter adapter;
    private String keyword;

    /**
     * Both strings go into the arguments bundle, but this class reads back only "keywords".
     */
    public static SearchResultNewsFragment newInstance(String type,String keywords) {
        Bundle bundle = new Bundle();
        bundle.putString("keywords", keywords);
        bundle.putString("type",type);
        SearchResultNewsFragment searchResultNewsFragment = new SearchResultNewsFragment();
        searchResultNewsFragment.setArguments(bundle);
        return searchResultNewsFragment;
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        // initView passes this value to the presenter, so it must be read first; newInstance sets
        // the arguments, and a fragment built another way would get null from getArguments() here.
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
        // Pull-to-refresh is switched off, so the first page comes only from the explicit
        // actionRefreshList call below.
        refreshLayout.setEnableRefresh(false);
        initRv();
        // The keyword has to reach the presenter before the request, because onRequestListService
        // sends the presenter's keyWord field.
        mPresenter.setKeyWord(keyword);
        mPresenter.actionRefreshList();
    }

    private void initRv(){
        // This adapter gets the keyword later, in showRefreshData, just before each new first
        // page.
        adapter = new NewsAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setAdapter(adapter);
        rvContent.setLayoutManager(layoutManager);
    }

    @Override
    public void setPresenter(SearchResultNewsPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The returned presenter is not kept here; mPresenter is filled only by setPresenter,
        // which must have run before initView uses it.
        SearchResultNewsPresenter.getInstance(this);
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
     * Left empty: on failure the presenter has already ended both indicators, and the list keeps
     * whatever it was showing.
     */
    @Override
    public void requestDataFail() {

    }

    @Override
    public void showRefreshData(List<SearchResultNewsBean> list) {
        adapter.setKeyWords(keyword);
        adapter.setData(list);
        // An empty first page hides the whole refresh area and shows the no-result image; a
        // non-empty page leaves visibility as it was.
        if (list.size() == 0){
            refreshLayout.setVisibility(View.GONE);
            ivSearchResultNull.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadMoreData(List<SearchResultNewsBean> list) {
        // A null or empty follow-up page marks the layout as having no more data instead of
        // appending anything.
        if (list == null || list.size() == 0) {
            refreshLayout.setNoData();
            return;
        }
        adapter.addData(list);
    }

    /**
     * Both layout callbacks only forward to the presenter, which keeps the page index.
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
