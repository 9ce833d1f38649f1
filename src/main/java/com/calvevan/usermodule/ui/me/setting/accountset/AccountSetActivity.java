/*
 * Hosts the account settings fragment in the shared one-container layout and hides the soft
 * keyboard when the screen is touched.
 */
package com.calvevan.usermodule.ui.me.setting.accountset;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.ralledor.baselibrary.utils.ActivityUtil;
import com.ralledor.baselibrary.utils.KeyboardUtils;
import com.calvevan.usermodule.ui.login.LoginPresenter;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;

public class AccountSetActivity extends BaseActivity{
    public static void enterActivity(Context context){
        context.startActivity(new Intent(context, AccountSetActivity.class));
    }

    @Override
    public void initView() {
        // The fragment is created fresh each time initView runs and is placed in fl_content of the
        // core_activity_common layout.
        AccountSetFragment fragment = AccountSetFragment.newInstance();
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.fl_content);
        // Hands the fragment to LoginPresenter as its view; the fragment makes the same call again
        // in its own onAttach.
        LoginPresenter.getInstance(fragment);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is first passed to KeyboardUtils with the focused view, and is then
        // dispatched as usual so views still receive it.
        KeyboardUtils.hideActivityInput(this, getCurrentFocus(), ev);
        return super.dispatchTouchEvent(ev);
    }
    @Override
    public int getLayoutId() {
        return R.layout.core_activity_common;
    }
}
