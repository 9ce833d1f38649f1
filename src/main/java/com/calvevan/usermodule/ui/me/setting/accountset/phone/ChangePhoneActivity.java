/*
 * Hosts the phone-change screen. It inflates a shared container layout, adds a ChangePhoneFragment
 * into its content frame and creates a ChangePhonePresenter bound to that fragment. Each touch
 * passes through keyboard hiding before normal dispatch.
 */
package com.calvevan.usermodule.ui.me.setting.accountset.phone;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.ralledor.baselibrary.utils.ActivityUtil;
import com.ralledor.baselibrary.utils.KeyboardUtils;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;

public class ChangePhoneActivity extends BaseActivity {
    /**
     * 开启当前页面
     *
     * @param context
     */
    public static void enterActivity(Context context) {
        context.startActivity(new Intent(context, ChangePhoneActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_activity_common;
    }

    @Override
    public void initView() {
        ChangePhoneFragment mFragment = ChangePhoneFragment.newInstance();
        // The fragment goes into the fl_content frame of core_activity_common. The presenter
        // created next receives the fragment in its constructor, so the returned instance is not
        // kept.
        ActivityUtil.addFragmentToActivity(this.getSupportFragmentManager(), mFragment, R.id.fl_content);
        //创建 Presenter 并绑定到 Fragment
        ChangePhonePresenter.getInstance(mFragment);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hiding runs before super, at activity level, so it sees every touch, including ones a
        // child view goes on to consume.
        KeyboardUtils.hideActivityInput(this, getCurrentFocus(), ev);
        return super.dispatchTouchEvent(ev);
    }
}
