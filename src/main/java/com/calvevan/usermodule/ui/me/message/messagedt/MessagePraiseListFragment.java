/*
 * Shows a paged, pull-to-refresh list of MessageBean entries fetched with type 3, and acts as the
 * view of a MessageListPresenter that is created in onAttach and stored by setPresenter. initView
 * wires the refresh layout, the RecyclerView and the adapter and sets the type; the first load
 * starts the first time the fragment becomes visible. Pulls call actionRefreshList or
 * actionLoadMore, and the presenter answers through showRefreshData, showLoadMoreData and the
 * finish callbacks. A tapped row opens a course, news or dynamic detail page according to its
 * typeId.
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
import com.calvevan.usermodule.ui.me.message.adapter.MessagePraiseAdapter;
import com.melnovia.teach.R;
import com.melnovia.teach.model.HotTweetBean;
import com.melnovia.teach.ui.course.CourseDataActivity;

import java.util.List;

public class MessagePraiseListFragment extends BaseFragment<MessageListPresenter> implements MessageListContract.View,
RefreshListener {

    private ImageView ivNoContent;
    private RefreshLayout refreshLayout;
    private RecyclerView rvContent;
    private MessagePraiseAdapter adapter;
    /**
     * Becomes true once setUserVisibleHint has started the first load, so showing the fragment
     * again does not reload; pull-to-refresh does not check it.
     */
    private boolean isRefresh = false;
    /**
     * Time in milliseconds of the last detail page opened, shared by news clicks and
     * showDynamicDt. Example: an open at 2000, then another at 2600, gives 600, which is not over
     * 1000, so the second is dropped.
     */
    private long lastClickT = 0L;

    public static MessagePraiseListFragment newInstance() {

        return new MessagePraiseListFragment();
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
        adapter = new MessagePraiseAdapter(getActivity());
        adapter.setItemClickListener(new RecyclerViewItemClickListener<MessageBean>() {
            @Override
            public void onItemClick(View view, int position, MessageBean data) {

                // typeId picks the target: "1" opens a course, "3" a news page, "4" first asks the
                // presenter for the tweet, and any other value does nothing. A null typeId throws
                // NullPointerException on equals.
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
                    // relationId must parse as an int, or NumberFormatException is thrown; the
                    // page opens later in showDynamicDt.
                    mPresenter.requestDynamic(Integer.parseInt(data.getRelationId()));
                }
            }
        });
        rvContent.setLayoutManager(manager);
        rvContent.setAdapter(adapter);

        ivNoContent = rootView.findViewById(R.id.no_message);
        mPresenter.setType(3);
    }

    /**
     * 重写该方法，在该方法中做懒加载
     *
     * @param isVisibleToUser true:Fragment可见，false：Fragment不可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Lazy loading: only the first visible call requests page 1.
        if (isVisibleToUser && !isRefresh) {
            mPresenter.actionRefreshList();
            isRefresh = true;
        }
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

        // The presenter never passes null here. An empty first page hides the refresh layout and
        // shows the no-praise image instead; a non-empty one replaces the adapter contents.
        if (refreshResponseBeanList.size() > 0) {
            adapter.setData(refreshResponseBeanList);
            ivNoContent.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            ivNoContent.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            ivNoContent.setImageResource(R.drawable.user_ic_no_praise);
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

        // Opens the tweet fetched for a typeId "4" click; the shared lastClickT lets only the
        // first of two opens within 1000 ms through.
        long time = System.currentTimeMillis();
        if (time - lastClickT > 1000) {
            lastClickT = time;
            DynamicDetailActivity.enterActivity(getActivity(), bean, 1);
        }
    }
}
