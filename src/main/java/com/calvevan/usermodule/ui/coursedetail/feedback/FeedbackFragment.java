/*
 * Builds the feedback form: initView wires the title bar, the options list and the submit button,
 * reads the course bean passed by the activity and asks the presenter for the options.
 * showFeedbackItem sorts the returned options by numeric ordinal before handing them to the
 * adapter. On submit the typed text and the adapter's selected ids are checked, then sent to the
 * presenter. A successful save shows a toast and closes the activity, and several exit paths hide
 * the soft keyboard first.
 */
package com.calvevan.usermodule.ui.coursedetail.feedback;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ralledor.baselibrary.utils.KeyboardUtils;
import com.ralledor.baselibrary.utils.ToastUtil;
import com.ralledor.baselibrary.widget.title.TemTitleListener;
import com.ralledor.baselibrary.widget.title.TempTitleView;
import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.model.entities.CourseFeedBackBean;
import com.calvevan.corecomponent.model.entities.CoursesDetailBean;
import com.calvevan.usermodule.widget.quotetextview.TextUtil;
import com.melnovia.teach.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import com.ralledor.opensourcelibrary.utils.UmengClicks;

public class FeedbackFragment extends BaseFragment<FeedbackContract.Presenter> implements FeedbackContract.View, View.OnClickListener, TemTitleListener {
    private EditText etFeedback;
    private RelativeLayout rlCommit;
    private RecyclerView rvFeedBack;
    private TempTitleView titleView;

    private FeedbackAdpter adpter;

    private CoursesDetailBean bean;
    /**
     * Holds the toString form of the selected-id list, e.g. "[1, 3]", refreshed on each submit.
     */
    private String checkeds;

    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cf_submit:
                String textStr = etFeedback.getText().toString().trim();
                // The text is trimmed first, so whitespace-only input counts as empty and nothing
                // is sent.
                if (TextUtil.isEmpty(textStr)){
                    ToastUtil.showShort("反馈内容为空");
                    return;
                }
                if (adpter != null){
                    checkeds = adpter.getCheckedList().toString();
                }
                // strip the surrounding brackets of the list's string form
                String checkedIds = checkeds.substring(1,checkeds.length()-1);
                // With ids 1 and 3 selected the string is "[1, 3]", giving "1, 3" here; an empty
                // list gives "[]" and thus "", which fails this check.
                if (TextUtil.isEmpty(checkedIds)){
                    ToastUtil.showShort("请选择遇到的问题");
                    return;
                }
                ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_COURSE_INPUT_FEEDBACK);
                // Spaces are stripped so "1, 3" is sent as "1,3"; the course id fills both the
                // related-id and the course-ids parameters.
                mPresenter.requestSaveFeedback(checkedIds.replace(" ",""),textStr,bean.getId(),bean.getId(),"8","1");
                // The keyboard is hidden right after the request is queued; the result arrives
                // later through showFeedbackSave or showFailureTips.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_course_curriculum_feedback;
    }

    @Override
    protected void initView() {
        titleView = rootView.findViewById(R.id.temp_title_fbck);
        titleView.setOnTitleListener(this);

        rvFeedBack = rootView.findViewById(R.id.rv_feedback);
        etFeedback = rootView.findViewById(R.id.cf_other_question);

        rlCommit = rootView.findViewById(R.id.cf_submit);
        rlCommit.setOnClickListener(this);

        // This must run before any submit, since the submit path reads bean for its id.
        bean = (CoursesDetailBean) getActivity().getIntent().getSerializableExtra("data");

        initRecycleView();
        // Called after initRecycleView so the adapter exists when showFeedbackItem delivers data.
        mPresenter.requestFeedbackItem();
    }

    private void initRecycleView(){
        adpter = new FeedbackAdpter(getActivity());

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvFeedBack.setAdapter(adpter);
        rvFeedBack.setLayoutManager(manager);
    }

    @Override
    public void showFailureTips(String message) {
        ToastUtil.showShort(message);
    }

    @Override
    public void showFeedbackItem(List<CourseFeedBackBean> data) {
        // Ordinals are parsed as integers, so "10" sorts after "2"; a non-numeric ordinal throws
        // NumberFormatException. The sort reorders the passed list in place.
        Collections.sort(data, new Comparator<CourseFeedBackBean>() {
            @Override
            public int compare(CourseFeedBackBean o1, CourseFeedBackBean o2) {
                if (Integer.parseInt(o1.getOrdinal())> Integer.parseInt(o2.getOrdinal())){
                    return 1;
                }else if (Integer.parseInt(o1.getOrdinal())< Integer.parseInt(o2.getOrdinal())){
                    return -1;
                }
                return 0;
            }
        });

        adpter.setData(data);
    }

    @Override
    public void showFeedbackSave(String result) {
        ToastUtil.showShort(result);
        // The screen closes only on success; failures go to showFailureTips and leave the form
        // open for a retry.
        getActivity().finish();
    }

    @Override
    public void titleClickMore() {

    }

    @Override
    public void titleClickBack() {
        KeyboardUtils.hideSoftInput(getActivity());
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
        getActivity().finish();
    }

    @Override
    public void setPresenter(FeedbackContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void finishActivity() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
        super.finishActivity();
    }

    /**
     * peekDecorView returns null if the window has no decor yet, and in that case the hide call is
     * skipped.
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        View v = getActivity().getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
