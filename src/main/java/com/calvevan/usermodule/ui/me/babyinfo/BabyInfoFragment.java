/*
 * Edits the child's nickname, gender and birthday and submits them through the contract presenter.
 * initView builds a date picker and a two-item gender picker, then fills the fields from
 * AccountManager's baby data when it holds some, also caching the account holder's nickname,
 * avatar URL, family relation and city. Tapping the birthday or gender field opens the matching
 * picker, which writes its choice back into that field. The title's right action sends the field
 * text plus the cached account values to putBabyData. The presenter answers through showResult,
 * which closes the screen, or through showBabyInfoError.
 */
package com.calvevan.usermodule.ui.me.babyinfo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ralledor.baselibrary.utils.TimeUtil;
import com.ralledor.baselibrary.utils.ToastUtil;
import com.ralledor.baselibrary.widget.title.TemTitleListener;
import com.ralledor.baselibrary.widget.title.TempTitleView;
import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.widget.dialog.ComfirmDialog;
import com.melnovia.teach.R;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.model.BabyInfoBean;
import com.melnovia.teach.model.LoginBean;
import com.melnovia.teach.model.UserInfo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import com.ralledor.opensourcelibrary.utils.UmengClicks;

public class BabyInfoFragment extends BaseFragment<BabyInfoContract.Presenter>
        implements BabyInfoContract.View, TemTitleListener, View.OnClickListener {

    private TempTitleView titleView;
    private EditText etBabyNickName;
    private TextView tvBabyBirthday, etBabySex;
    /**
     * Backs the gender picker: the picker's selected index is looked up here to get the text
     * written into etBabySex.
     */
    private List<String> stringList;
    /**
     * These four hold account holder values copied in showPersonData and sent back unchanged with
     * every save; each stays "" when the account value is empty.
     */
    private String nikeName = "";
    private String imageUrl = "";
    private String identity = "";
    private String region = "";
    /**
     * Built once in initView and reused on every tap, so a preset date or selection stays between
     * openings.
     */
    private TimePickerView pvTime;
    private OptionsPickerView pvOptions;


    public BabyInfoFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_me_babyinfo;
    }

    @Override
    protected void initView() {
        titleView = rootView.findViewById(R.id.titleview);
        titleView.setOnTitleListener(this);
        etBabyNickName = rootView.findViewById(R.id.et_baby_nickname);
        tvBabyBirthday = rootView.findViewById(R.id.tv_baby_birthday);
        etBabySex = rootView.findViewById(R.id.et_baby_sex);

        tvBabyBirthday.setOnClickListener(this);
        etBabySex.setOnClickListener(this);
        // Both pickers must exist before showPersonData runs, because it presets pvTime's date
        // from the stored birthday.
        initTimePicker();
        initOptionPicker();

        BabyInfoBean babyInfoBean = AccountManager.INSTANCE.getBaby().getValue();
        // With no stored baby data the fields stay empty and the four cached account values stay
        // "".
        if (babyInfoBean == null) {
            return;
        }
        // A stored birthday that does not parse as yyyy-MM-dd throws here. The earlier fields are
        // already filled by then, but the date picker preset and the account value copying after
        // it are skipped.
        try {
            showPersonData(babyInfoBean);
        } catch (ParseException e) {
            e.getMessage();
        }

    }

    private void initOptionPicker() {
        // The list is built before the picker so that the select listener and setPicker both see
        // the same two entries.
        stringList = new ArrayList<>();
        stringList.add("男");
        stringList.add("女");

        pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the row index in the only column, so 0 gives the first entry and 1
                // the second.
                String options_sel = stringList.get(options1);
                etBabySex.setText(options_sel);
            }
        }).setTitleText("性别选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 1)
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setBackgroundId(0)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .build();

        // Options must be set after build() because the builder only configures the view.
        pvOptions.setPicker(stringList);
    }

    private void initTimePicker() {
        // The type flags below enable year, month and day and disable hour, minute and second, so
        // only a date is picked.
        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the text of TimeUtil.currentTime1() before its first space is compared with
                // the chosen date formatted as yyyy-MM-dd. If compara2Time accepts the pair the
                // field is updated; otherwise the field keeps its old text and a toast rejects a
                // future date.
                String[] dateNow = TimeUtil.currentTime1().split(" ");
                if (TimeUtil.compara2Time(getTime(date), dateNow[0])) {
                    tvBabyBirthday.setText(getTime(date));
                } else {
                    ToastUtil.showShort("不可选择将来时间！");
                }
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {

                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .build();
        // isDialog(true) makes the picker show in a dialog; the dialog and its window may be null,
        // so each is checked before use.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            // Pins the picker container to the bottom at full width with no side margins, matching
            // the bottom gravity set on the window below.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }

    }

    /**
     * Formats as a four-digit year, two-digit month and two-digit day joined by dashes, the same
     * pattern convertToTime parses, so stored and picked birthdays use one format.
     */
    private String getTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each attach builds a new presenter bound to this view; the returned instance is not kept
        // here, and this class assigns mPresenter only in setPresenter.
        BabyInfoPresenter.getInstance(this);
    }

    public void showPersonData(BabyInfoBean babyInfoBean) throws ParseException {
        // Since "".equals(null) is false, the null check is what keeps a null gender out; either
        // empty or null clears the field.
        if (!"".equals(babyInfoBean.getGender())
                && babyInfoBean.getGender() != null) {
            etBabySex.setText(babyInfoBean.getGender());
        } else {
            etBabySex.setText("");
        }

        if (!"".equals(babyInfoBean.getBabyName())
                && babyInfoBean.getBabyName() != null) {
            etBabyNickName.setText(babyInfoBean.getBabyName());
        } else {
            etBabyNickName.setText("");
        }

        if (!"".equals(babyInfoBean.getBirthday())
                && babyInfoBean.getBirthday() != null) {
            tvBabyBirthday.setText(babyInfoBean.getBirthday());
            // The parsed birthday presets the date picker so that it opens on the stored date
            // rather than on today.
            Calendar selectedDate = Calendar.getInstance();
            String String = babyInfoBean.getBirthday();
            Date c = convertToTime(String);
            selectedDate.setTime(c);
            pvTime.setDate(selectedDate);
        } else {
            tvBabyBirthday.setText("");
        }

        // Copies the account holder's values into the cached fields; an empty value keeps the
        // previous one, which is "" on first display.
        LoginBean loginBean = AccountManager.INSTANCE.getSelf().getValue();
        UserInfo userInfo = loginBean.getUserInfo();
        if (!"".equals(userInfo.getNickName())
                && userInfo.getNickName() != null) {
            nikeName = userInfo.getNickName();
        }
        if (!"".equals(userInfo.getImageUrl())
                && userInfo.getImageUrl() != null) {
            imageUrl = userInfo.getImageUrl();
        }
        // Here only the family relation object is null-checked, and the relation is copied when it
        // is anything other than "".
        if (userInfo.getAppFamilyUserVO() != null
                && !"".equals(userInfo.getAppFamilyUserVO().getFamilyRelation())) {
            identity = userInfo.getAppFamilyUserVO().getFamilyRelation();
        }
        if (!"".equals(userInfo.getCity())
                && userInfo.getCity() != null) {
            region = userInfo.getCity();
        }
    }

    /**
     * Same pattern as getTime; text in any other shape throws ParseException to the caller.
     */
    private Date convertToTime(String dateTime) throws ParseException {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.parse(dateTime);
    }

    @Override
    public void setPresenter(BabyInfoContract.Presenter Presenter) {
        this.mPresenter = Presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Without stored baby info, leaves at once. Otherwise compares the trimmed field text with the
     * stored values.
     */
    @Override
    public void titleClickBack() {
        // The field text is trimmed before the comparison below, so trailing spaces typed after a
        // name do not count as an edit.
        String nick = etBabyNickName.getText().toString().trim();
        String sex = etBabySex.getText().toString().trim();
        String birth = tvBabyBirthday.getText().toString().trim();
        if (AccountManager.INSTANCE.getHasBodyInfo()) {
            BabyInfoBean babyInfoBean = AccountManager.INSTANCE.getBaby().getValue();
            if (babyInfoBean == null) {
                getActivity().finish();
                return;
            }
            // A stored value that is null never equals the field text, so in that case the confirm
            // dialog is shown even when nothing was typed.
            if (nick.equals(babyInfoBean.getBabyName())
                    && sex.equals(babyInfoBean.getGender())
                    && birth.equals(babyInfoBean.getBirthday())) {
                ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_BABY_BACK);
                getActivity().finish();
                return;
            }
            // When the text differs, leaving needs confirmation: the positive button logs the same
            // back event and finishes, and the negative button does nothing, so the user stays on
            // the page.
            mDialogFactory.showComfirmDialog("尚未保存，是否退出？"
                    , "取消"
                    , "确定"
                    , new ComfirmDialog.OnPosNegClickListener() {
                        @Override
                        public void posClickListener() {
                            ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_BABY_BACK);
                            getActivity().finish();
                        }

                        @Override
                        public void negClickListener() {

                        }
                    });
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void titleClickMore() {
        ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_BABY_WRITE);
        // All three fields must be non-empty before a save is sent; otherwise a caution toast
        // shows for 2000 ms and nothing is sent.
        if ("".equals(etBabyNickName.getText().toString())
                || "".equals(etBabySex.getText().toString())
                || "".equals(tvBabyBirthday.getText().toString())) {
            mDialogFactory.showCautionToast(getActivity(), "信息不能为空!", 2000);
        } else {
            // The nickname, gender and birthday come from the fields; family relation, image URL,
            // nickname and city come from the values cached in showPersonData.
            mPresenter.putBabyData(etBabyNickName.getText().toString()
                    , etBabySex.getText().toString()
                    , tvBabyBirthday.getText().toString()
                    , identity
                    , imageUrl
                    , nikeName
                    , region);
        }
    }

    @Override
    public void showResult(String msg) {
        // Both calls are null-guarded because the result can arrive after the fragment has left
        // its activity.
        if (mDialogFactory != null) mDialogFactory.showTextToast(getActivity(), msg, 2000);
        if (getActivity() != null) getActivity().finish();
    }

    @Override
    public void showBabyInfoError(String code) {
        // Only code "-20" gets a message here, about sensitive words or special characters in the
        // name; for every failure the presenter also shows a generic failure toast.
        if (code.equals("-20")) {
            ToastUtil.showShort("名字包含敏感词汇或特殊字符");
        }
    }

    @Override
    public void onClick(View v) {
        // Routes taps by view id: the birthday field opens the date picker and the gender field
        // opens the options picker.
        int vId = v.getId();
        if (vId == R.id.tv_baby_birthday) {//出生日期
            pvTime.show(v);
        } else if (vId == R.id.et_baby_sex) {//性别

            pvOptions.show();
        }
    }
}
