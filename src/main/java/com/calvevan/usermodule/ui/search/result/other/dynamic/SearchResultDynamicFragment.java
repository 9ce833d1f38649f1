/*
 * Fragment that lists paged dynamic results for one search keyword. It is set up the same way as
 * the course results fragment: the keyword comes from the arguments, a single refresh loads page
 * one, and scrolling to the end loads further pages. Tapping an item does not open it at once. The
 * item's id goes to the presenter, and the detail screen opens from showTweenDt after the details
 * arrive, at most once per second.
 */
package com.calvevan.usermodule.ui.search.result.other.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ralledor.opensourcelibrary.widget.refresh.RefreshLayout;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshListener;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.base.list.RecyclerViewItemClickListener;
import com.calvevan.corecomponent.model.entities.SearchResultDynamicBean;
import com.calvevan.usermodule.ui.dynamic.detail.DynamicDetailActivity;
import com.calvevan.usermodule.ui.search.result.all.DynamicAdapter;
import com.melnovia.teach.R;
import com.melnovia.teach.model.HotTweetBean;

import java.util.List;

public class SearchResultDynamicFragment extends BaseFragment<SearchResultDynamicPresenter>
        implements SearchResultDynamicContract.View, RefreshListener {

    private RecyclerView rvContent;
    private RefreshLayout refreshLayout;

    private ImageView ivSearchResultNull;
    //关键词
    private String keyword;
    private DynamicAdapter adapter;
    /**
     * Time in milliseconds when a detail screen was last opened. It starts at 0, so the first
     * response always passes the one-second check.
     */
    private long lastClickT = 0;

    public SearchResultDynamicFragment() {
    }

    public static SearchResultDynamicFragment newInstance(String type, String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString("keywords", keyword);
        bundle.putString("type", type);
        SearchResultDynamicFragment fragment = new SearchResultDynamicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        // Reads the keyword that newInstance stored under "keywords".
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
        // Pull-down refresh is disabled; page one is requested just below, and load-more stays
        // active.
        refreshLayout.setEnableRefresh(false);
        initRv();
        // The keyword must reach the presenter before the first request, because
        // onRequestListService reads it.
        mPresenter.setKeyWord(keyword);
        mPresenter.actionRefreshList();
    }

    private void initRv() {
        adapter = new DynamicAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setAdapter(adapter);
        rvContent.setLayoutManager(layoutManager);

        // A tap only sends the bean's id to the presenter; navigation waits for the detail
        // response in showTweenDt.
        adapter.setItemClickListener(new RecyclerViewItemClickListener<SearchResultDynamicBean>() {
            @Override
            public void onItemClick(View view, int position, SearchResultDynamicBean bean) {
                mPresenter.requestTweenDt(bean.getId());
            }
        });
    }

    @Override
    public void setPresenter(SearchResultDynamicPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Android calls onAttach before the view is created; the new presenter attaches itself to
        // this fragment in its constructor.
        SearchResultDynamicPresenter.getInstance(this);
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

    @Override
    public void showRefreshData(List<SearchResultDynamicBean> list) {
        // The adapter receives the keyword before the first page's data. An empty first page hides
        // the list and shows the empty-result image.
        adapter.setKeyWords(keyword);
        adapter.setData(list);
        if (list.size() == 0) {
            refreshLayout.setVisibility(View.GONE);
            ivSearchResultNull.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadMoreData(List<SearchResultDynamicBean> list) {
        // A null or empty later page stops further loading; otherwise the items are appended.
        if (list == null || list.size() == 0) {
            refreshLayout.setNoData();
            return;
        } else {
            adapter.addData(list);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPresenter.actionRefreshList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        mPresenter.actionLoadMore();
    }

    @Override
    public void showTweenDt(HotTweetBean bean) {
        long curClickT = System.currentTimeMillis();
        long intervalT = curClickT - lastClickT;
        // The check runs when a response arrives, not when the item is tapped, so two quick taps
        // still send two requests. For example, responses at 5000 ms and 5600 ms open the screen
        // once, because 600 is not greater than 1000, and a response at 6200 ms opens it again.
        if (intervalT > 1000) {
            lastClickT = curClickT;
            DynamicDetailActivity.enterActivity(getActivity(), bean, 1);
        }
    }
}
