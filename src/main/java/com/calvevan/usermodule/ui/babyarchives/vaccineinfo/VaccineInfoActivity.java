/*
 * Hosts the vaccine information screen as one fragment in a common layout. Opening it through
 * enterActivity logs two analytics events, and touches on the screen hide the soft keyboard.
 */
package com.calvevan.usermodule.ui.babyarchives.vaccineinfo;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.ralledor.baselibrary.utils.ActivityUtil;
import com.ralledor.baselibrary.utils.KeyboardUtils;
import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;
import com.ralledor.opensourcelibrary.utils.UmengClicks;

public class VaccineInfoActivity extends BaseActivity {

    public VaccineInfoActivity() {
    }

    public static void enterActivity(Context context) {
        ClickUtils.umengClickEvent(context, UmengClicks.EVENT_GROWTH_VACCINE_PV);
        ClickUtils.umengClickEvent(context, UmengClicks.EVENT_GROWTH_VACCINE_UV);
        context.startActivity(new Intent(context, VaccineInfoActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_activity_common;
    }

    @Override
    public void initView() {
        // The fragment is added only when the container is empty, so a fragment restored after
        // recreation is not added twice.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            ActivityUtil.addFragmentToActivity
                    (getSupportFragmentManager(),
                            VaccineInfoFragment.newInstance()
                            , R.id.fl_content);
        }
    }

    //触摸时隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard is hidden before the event is passed on, so the touch still reaches the
        // views.
        KeyboardUtils.hideActivityInput(this, getCurrentFocus(), ev);
        return super.dispatchTouchEvent(ev);
    }
}
