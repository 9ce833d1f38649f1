/*
 * Shows the list of topics to pick from and returns the chosen topic to the activity that opened
 * it. onAttach creates the presenter, whose constructor attaches this view. In this class
 * mPresenter is assigned only by setPresenter, and initView relies on it being set when it asks
 * for page one. Results come back through showRefreshData and showLoadMoreData, and each finished
 * request calls both finish methods to stop the indicators.
 */
package com.calvevan.usermodule.ui.dynamic.topics.list;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralledor.baselibrary.widget.title.TemTitleListener;
import com.ralledor.baselibrary.widget.title.TempTitleView;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshLayout;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshListener;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.base.list.RecyclerViewItemClickListener;
import com.calvevan.corecomponent.model.entities.TopicListBean;
import com.calvevan.usermodule.ui.dynamic.releasedynamic.ReleaseDynamicActivity;
import com.melnovia.teach.R;

import java.util.List;

public class TopicListFragment extends BaseFragment<TopicListPresenter> implements
        TopicListContract.View, RefreshListener,
        TemTitleListener, RecyclerViewItemClickListener<TopicListBean> {

    private TempTitleView titleView;
    private RefreshLayout refreshLayout;
    private RecyclerView rvContent;
    private TopicPickAdapter adapter;

    public static TopicListFragment newInstance() {
        return new TopicListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_topic_list;
    }

    @Override
    protected void initView() {
        titleView = rootView.findViewById(R.id.ttv_topic_list);
        titleView.setOnTitleListener(this);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        // Pull-to-refresh is off. The listener is still needed for load more, and the first page
        // comes from initView itself.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(this);
        rvContent = rootView.findViewById(R.id.rv_topic_list);
        initRv();
        mPresenter.actionRefreshList();
    }

    private void initRv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        adapter = new TopicPickAdapter(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        adapter.setItemClickListener(this);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(adapter);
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
    public void showRefreshData(List<TopicListBean> datas) {
        // Replaces the whole list with page one.
        adapter.setData(datas);
    }

    @Override
    public void showLoadMoreData(List<TopicListBean> datas) {
        // A null or empty page marks the end of the list instead of appending. The presenter also
        // keeps its page index after such a page.
        if (datas == null || datas.size() == 0) {
            refreshLayout.setNoData();
        } else {
            adapter.addData(datas);
        }
    }

    @Override
    public void setPresenter(TopicListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.actionRefreshList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.actionLoadMore();
    }

    @Override
    public void titleClickBack() {
        getActivity().finish();
    }

    @Override
    public void titleClickMore() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The returned presenter is not stored here; mPresenter is assigned through setPresenter.
        TopicListPresenter.getInstance(this);
    }

    @Override
    public void showFailureTips(String tip) {

    }

    @Override
    public void onItemClick(View view, int position, TopicListBean bean) {
        // A caller that opened TopicListActivity for a result receives result code 2 with the
        // "topicName" extra, and the activity then closes.
        Intent intent=new Intent(getActivity(),ReleaseDynamicActivity.class);
        intent.putExtra("topicName",bean.getTopicName());
        getActivity().setResult(2,intent);
        getActivity().finish();
    }
}
