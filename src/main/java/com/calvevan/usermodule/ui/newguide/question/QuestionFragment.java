/*
 * Second guide step: lets the user choose one or more expectations and submit them with the
 * birthday from the previous screen. initBaseData pulls the list and the birthday from the host
 * Intent. initRecyclerView shows the options two per row in a QuestionAdapter, with every position
 * preset to unselected. Item clicks switch the next button's image, and the next button sends the
 * selected ids, the birthday and the device identifier through the presenter, whose showSuccess
 * opens the main screen.
 */
package com.calvevan.usermodule.ui.newguide.question;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ralledor.baselibrary.utils.ToastUtil;
import com.ralledor.baselibrary.widget.title.TemTitleListener;
import com.ralledor.baselibrary.widget.title.TempTitleView;
import com.calvevan.corecomponent.CoreHelper;
import com.calvevan.corecomponent.CoreManager;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.base.list.RecyclerViewItemClickListener;
import com.calvevan.corecomponent.model.entities.ExpectInfo;
import com.calvevan.corecomponent.model.entities.ExperienceBean;
import com.calvevan.corecomponent.model.entities.ExperienceBeanList;
import com.calvevan.usermodule.ui.newguide.changebirthday.ChangeBirthdayActivity;
import com.calvevan.usermodule.widget.quotetextview.TextUtil;
import com.melnovia.teach.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionFragment extends BaseFragment<QuestionContract.Presenter> implements QuestionContract.View, View.OnClickListener, TemTitleListener, RecyclerViewItemClickListener<ExperienceBean> {
    private ImageView ivNext;
    private RecyclerView mRecyclerView;
    private QuestionAdapter guideFourAdapter;
    private ExperienceBeanList experienceList;
    private String birthDay;
    private List<ExperienceBean> list;
    private TempTitleView titleView;

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.iv_next:
                // getSelectIds returns an empty string when nothing is selected, which is the case
                // this check guards.
                if ("".equals(guideFourAdapter.getSelectIds())) {
                    ToastUtil.showShort("请选择您的答案！");
                    return;
                }else {
                    mPresenter.saveBirthQiW(guideFourAdapter.getSelectIds(), birthDay, CoreHelper.getImei());
                }
                break;
        }
    }

    @Override
    public void initBaseData() {

        Intent intent = getActivity().getIntent();
        // The keys must match those written by QuestionActivity.enterActivity; a missing list
        // extra makes the next line throw on null.
        experienceList = (ExperienceBeanList) intent.getSerializableExtra("EvaluationBean");
        list = experienceList.getList();
        birthDay = intent.getStringExtra("birthDay");
    }

    @Override
    protected void initView() {
        ivNext = rootView.findViewById(R.id.iv_next);
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        titleView = rootView.findViewById(R.id.ll_title);
        titleView.setOnTitleListener(this);

        ivNext.setOnClickListener(this);
        initRecyclerView();

    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setNestedScrollingEnabled(false);

        guideFourAdapter = new QuestionAdapter(getActivity());
        guideFourAdapter.setItemClickListener(this);

        // Every position starts at 0, so the adapter begins with no answer selected; the map is
        // sized from experienceList, which initBaseData must already have read.
        Map<Integer,Integer> selectMap = new HashMap<>();
        for(int i=0;i<experienceList.getList().size();i++){
            selectMap.put(i,0);
        }
        guideFourAdapter.setSelectMap(selectMap);
        guideFourAdapter.setData(list);

        mRecyclerView.setAdapter(guideFourAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_question;
    }

    @Override
    public void setPresenter(QuestionContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        QuestionPresenter.getInstance(this);
    }

    @Override
    public void titleClickBack() {
        ChangeBirthdayActivity.enterActivity(getActivity());
        getActivity().finish();
    }

    @Override
    public void titleClickMore() {

    }

    @Override
    public void onItemClick(android.view.View view, int position, ExperienceBean experienceBean) {
        // Runs after the adapter has toggled the row, so the image reflects the selection
        // including this click.
        if (!TextUtil.isEmpty(guideFourAdapter.getSelectIds())){
            ivNext.setImageResource(R.drawable.guide_introduce_next);
        }else {
            ivNext.setImageResource(R.drawable.weixuanzhong);
        }
    }

    @Override
    public void showSuccess(ExpectInfo info) {
        // The info argument is not used; reaching here always leaves the guide for the main
        // screen.
        CoreManager.getInstance().enterMainActivity(getActivity());
        getActivity().finish();
    }
}
