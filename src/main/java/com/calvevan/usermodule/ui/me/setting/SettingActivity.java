/*
 * Hosts the settings fragment, passing the caller's sourceName through the intent into the
 * fragment's arguments, and hides the soft keyboard on touches.
 */
package com.calvevan.usermodule.ui.me.setting;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.ralledor.baselibrary.utils.ActivityUtil;
import com.ralledor.baselibrary.utils.KeyboardUtils;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;

public class SettingActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.core_activity_common;
    }

    @Override
    public void initView() {
        SettingFragment fragment = SettingFragment.newInstance(getIntent().getStringExtra("sourceName"));
        // A fragment restored after recreation already fills fl_content, so the fresh one is only
        // added when the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.fl_content);
        }
    }

    public static void enterActivity(Context context, String sourceName) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra("sourceName", sourceName);
        context.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The focused view and the event go to the keyboard helper before normal dispatch, for
        // each touch the activity receives.
        KeyboardUtils.hideActivityInput(this, getCurrentFocus(), ev);
        return super.dispatchTouchEvent(ev);
    }

}
