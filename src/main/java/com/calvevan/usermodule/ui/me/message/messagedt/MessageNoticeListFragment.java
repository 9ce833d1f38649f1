/*
 * Shows a paged, pull-to-refresh list of MessageBean entries fetched with type 1, and acts as the
 * view of a MessageListPresenter that is created in onAttach and stored by setPresenter. The first
 * refresh starts in initView, once the type is set, and only if setUserVisibleHint has already
 * been called by then. Pulls call actionRefreshList or actionLoadMore, and results return through
 * showRefreshData, showLoadMoreData and the finish callbacks. Tapping a row opens a course, news
 * or dynamic detail page according to its typeId and marks the row as read.
 */
package com.calvevan.usermodule.ui.me.message.messagedt;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ralledor.opensourcelibrary.widget.refresh.RefreshLayout;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshListener;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.base.list.RecyclerViewItemClickListener;
import com.calvevan.corecomponent.model.entities.MessageBean;
import com.calvevan.usermodule.ui.course.newsdt.NewsDetailActivity;
import com.calvevan.usermodule.ui.dynamic.detail.DynamicDetailActivity;
import com.calvevan.usermodule.ui.me.message.adapter.MessageNoticeAdapter;
import com.melnovia.teach.R;
import com.melnovia.teach.model.HotTweetBean;
import com.melnovia.teach.ui.course.CourseDataActivity;

import java.util.List;

public class MessageNoticeListFragment extends BaseFragment<MessageListPresenter> implements MessageListContract.View,
RefreshListener {

    private ImageView ivNoContent;
    private RefreshLayout refreshLayout;
    private RecyclerView rvContent;
    private MessageNoticeAdapter adapter;
    private boolean isRefresh = false;
    private boolean isInit = false;
    /**
     * Set by setUserVisibleHint on any call, whatever the argument; initView reads it to decide
     * whether to start the first refresh.
     */
    private boolean isVisitToUser = false;
    /**
     * Time in milliseconds of the last detail page opened, shared by news clicks and
     * showDynamicDt; another open within 1000 ms of it is dropped. Example: an open at 3000, then
     * a tap at 3900, gives 900, which is not over 1000, so nothing opens.
     */
    private long lastClickT = 0L;

    public static MessageNoticeListFragment newInstance() {

        return new MessageNoticeListFragment();
    }

    /**
     * 初始化布局
     */
    @Override
    protected void initView() {

        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);

        rvContent = rootView.findViewById(R.id.rv_me_message);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        adapter = new MessageNoticeAdapter(getActivity());
        adapter.setItemClickListener(new RecyclerViewItemClickListener<MessageBean>() {
            @Override
            public void onItemClick(View view, int position, MessageBean data) {

                // Only "1", "3" and "4" open anything; for "4" the page opens later in
                // showDynamicDt, and relationId must parse as an int or NumberFormatException is
                // thrown.
                String typeId = data.getTypeId();
                if (typeId.equals("1")) {
                    CourseDataActivity.Companion.start(getActivity(), data.getRelationId());
                } else if (typeId.equals("3")) {
                    long time  = System.currentTimeMillis();
                    if (time - lastClickT > 1000) {
                        NewsDetailActivity.enterActivity(getActivity(), data.getRelationId());
                        lastClickT = time;
                    }
                } else if (typeId.equals("4")) {
                    mPresenter.requestDynamic(Integer.parseInt(data.getRelationId()));
                }

                // Every click marks the row read, even one with an unknown type or one dropped by
                // the 1000 ms guard, and only that row is redrawn.
                data.setReadStatus("1");
                adapter.notifyItemChanged(position);
            }
        });
        rvContent.setLayoutManager(manager);
        rvContent.setAdapter(adapter);

        ivNoContent = rootView.findViewById(R.id.no_message);
        mPresenter.setType(1);
        // A hint that arrived before the views were built starts the first load here, after the
        // type is set.
        if (isVisitToUser) {
            mPresenter.actionRefreshList();
        }
    }

    /**
     * 重写该方法，在该方法中做懒加载
     *
     * @param isVisibleToUser true:Fragment可见，false：Fragment不可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // Only records the hint; no request is made here.
        isVisitToUser = true;
    }

    @Override
    protected int getLayoutId() {

        return R.layout.user_fragment_list;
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
    public void showRefreshData(List<MessageBean> refreshResponseBeanList) {

        // An empty first page hides the refresh layout and shows the no-notice image instead;
        // otherwise the adapter contents are replaced and the list is shown.
        if (refreshResponseBeanList.size() > 0) {
            adapter.setData(refreshResponseBeanList);
            ivNoContent.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            ivNoContent.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            ivNoContent.setImageResource(R.drawable.user_ic_no_notice);
        }
    }

    @Override
    public void showLoadMoreData(List<MessageBean> loadMoreResponseBeanList) {

        // An empty or null page tells the layout there is no more data; otherwise the rows are
        // appended.
        if (loadMoreResponseBeanList == null || loadMoreResponseBeanList.size() == 0) {
            refreshLayout.setNoData();
        } else {
            adapter.addData(loadMoreResponseBeanList);
        }
    }

    @Override
    public void setPresenter(MessageListPresenter presenter) {

        this.mPresenter = presenter;
    }

    @Override
    public void onRefresh(RefreshLayout layout) {

        mPresenter.actionRefreshList();
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {

        mPresenter.actionLoadMore();
    }

    /**
     * 重写该方法，在该方法中初始化PresenterFragment
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The returned presenter is not kept; its constructor attaches this fragment as the view.
        MessageListPresenter.getInstance(this);
    }

    @Override
    public void showDynamicDt(HotTweetBean bean) {

        // Opens the tweet fetched for a typeId "4" click, subject to the same 1000 ms guard as
        // news clicks.
        long time = System.currentTimeMillis();
        if (time - lastClickT > 1000) {
            lastClickT = time;
            DynamicDetailActivity.enterActivity(getActivity(), bean, 1);
        }
    }
}
