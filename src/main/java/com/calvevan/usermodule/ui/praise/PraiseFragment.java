/*
 * Shows a paged, pull-to-refresh list of praise entries for one id and typeId. initBaseData reads
 * both values from the host activity's intent and hands them to the presenter, and initView wires
 * the RecyclerView and refresh layout and starts the first load. Both values need to be set before
 * that load, because the request uses them. Pull-to-refresh and load-more delegate to the
 * presenter. The presenter replies through showRefreshData for page 1, showLoadMoreData for later
 * pages, and then the two finish callbacks.
 */
package com.calvevan.usermodule.ui.praise;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.melnovia.teach.R;
import com.ralledor.baselibrary.widget.title.TemTitleListener;
import com.ralledor.baselibrary.widget.title.TempTitleView;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshLayout;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshListener;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.model.entities.NewPraiseBean;

import java.util.ArrayList;
import java.util.List;

public class PraiseFragment extends BaseFragment<PraisePrasenter> implements PraiseContract.View,
        View.OnClickListener, TemTitleListener, RefreshListener {

    /**
     * Title bar whose back action finishes the host activity.
     */
    private TempTitleView titleView;
    private PraiseAdapter praiseAdapter;
    private RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;
    private RefreshLayout refreshLayout;
    /**
     * Shown in place of the list when a refresh yields no entries.
     */
    private ImageView title;
    private String id;
    private int typeId;

    public static PraiseFragment newInstance() {
        PraiseFragment fragment = new PraiseFragment();
        return fragment;
    }

    @Override
    public void setPresenter(PraisePrasenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_praise;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The presenter's constructor attaches this fragment as its view. The returned instance is not
     * kept here; mPresenter is assigned through setPresenter.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //关联Presenter和View
        PraisePrasenter.getInstance(this);
    }

    @Override
    public void initBaseData() {
        // A missing id extra yields null, and a missing typeId falls back to 0.
        Intent intent = getActivity().getIntent();
        id = intent.getStringExtra("id");
        typeId = intent.getIntExtra("typeId", 0);
        mPresenter.setId(id);
        mPresenter.setTypeId(typeId);
    }

    @Override
    protected void initView() {
        initRecyclerView();
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        titleView = rootView.findViewById(R.id.title_view);
        title = rootView.findViewById(R.id.title);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        titleView.setOnTitleListener(this);
        refreshLayout.setOnRefreshListener(this);
        // The first page is requested here, once the list and refresh views are bound.
        mPresenter.actionRefreshList();
    }


    @Override
    public void showRefreshData(List<NewPraiseBean> models) {
        // A null list counts as empty. Null entries are dropped, and if nothing is left the list is
        // hidden and the `title` image is shown.
        List<NewPraiseBean> data = new ArrayList<NewPraiseBean>();
        for (NewPraiseBean model : models != null ? models : new ArrayList<NewPraiseBean>()) {
            if (model != null) {
                data.add(model);
            }
        }
        // For example, a response of two null entries leaves data empty, so the list is hidden and
        // the title image is shown.
        if (data.size() == 0) {
            title.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            // setData replaces the whole adapter list with the filtered page.
            praiseAdapter.setData(data);
        }

    }

    @Override
    public void showLoadMoreData(List<NewPraiseBean> models) {
        // An empty or null page tells the refresh layout there is nothing more to load. Non-empty
        // pages are appended as-is, and the adapter skips null items when binding.
        if (models == null || models.size() == 0) {
            refreshLayout.setNoData();
        } else {
            praiseAdapter.addData(models);
        }
    }


    private void initRecyclerView() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Declares that adapter changes do not alter the RecyclerView's own size.
        recyclerView.setHasFixedSize(true);
        praiseAdapter = new PraiseAdapter(getActivity());
        recyclerView.setAdapter(praiseAdapter);
    }

    @Override
    public void onRefreshFinish() {
        // The presenter calls both finish methods after every response, so whichever indicator is
        // active stops.
        refreshLayout.finishRefreshing();
    }

    @Override
    public void onLoadMoreFinish() {
        refreshLayout.finishLoadmore();
    }

    @Override
    public void requestDataFail() {

    }

    @Override
    public void titleClickBack() {
        getActivity().finish();
    }

    @Override
    public void titleClickMore() {

    }

    @Override
    public void onRefresh(RefreshLayout materialRefreshLayout) {
        mPresenter.actionRefreshList();
    }

    @Override
    public void onLoadMore(RefreshLayout materialRefreshLayout) {
        mPresenter.actionLoadMore();
    }


}
