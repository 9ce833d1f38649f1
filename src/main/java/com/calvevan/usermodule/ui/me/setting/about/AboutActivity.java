/*
 * Hosts the about fragment in the shared single-container layout, is started with no extras, and
 * hides the soft keyboard on touches.
 */
package com.calvevan.usermodule.ui.me.setting.about;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.ralledor.baselibrary.utils.ActivityUtil;
import com.ralledor.baselibrary.utils.KeyboardUtils;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;

public class AboutActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.core_activity_common;
    }

    @Override
    public void initView() {
        AboutFragment fragment = AboutFragment.newInstance();
        // After recreation the restored fragment keeps fl_content, so the newly built instance is
        // only added when the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.fl_content);
        }
    }

    public static void enterActivity(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The focused view and the event go to the keyboard helper before the touch is dispatched
        // as usual.
        KeyboardUtils.hideActivityInput(this, getCurrentFocus(), ev);
        return super.dispatchTouchEvent(ev);
    }

}
