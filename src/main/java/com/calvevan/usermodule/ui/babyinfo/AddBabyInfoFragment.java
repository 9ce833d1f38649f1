/*
 * Collects a baby's nickname, gender and birthday, either blank or prefilled from the logged-in
 * account's stored baby, and passes them on to RelationShipActivity. initBaseData reads
 * "fromWhere" from the host intent. initView then binds views, prefills, sets the next button's
 * starting state, attaches the text watchers and builds the date picker. The two watchers keep the
 * next button enabled only while both nickname and birthday are non-empty, and the sex icon
 * toggles type between 1 and 2. Pressing next checks the fields again, forwards the values with
 * fromWhere and closes this screen.
 */
package com.calvevan.usermodule.ui.babyinfo;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ralledor.baselibrary.utils.TimeUtil;
import com.ralledor.baselibrary.utils.ToastUtil;
import com.ralledor.baselibrary.widget.title.TemTitleListener;
import com.ralledor.baselibrary.widget.title.TempTitleView;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.usermodule.ui.babyinfo.relationship.RelationShipActivity;
import com.calvevan.usermodule.widget.quotetextview.TextUtil;
import com.melnovia.teach.R;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.model.BabyInfoBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AddBabyInfoFragment extends BaseFragment<BabyInfoContract.Presenter>
        implements BabyInfoContract.View, TemTitleListener, View.OnClickListener {

    private TimePickerView pvTime;//时间选择器
    private ImageView ivSex;//性别
    private EditText babyNickname;//昵称
    private TextView tvBabyBrithdy;//生日
    private TextView tv_babybirthday_click;//点击事件
    private ImageView ivNext;
    private TempTitleView titleView;
    /**
     * Passed through unchanged to RelationShipActivity; it is 0 when the host intent has no such
     * extra.
     */
    private int fromWhere;
    private int type = 1;//1为男  2为女
    /**
     * Set from type only when next is pressed, and empty until then.
     */
    private String sex = "";

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_babyBrithdy://点击弹出底部选择生日界面
            case R.id.tv_babybirthday_click:
                // Hides the nickname cursor before the bottom picker opens.
                babyNickname.setCursorVisible(false);
                pvTime.show(view);
                break;
            case R.id.iv_sex://设置宝宝性别
                // Each tap flips type 1 to 2 or 2 to 1 and swaps the icon to match; any other
                // value would be left as it is.
                if (type == 1) {//1为男
                    type = 2;
                    ivSex.setImageResource(R.drawable.grils);
                } else if (type == 2) {//2为女
                    type = 1;
                    ivSex.setImageResource(R.drawable.boys);
                }
                break;
            case R.id.iv_next://进入下一界面关系选择界面
                // setOnClickListener makes ivNext clickable, so taps can arrive before either
                // watcher has run. These checks reject empty input with a toast no matter what
                // state the button is in.
                String nickName = babyNickname.getText().toString();
                if (TextUtil.isEmpty(nickName)) {
                    ToastUtil.showShort("宝宝昵称不能为空");
                    return;
                }
                // If type were neither 1 nor 2, sex would keep its previous value, which starts as
                // an empty string.
                if (type == 1) {
                    sex = "男";
                } else if (type == 2) {
                    sex = "女";
                }
                // The birthday text only ever comes from the prefill or from a confirmed picker
                // selection, so it is either empty or in yyyy-MM-dd form.
                String birthday = tvBabyBrithdy.getText().toString();
                if (TextUtil.isEmpty(birthday)) {
                    ToastUtil.showShort("宝宝生日不能为空");
                    return;
                }
                RelationShipActivity.enterActivity(getActivity(), sex, birthday, nickName, fromWhere);
                // Finishing here means going back from the relationship step skips this form.
                getActivity().finish();
                break;
        }
    }

    @Override
    public void titleClickMore() {
    }

    @Override
    public void titleClickBack() {
        getActivity().finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_add_babyinfo;
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        // Defaults to 0 when the extra is missing.
        fromWhere = getActivity().getIntent().getIntExtra("fromWhere", 0);
    }

    @Override
    protected void initView() {
        titleView = rootView.findViewById(R.id.title_view);
        titleView.setOnTitleListener(this);
        babyNickname = rootView.findViewById(R.id.baby_nickname);
        ivSex = rootView.findViewById(R.id.iv_sex);
        tvBabyBrithdy = rootView.findViewById(R.id.tv_babyBrithdy);
        tv_babybirthday_click = rootView.findViewById(R.id.tv_babybirthday_click);
        ivNext = rootView.findViewById(R.id.iv_next);
        tvBabyBrithdy.setOnClickListener(this);
        tv_babybirthday_click.setOnClickListener(this);
        // Prefills only when the user is logged in, the account reports stored baby info and the
        // baby value is non-null. Otherwise the form starts empty with type 1.
        if (AccountManager.INSTANCE.getLoggedIn()) {//判断时候已经登录
            if (AccountManager.INSTANCE.getHasBodyInfo()) {//判断是初次进入填写宝宝信息界面 还是 进入宝宝详情进行编辑界面
                BabyInfoBean babyInfoBean = AccountManager.INSTANCE.getBaby().getValue();
                if (babyInfoBean != null) {
                if (!TextUtil.isEmpty(babyInfoBean.getBabyName()))//设置宝宝昵称
                    babyNickname.setText(babyInfoBean.getBabyName());
                if (!TextUtil.isEmpty(babyInfoBean.getBirthday()))//设置宝宝生日
                    tvBabyBrithdy.setText(babyInfoBean.getBirthday());
                if ("男".equals(babyInfoBean.getGender())) {//设置性别
                    type = 1;
                    ivSex.setImageResource(R.drawable.boys);
                } else {
                    type = 2;
                    ivSex.setImageResource(R.drawable.grils);
                }
                }
            }
        }
        // Sets the button's starting look from the prefilled values. When either value is empty,
        // the layout's own image is kept.
        String nickName = babyNickname.getText().toString();
        String birthday = tvBabyBrithdy.getText().toString();
        if (!TextUtil.isEmpty(nickName) && !TextUtil.isEmpty(birthday)) {//如果昵称和生日已经存在则设置按钮可以点击
            ivNext.setClickable(true);
            ivNext.setImageResource(R.drawable.guide_introduce_next);
        }
        ivSex.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        // The watchers are added after prefilling, so the setText calls above do not trigger them.
        clickBabyName();
        clickBabyBrithday();
        initTimePicker();
    }

    private void clickBabyBrithday() {//宝宝生日监听 设置按钮能否被点击
        tvBabyBrithdy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both watchers use the same rule: the field just edited and the other field must
                // both be non-empty. For example, clearing the nickname while a birthday is shown
                // switches the button to weixuanzhong and makes it not clickable.
                if (editable.length() > 0 && !TextUtil.isEmpty(babyNickname.getText().toString())) {
                    ivNext.setClickable(true);
                    ivNext.setImageResource(R.drawable.guide_introduce_next);
                } else {
                    ivNext.setClickable(false);
                    ivNext.setImageResource(R.drawable.weixuanzhong);
                }
            }
        });
    }

    private void clickBabyName() {//宝宝昵称监听，设置按钮能否被点击
        babyNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0 && !TextUtil.isEmpty(tvBabyBrithdy.getText().toString())) {
                    ivNext.setClickable(true);
                    ivNext.setImageResource(R.drawable.guide_introduce_next);
                } else {
                    ivNext.setClickable(false);
                    ivNext.setImageResource(R.drawable.weixuanzhong);
                }
            }
        });
    }

    private void initTimePicker() {//初始化底部生日选择器
        // The select callback runs only when the user confirms a date in the picker.
        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Takes the part of currentTime1 before the first space as today's value and
                // compares the formatted pick against it. A false result shows a toast and leaves
                // the birthday text unchanged.
                String[] times = TimeUtil.currentTime1().split(" ");
                boolean selectable = TimeUtil.compara2Time(getTime(date), times[0]);
                if (selectable) {
                    tvBabyBrithdy.setText(getTime(date));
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

        // In dialog mode, the picker container is stretched to full width with no side margins and
        // pinned to the bottom. The window gets the slide animation and bottom gravity.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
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

    private String getTime(Date date) {//将时间转换成指定格式
        // A new formatter is built on each call using the default locale. Its output is used for
        // the date check, for display and for forwarding.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void setPresenter(BabyInfoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Creates a BabyInfoPresenter bound to this fragment as soon as the fragment attaches,
        // which is before its views are built.
        BabyInfoPresenter.getInstance(this);
    }
}
