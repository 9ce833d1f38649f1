/*
 * Shows the settings list and routes each row tap. Edit profile, account settings, invite code and
 * logout require a signed-in user and otherwise open the login dialog, while update check,
 * feedback and about do not. The update check goes through the presenter, which calls back into
 * showUpData to open the update dialog. The sourceName argument set by newInstance is reported as
 * an exposure on every resume.
 */
package com.calvevan.usermodule.ui.me.setting;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralledor.baselibrary.widget.title.TemTitleListener;
import com.ralledor.baselibrary.widget.title.TempTitleView;
import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.calvevan.corecomponent.CoreHelper;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.model.entities.VersionBean;
import com.calvevan.usermodule.ui.me.invitecode.InviteCodeActivity;
import com.calvevan.usermodule.ui.me.setting.about.AboutActivity;
import com.calvevan.usermodule.ui.me.setting.accountset.AccountSetActivity;
import com.calvevan.usermodule.ui.me.setting.feedback.FeedBackActivity;
import com.melnovia.teach.R;
import com.melnovia.teach.account.AccountManager;
import com.melnovia.teach.ui.mine.UserInfoActivity;
import com.melnovia.teach.utils.DialogUtils;
import com.melnovia.teach.utils.dialog.NormalDialog;
import com.melnovia.teach.utils.stats.StatsHelper;
import com.ralledor.opensourcelibrary.utils.UmengClicks;

public class SettingFragment extends BaseFragment<SetContract.Presenter> implements SetContract.View, View.OnClickListener, TemTitleListener {

    /**
     * Row containers looked up in initView; each one is a click target handled by onClick.
     */
    private RelativeLayout rlEditInfo;
    private RelativeLayout rlAccountSet;
    private RelativeLayout rlCheckUpdata;
    private RelativeLayout rlFeedback;
    private RelativeLayout rlAbout;
    private RelativeLayout rlLogout;

    private TempTitleView titleView;
    private TextView tvLogout;


    /**
     * Stores sourceName in the arguments so it survives recreation and is read back in onResume.
     */
    public static SettingFragment newInstance(String sourceName) {
        SettingFragment fragment = new SettingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sourceName",sourceName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_setting;
    }

    @Override
    protected void initView() {
        rlLogout = rootView.findViewById(R.id.rl_logout);
        tvLogout = rootView.findViewById(R.id.tv_logout);
        titleView = rootView.findViewById(R.id.title_view);
        rlEditInfo = rootView.findViewById(R.id.rl_edit_info);
        rlAccountSet = rootView.findViewById(R.id.rl_account_set);
        rlCheckUpdata = rootView.findViewById(R.id.rl_check_updata);
        rlFeedback = rootView.findViewById(R.id.rl_use_feedback);
        rlAbout = rootView.findViewById(R.id.rl_about);
        rootView.findViewById(R.id.rl_inviteCode).setOnClickListener(this);

        titleView.setOnTitleListener(this);
        rlEditInfo.setOnClickListener(this);
        rlAccountSet.setOnClickListener(this);
        rlCheckUpdata.setOnClickListener(this);
        rlFeedback.setOnClickListener(this);
        rlAbout.setOnClickListener(this);
        rlLogout.setOnClickListener(this);

        // Login state is read here, so the logout row's visibility and label reflect the state at
        // the time initView ran, not later changes.
        if (AccountManager.INSTANCE.getLoggedIn()) {
            rlLogout.setVisibility(View.VISIBLE);
            tvLogout.setText("退出登录");
        } else {
            rlLogout.setVisibility(View.GONE);
            tvLogout.setText("立即登录");
        }
    }

    @Override
    public void onClick(View v) {
        // Rows are told apart by view id; an id with no matching case does nothing.
        switch (v.getId()) {
            case R.id.rl_edit_info: {//编辑资料
                // Profile editing is gated on login; a tap while signed out records no click event
                // and shows the login dialog instead.
                if (AccountManager.INSTANCE.getLoggedIn()) {
                    ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_MY_SET_EDIT);
                    UserInfoActivity.Companion.start(getActivity());
                } else {
                    DialogUtils.INSTANCE.showLogin(getBaseActivity());
                }
                break;
            }
            case R.id.rl_account_set: {//账户设置
                if (AccountManager.INSTANCE.getLoggedIn()) {
                    ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_MY_SET_ACCOUNT);
                    AccountSetActivity.enterActivity(getActivity());
                } else {
                    DialogUtils.INSTANCE.showLogin(getBaseActivity());
                }
                break;
            }
            // Needs no login; the result arrives later, through either showUpData or a toast from
            // the presenter.
            case R.id.rl_check_updata: {//检查更新
                ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_KEEP_UPDATE);
                // mPresenter is assigned in this class only by setPresenter, so that must have run
                // before this tap.
                mPresenter.requestIsNeedUpData();
                break;
            }
            case R.id.rl_use_feedback: {//使用反馈
                ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_MY_SET_FEEDBACK);
                FeedBackActivity.enterActivity(getActivity());
                break;
            }
            case R.id.rl_about: {//关于
                ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_MY_SET_ABOUT);
                AboutActivity.enterActivity(getActivity());
                break;
            }

            case R.id.rl_logout: {
                if (AccountManager.INSTANCE.getLoggedIn()) {
                    ClickUtils.umengClickEvent(getActivity(), UmengClicks.EVENT_MY_SET_LOGOUT);
                    // The listener receives clicks from the dialog's buttons; only the submit
                    // button signs out, and any other button does nothing in this listener.
                    NormalDialog dialog = DialogUtils.INSTANCE.showNormalDialog(getBaseActivity(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getId() == R.id.dialogSubmit) {
                                // Local sign-out runs first, then AccountManager's logout stream
                                // is started by subscribing to it, the row is hidden and the host
                                // activity is finished.
                                CoreHelper.signOut();
                                AccountManager.INSTANCE.logout().subscribe();
                                rlLogout.setVisibility(View.GONE);
                                finishActivity();
                            }
                        }
                    });
                    // The dialog's text and colours are set after showNormalDialog returns it.
                    dialog.setContent("您确定需要退出登录吗？");
                    dialog.setSubmit("确认");
                    dialog.setSubmitBackColor(Color.WHITE);
                    dialog.setSubmitTextColor(ContextCompat.getColor(getBaseActivity(), R.color.color_B78E50));
                    dialog.setCancel("取消");
                } else {
                    DialogUtils.INSTANCE.showLogin(getBaseActivity());
                }
                break;
            }

            case R.id.rl_inviteCode: {
                if (AccountManager.INSTANCE.getLoggedIn()) {
                    InviteCodeActivity.enterActivity(getActivity());
                } else {
                    DialogUtils.INSTANCE.showLogin(getBaseActivity());
                }
                break;
            }

        }
    }

    /**
     * Receives the presenter and stores it in the inherited mPresenter field that the update check
     * uses.
     */
    @Override
    public void setPresenter(SetPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void showUpData(VersionBean versionBean) {
        // The second argument is false only when isForce equals "1"; a null or any other value,
        // such as "0", passes true.
        if ("1".equals(versionBean.getIsForce())) {
            mDialogFactory.showUpdateVersionDialog(versionBean, false);
        } else {
            mDialogFactory.showUpdateVersionDialog(versionBean, true);
        }
    }

    @Override
    public void titleClickMore() {

    }

    @Override
    public void titleClickBack() {
        // Finishes the host activity rather than only removing the fragment.
        getActivity().finish();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Creates a presenter attached to this fragment; the returned reference is not kept here.
        SetPresenter.getInstance(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the argument on every resume, so returning from a row's screen reports another
        // exposure.
        String sourceName = getArguments().getString("sourceName");
        StatsHelper.INSTANCE.onExposure( sourceName);
    }
}
