/*
 * Hosts GuideFragment in the shared container and carries the int "type" extra. The fragment reads
 * that extra from this activity's intent to choose its first guide image. Every touch first passes
 * through a keyboard-hiding check.
 */
package com.calvevan.usermodule.ui.guide.newguide;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.ralledor.baselibrary.utils.ActivityUtil;
import com.ralledor.baselibrary.utils.KeyboardUtils;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;

public class GuideActivity extends BaseActivity {
    public static void enterActivity(Context context, int type) {
        Intent intent = new Intent(context, GuideActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.core_activity_common;
    }

    @Override
    public void initView() {
        GuideFragment fragment = new GuideFragment();
        // A fragment restored after recreation already fills fl_content, so the new instance is
        // added only when the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.fl_content);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        KeyboardUtils.hideActivityInput(this, getCurrentFocus(), event);
        return super.dispatchTouchEvent(event);
    }
}
