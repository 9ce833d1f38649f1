/*
 * Lets the user pick their relationship to the baby from a two-column grid, then submits it with
 * the nickname, sex and birthday carried in the host intent. initBaseData reads those extras,
 * initView wires the next button and title, and initRv builds the grid. The presenter replies
 * through showResult. On "0" it records that a baby was set up and posts a creation event on
 * RxBus, and in every case it closes the screen.
 */
package com.calvevan.usermodule.ui.babyinfo.relationship;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralledor.baselibrary.utils.ToastUtil;
import com.ralledor.baselibrary.widget.title.TemTitleListener;
import com.ralledor.baselibrary.widget.title.TempTitleView;
import com.calvevan.corecomponent.base.baserx.RxBus;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.preference.PreferenceHelper;
import com.calvevan.usermodule.ui.course.SpaceItemDecoration;
import com.calvevan.usermodule.ui.guide.pickupinformation.getinfo.GuideRelationShipAdapter;
import com.melnovia.teach.R;
import com.calvevan.corecomponent.constants.EventConstant;

public class RelationShipFragment extends BaseFragment<RelationShipContract.Presenter>
        implements RelationShipContract.View, View.OnClickListener, TemTitleListener {

    private RecyclerView rvFamily;
    private GuideRelationShipAdapter adapter;
    private TempTitleView titleView;
    /**
     * Starts as "妈妈" while the adapter's selection starts at index 0, and is replaced by each
     * onSelect callback.
     */
    private String relationShip = "妈妈";
    private String sex, birthday, nickName;
    private int fromWhere;

    public static RelationShipFragment newInstance() {
        return new RelationShipFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_relationship;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_next:
                // Address, character and both photo fields are sent as empty strings. This depends
                // on mPresenter having been set through setPresenter.
                mPresenter.putBabyData(nickName,sex,birthday,
                        relationShip,"","","","");
                break;
        }
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        // These keys must match RelationShipActivity.enterActivity. A missing string extra yields
        // null, and a missing fromWhere yields 0.
        sex = getActivity().getIntent().getStringExtra("sex");
        birthday = getActivity().getIntent().getStringExtra("birthday");
        nickName = getActivity().getIntent().getStringExtra("nickName");
        fromWhere = getActivity().getIntent().getIntExtra("fromWhere", 0);

    }

    @Override
    protected void initView() {
        rvFamily = rootView.findViewById(R.id.rv_family);
        View next = rootView.findViewById(R.id.iv_next);
        next.setOnClickListener(this);
        titleView = rootView.findViewById(R.id.title_view);
        titleView.setOnTitleListener(this);
        initRv();
    }

    private void initRv() {
        adapter = new GuideRelationShipAdapter(getActivity());
        // The first item is selected before any tap.
        adapter.setSelectIndex(0);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        adapter.setSelectedListener(new GuideRelationShipAdapter.SelectedListener() {
            @Override
            public void onSelect(String relation) {
                relationShip = relation;
            }
        });
        rvFamily.setAdapter(adapter);
        rvFamily.setLayoutManager(gridLayoutManager);
        rvFamily.addItemDecoration(new SpaceItemDecoration(10));
    }

    @Override
    public void showResult(String success) {
        // Any reply other than "0" is shown as a toast. The activity finishes either way, which
        // ends the flow.
        if("0".equals(success)){
            // The saved flag and the RxBus event are both issued before the activity finishes.
            PreferenceHelper.setPrectBabyMessage(true);
            RxBus.getInstance().post(EventConstant.Ob_createBaby);
        }else{
            ToastUtil.showShort(success);
        }
        getActivity().finish();
    }

    @Override
    public void showBabyDataFail(String code) {

    }

    @Override
    public void titleClickMore() {

    }

    @Override
    public void titleClickBack() {
        getActivity().finish();
    }

    @Override
    public void setPresenter(RelationShipContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
