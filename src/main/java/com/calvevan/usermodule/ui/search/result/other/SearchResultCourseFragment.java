/*
 * Fragment that shows paged course results for one search keyword. The keyword arrives in the
 * arguments from newInstance and is read in initBaseData. In initView it is handed to the
 * presenter before the first page is requested. The presenter answers through showRefreshData for
 * page one and showLoadMoreData for later pages. An empty first page swaps the list for an
 * empty-result image, and scrolling to the end asks the presenter for the next page.
 */
package com.calvevan.usermodule.ui.search.result.other;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ralledor.baselibrary.utils.ScreenUtils;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshLayout;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshListener;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.model.entities.SearchResultCourseBean;
import com.calvevan.usermodule.ui.search.result.all.CourseAdapter;
import com.melnovia.teach.R;

import java.util.List;

/**
 * 全站-搜索-课程 结果
 */
public class SearchResultCourseFragment extends BaseFragment<SearchResultCoursePresenter>
        implements SearchResultCourseContract.View, RefreshListener {

    private RecyclerView rvContent;
    private RefreshLayout refreshLayout;

    private ImageView ivSearchResultNull;
    //关键词
    private String keyword;
    private CourseAdapter adapter;

    public SearchResultCourseFragment() {
    }

    /**
     * Stores the keyword under "keywords" and the type under "type"; initBaseData reads the
     * keyword back with the same key.
     */
    public static SearchResultCourseFragment newInstance(String type, String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString("keywords", keyword);
        bundle.putString("type", type);
        SearchResultCourseFragment fragment = new SearchResultCourseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        // Reads the keyword that newInstance placed in the arguments bundle.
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
        // Pull-down refresh is disabled, so page one is requested directly just below, while
        // load-more still reaches onLoadMore.
        refreshLayout.setEnableRefresh(false);
        initRv();
        // The keyword must be set before actionRefreshList, because the presenter's request reads
        // keyWord when it builds the query.
        mPresenter.setKeyWord(keyword);
        mPresenter.actionRefreshList();
    }

    private void initRv() {
        adapter = new CourseAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setAdapter(adapter);
        rvContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10dp gap under every item, converted to pixels by dip2px so the spacing
                // matches across screen densities.
                outRect.bottom = ScreenUtils.dip2px(10);
            }
        });
        rvContent.setLayoutManager(layoutManager);
    }

    @Override
    public void setPresenter(SearchResultCoursePresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs in onAttach, which Android calls before the fragment's view is created; the
        // presenter binds itself to this fragment in its constructor.
        SearchResultCoursePresenter.getInstance(this);
    }

    @Override
    public void requestDataFail() {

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
     * Handles page one: the adapter receives the keyword and then the new data. An empty list
     * hides the refresh layout and shows the empty-result image.
     */
    @Override
    public void showRefreshData(List<SearchResultCourseBean> list) {
        adapter.setKeyWord(keyword);
        adapter.setData(list);
        if (list.size() == 0) {
            refreshLayout.setVisibility(View.GONE);
            ivSearchResultNull.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadMoreData(List<SearchResultCourseBean> list) {
        // A null or empty later page marks the refresh layout as having no more data; otherwise
        // the items are appended to what the adapter already holds.
        if (list == null || list.size() == 0) {
            refreshLayout.setNoData();
            return;
        } else {
            adapter.addData(list);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Restarts the list from its first page through the presenter.
        mPresenter.actionRefreshList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Asks the presenter for the page after the last one loaded.
        mPresenter.actionLoadMore();
    }
}
