/*
 * Hosts the baby info editing fragment in a shared single-container layout. It hides the soft
 * keyboard based on touches outside the focused view.
 */
package com.calvevan.usermodule.ui.me.babyinfo;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.ralledor.baselibrary.utils.ActivityUtil;
import com.ralledor.baselibrary.utils.KeyboardUtils;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;

public class BabyInfoActivity extends BaseActivity {
    public static void enterActivity(Context context) {
        // The context needs no extra data because the fragment reads everything it shows from
        // AccountManager.
        Intent intent = new Intent(context, BabyInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_activity_common;
    }

    @Override
    public void initView() {
        BabyInfoFragment frag = new BabyInfoFragment();
        // After the activity is recreated, the fragment manager restores the old fragment into
        // fl_content, so a new one is added only when the container is empty; otherwise the newly
        // built instance is dropped.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), frag, R.id.fl_content);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch goes to KeyboardUtils along with the focused view before normal dispatch, so
        // the caller still gets the usual return value.
        KeyboardUtils.hideActivityInput(this, getCurrentFocus(), ev);
        return super.dispatchTouchEvent(ev);
    }
}
