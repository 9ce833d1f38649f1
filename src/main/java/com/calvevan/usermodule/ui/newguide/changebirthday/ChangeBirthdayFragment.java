/*
 * Lets the user pick a birthday on a day-only wheel embedded in the layout and submit it. The
 * picker's change listener keeps two forms of the chosen day: a display string in tvBirthday and a
 * yyyy-MM-dd string in time1, which the next button sends through saveBirthQiW. onAttach creates
 * the presenter, and the presenter reaches the fragment through setPresenter. showResult asks the
 * presenter for the expectation list, and ExpectListSuccess hands that list and time1 to
 * QuestionActivity.
 */
package com.calvevan.usermodule.ui.newguide.changebirthday;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ralledor.baselibrary.utils.TimeUtil;
import com.ralledor.baselibrary.utils.ToastUtil;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.model.entities.ExperienceBean;
import com.calvevan.corecomponent.model.entities.ExperienceBeanList;
import com.calvevan.usermodule.ui.newguide.question.QuestionActivity;
import com.calvevan.usermodule.widget.quotetextview.TextUtil;
import com.melnovia.teach.R;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.data.net.ServerApi;
import com.melnovia.teach.model.LoginBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChangeBirthdayFragment extends BaseFragment<ChangeBirthdayContract.Presenter> implements ChangeBirthdayContract.View, View.OnClickListener {
    private TextView tvBirthday;
    private TimePickerView pvTime;
    /**
     * The birthday in yyyy-MM-dd form, as submitted and as passed on to QuestionActivity; it
     * starts as TimeUtil.currentTime3() and is replaced on every wheel change.
     */
    private String time1;
    private FrameLayout mFrameLayout;
    private TextView tv_noBaby;


    public static ChangeBirthdayFragment newInstance() {
        return new ChangeBirthdayFragment();
    }
    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.iv_next:
                if (TextUtil.isEmpty(time1)) {
                    ToastUtil.showShort("请选择宝宝生日哦！");
                    return;
                }else {
                    saveBirthQiW(time1);
                }
                break;
            // Leaves the guide without sending a birthday.
            case R.id.tv_noBaby:
                getActivity().finish();
                break;
        }
    }
    @Override
    protected void initView() {
        rootView.findViewById(R.id.iv_next).setOnClickListener(this);
        tvBirthday = rootView.findViewById(R.id.tv_birthday);
        // Seeds time1 and the label with the same value, so next has a value even if the wheel is
        // never moved.
        time1 = TimeUtil.currentTime3();
        tvBirthday.setText(TimeUtil.currentTime3());
        mFrameLayout = rootView.findViewById(R.id.fl_time_pick);
        tv_noBaby = rootView.findViewById(R.id.tv_noBaby);
        tv_noBaby.setOnClickListener(this);
        initPickTimeView();
    }
    private void initPickTimeView() {
        Calendar curCal = Calendar.getInstance();
        Calendar startCal = Calendar.getInstance();
        // Earliest selectable day; the upper bound is curCal, the current day, so a future
        // birthday cannot be chosen.
        startCal.set(1970, Calendar.JANUARY, 1);

        curCal.add(Calendar.YEAR, 0);
        curCal.add(Calendar.MONTH, 0);
        curCal.add(Calendar.DAY_OF_MONTH, 0);

        // No select listener is passed to the builder and the custom layout callback binds
        // nothing, so the value comes only from setTimeSelectChangeListener as the wheels move;
        // setType shows just the year, month and day columns, and the labels are blank.
        pvTime = new TimePickerBuilder(getActivity(), null)
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        tvBirthday.setText(getTime(date));
                        time1 = getTime1(date);
                    }
                })
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(android.view.View v) {

                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(20)
                .setDate(curCal)
                .setRangDate(startCal, curCal)
                .setDecorView(mFrameLayout)
                .setBackgroundId(0x00000000)
                .setOutSideCancelable(false).build();

        // Together with setOutSideCancelable(false), this keeps the embedded picker from being
        // dismissed by back or by outside taps, so it stays part of the page.
        pvTime.setKeyBackCancelable(false);
        pvTime.show(false);
    }
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(date);
    }
    private String getTime1(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_birthday;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The created presenter is not kept here; mPresenter is assigned only when setPresenter is
        // called.
        ChangeBirthdayPresenter.getInstance(this);
    }

    @Override
    public void setPresenter(ChangeBirthdayContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void showResult(String str) {
        // A successful result triggers the next request rather than navigating, so the question
        // screen opens only after the expectation list arrives.
        mPresenter.getAppExpectList();
    }

    @Override
    public void showBabyDataFail(String string) {

    }

    @Override
    public void ExpectListSuccess(List<ExperienceBean> mListData) {
        // A null list leaves the user on this screen; otherwise the list is wrapped in
        // ExperienceBeanList so it can travel as an Intent extra together with time1.
        if (mListData != null) {
            ExperienceBeanList eb = new ExperienceBeanList();
            eb.setList(mListData);
            QuestionActivity.enterActivity(getActivity(), eb,time1);
            getActivity().finish();
        }
    }

    public void saveBirthQiW(String birthDay) {
        // Sends the birthday with fixed sex and role values, the account name and null for the
        // four remaining fields; the work runs on the io scheduler and results arrive on the main
        // thread.
        addDisposable(ServerApi.INSTANCE.obtain().putBabyInfo(birthDay,"男", AccountManager.INSTANCE.getName(),"爸爸",null,null,null,null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginBean>() {
                    @Override
                    public void accept(LoginBean s) throws Exception {
                        // Success and failure both close the host activity; neither path opens the
                        // question screen.
                        getActivity().finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getActivity().finish();
                    }
                }));
    }
}
