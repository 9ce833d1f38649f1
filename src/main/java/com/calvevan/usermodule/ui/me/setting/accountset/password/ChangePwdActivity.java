/*
 * Hosts the phone-binding and password form. enterActivity stores a mode string under the
 * "changePhone" extra, and initView places ChangePwdFragment into fl_content and creates a
 * presenter for it. The fragment later reads that extra from this activity's intent to choose its
 * title and request. Every touch first goes through the keyboard helper.
 */
package com.calvevan.usermodule.ui.me.setting.accountset.password;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.ralledor.baselibrary.utils.ActivityUtil;
import com.ralledor.baselibrary.utils.KeyboardUtils;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;

public class ChangePwdActivity extends BaseActivity {

    public static void enterActivity(Context context, String changephone) {
        Intent intent = new Intent(context, ChangePwdActivity.class);
        intent.putExtra("changePhone", changephone);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_activity_common;
    }

    @Override
    public void initView() {
        ChangePwdFragment mainFragment = ChangePwdFragment.newInstance();
        ActivityUtil.addFragmentToActivity(
                getSupportFragmentManager(), mainFragment, R.id.fl_content);
        ChangePwdPresenter.getInstance(mainFragment);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This runs before the normal dispatch, so a tap can close the soft keyboard while the
        // event still reaches its target view.
        KeyboardUtils.hideActivityInput(this, getCurrentFocus(), ev);
        return super.dispatchTouchEvent(ev);
    }
}
