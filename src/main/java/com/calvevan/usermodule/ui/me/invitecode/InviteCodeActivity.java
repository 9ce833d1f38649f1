/*
 * Hosts InviteCodeFragment in the shared single-container layout, and hides the soft keyboard when
 * the user touches outside the focused input.
 */
package com.calvevan.usermodule.ui.me.invitecode;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.ralledor.baselibrary.utils.ActivityUtil;
import com.ralledor.baselibrary.utils.KeyboardUtils;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;

/**
 * @description :邀请码
 */
public class InviteCodeActivity extends BaseActivity {

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void enterActivity(Context context) {
        Intent intent = new Intent(context, InviteCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        InviteCodeFragment fragment = new InviteCodeFragment();
        // The fragment is added only when fl_content is empty, so an activity restored with its
        // fragment already in place does not get a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.fl_content);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard is hidden before normal dispatch, and the event is still passed on so taps
        // reach their views.
        KeyboardUtils.hideActivityInput(this, getCurrentFocus(), ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_activity_common;
    }
}
