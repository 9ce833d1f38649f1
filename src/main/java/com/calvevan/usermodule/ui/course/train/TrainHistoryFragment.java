/*
 * Shows the training history list and drives loads through the presenter. The presenter is created
 * in onAttach with this fragment as its view. initView then builds the adapter, wires its period
 * callback to the presenter, sets up the list and asks for today's statistics. Results come back
 * through showData into the adapter, whose header spinner reports period changes that lead to
 * fresh requests. The presenter is detached when the view is destroyed.
 */
package com.calvevan.usermodule.ui.course.train;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.ralledor.baselibrary.utils.ToastUtil;
import com.ralledor.baselibrary.widget.title.TemTitleListener;
import com.ralledor.baselibrary.widget.title.TempTitleView;
import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.ralledor.opensourcelibrary.widget.refresh.RefreshLayout;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.base.list.RecyclerViewItemClickListener;
import com.calvevan.corecomponent.model.entities.PlanCourseBean;
import com.calvevan.corecomponent.model.entities.StatisticsBean;
import com.calvevan.corecomponent.model.entities.TrainDataBean;
import com.melnovia.teach.R;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import com.ralledor.opensourcelibrary.utils.UmengClicks;

public class TrainHistoryFragment extends BaseFragment<TrainHistoryPresenter> implements TrainHistoryContract.View,View.OnClickListener,RecyclerViewItemClickListener< TrainDataBean >,TemTitleListener {

    public static TrainHistoryFragment newInstance(){
        return new TrainHistoryFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_course_history;
    }



    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;

    private TrainHistoryAdapter HistoryAdapter;
    private Observable<Object> trainObservable;
    private TempTitleView titleView;

    private  List<String> dataList;
    private  List<String> dataStringList;
    private Spinner mSpinner;

    private long lastClickT = 0;


    @Override
    protected void initView() {

        refreshLayout = rootView.findViewById(R.id.refresh_layout);

        mSpinner = rootView.findViewById(R.id.time_choose_spinner);
        recyclerView = rootView.findViewById(R.id.rv_train_history);
        HistoryAdapter = new TrainHistoryAdapter(getActivity());

        titleView = rootView.findViewById(R.id.title_train_history);
        titleView.setOnTitleListener(this);

        dataList = new ArrayList<>();
        dataStringList = new ArrayList<>();

        // These are the period keys used in requests. Their order must match the adapter's labels
        // and keys, because the adapter reports only an index.
        dataStringList.add("TODAY");
        dataStringList.add("WEEK");
        dataStringList.add("MONTH");
        dataStringList.add("TOTAL");

        HistoryAdapter.setListener(new TrainHistoryAdapter.onItemChangeListener() {
            @Override
            public void onItemChange(int position) {
                // Stores the key on the presenter, then requests statistics for it. The result
                // replaces the adapter's data through showData.
                mPresenter.setData(dataStringList.get(position));
                mPresenter.requestStatistics(dataStringList.get(position));
            }
        });

        initRecyclerView();

        // The initial load uses "TODAY", the key the adapter also starts with, so the adapter's
        // first spinner callback does not ask again. mPresenter must already be set at this point.
        mPresenter.requestStatistics(dataStringList.get(0));
    }


    @Override
    public void titleClickBack() {
        // Sends the back event, then finishes the host activity, which closes the whole screen.
        ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_TRAIN_RECORD_BACK);
        getActivity().finish();
    }

    @Override
    public void titleClickMore() {

    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // 设置点击事件
        HistoryAdapter.setClickListener(new TrainHistoryAdapter.onItemClickListener() {
            @Override
            public void onItemClick(PlanCourseBean bean, int position) {
                ToastUtil.showShort("此课程已下架");
            }
        });

        // The adapter is attached last, after its listeners and the layout manager are in place.
        recyclerView.setAdapter(HistoryAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }

    /**
     * initView calls mPresenter, so the presenter must arrive here before the view is built.
     */
    @Override
    public void setPresenter(TrainHistoryPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Builds a presenter whose constructor attaches this fragment as its view. This runs in
        // onAttach, ahead of initView.
        TrainHistoryPresenter.getInstance(this);
    }

    @Override
    public void showData(StatisticsBean bean) {
        // The adapter takes the new bean and rebuilds the header and the list.
        HistoryAdapter.setData(bean);
    }

    @Override
    public void showFailure() {

    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter from this view once the view is torn down. It is skipped if no
        // presenter was ever set.
        if (mPresenter!=null){
            mPresenter.detachView();
        }
    }

    @Override
    public void onItemClick(View view, int childPosition, TrainDataBean data) {

    }



}
