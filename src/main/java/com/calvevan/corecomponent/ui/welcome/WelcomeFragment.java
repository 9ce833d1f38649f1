/*
 * Splash screen that shows the cover image of the WelcomeExistBean from the intent with a
 * three-second skip countdown, then opens the main screen through CoreManager and finishes the
 * activity. Tapping the image passes the bean on, while tapping the countdown or letting it run
 * out passes null. A click and view destruction both cancel and clear the timer, so onFinish
 * cannot open the main screen a second time.
 */
package com.calvevan.corecomponent.ui.welcome;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevan.corecomponent.CoreManager;
import com.calvevan.corecomponent.base.baserx.RxBus;
import com.calvevan.corecomponent.base.fragment.BaseFragment;
import com.calvevan.corecomponent.model.entities.WelcomeExistBean;
import com.calvevan.corecomponent.utils.ImageLoader;
import com.melnovia.teach.R;
import com.melnovia.teach.account.AccountManager;
import com.calvevan.corecomponent.constants.EventConstant;

public class WelcomeFragment extends BaseFragment<WelcomeContract.Presenter> implements WelcomeContract.View, View.OnClickListener {

    private ImageView ivContent;
    private WelcomeExistBean welcomeExistBean;
    private TextView tvTime;

    public static WelcomeFragment newInstance() {
        return new WelcomeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Builds a presenter bound to this view; the returned instance is not stored here.
        WelcomePresenter.getInstance(this);
    }

    @Override
    public void initBaseData() {
        super.initBaseData();
        welcomeExistBean = (WelcomeExistBean) getActivity().getIntent().getSerializableExtra("data");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.core_fragment_welcome;
    }

    @Override
    protected void initView() {
        ivContent = rootView.findViewById(R.id.iv_content);
        tvTime = rootView.findViewById(R.id.tv_time);

        // Needs a non-null bean in the "data" extra, or getCoverUrl fails.
        ImageLoader.with(getActivity(), ivContent, welcomeExistBean.getCoverUrl(), R.drawable.user_deteil_default);

        ivContent.setOnClickListener(this);
        tvTime.setOnClickListener(this);

        downTime();

    }

    CountDownTimer mTimer;

    public void downTime() {
        tvTime.setText("跳过 3s");
        // The guard keeps repeated calls from starting a second timer while one exists.
        if (mTimer == null) {
            mTimer = new CountDownTimer(3000, 1000) {

                public void onTick(long millisUntilFinished) {
                    // Skips text updates once the activity is finishing.
                    if (!getActivity().isFinishing()) {
                        // Rounds the remaining time up to whole seconds: 2999 ms gives 2 + 1 = 3,
                        // and 1998 ms gives 2.
                        int s = (int) (millisUntilFinished / 1000 + 1);
                        tvTime.setText("跳过 " + s + "s");
                    }

                }

                public void onFinish() {
                    tvTime.setText("跳过 1s");
                    enterMainPage(null);
                }
            };
            mTimer.start();
        }
    }


    @Override
    public void setPresenter(WelcomeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Cancelling first stops onFinish from opening the main screen again after a tap.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (i == R.id.iv_content) {

            enterMainPage(welcomeExistBean);

        } else if (i == R.id.tv_time) {
            enterMainPage(null);
        }
    }

    private void enterMainPage(WelcomeExistBean data) {


        String token = AccountManager.INSTANCE.getToken();
        String jpushData = getActivity().getIntent().getStringExtra("jpushData");
        // Both branches open the main screen; only a non-empty token also posts
        // TAG_PULL_NEW_OSS_MESSAGE on RxBus.
        if (TextUtils.isEmpty(token)) {
            CoreManager.getInstance().enterMainActivity(getActivity(), jpushData, data);
        } else {
            CoreManager.getInstance().enterMainActivity(getActivity(), jpushData, data);
            RxBus.getInstance().post(EventConstant.TAG_PULL_NEW_OSS_MESSAGE);
        }
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
