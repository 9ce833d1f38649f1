/*
 * Hosts the birthday-picking step: initView places a ChangeBirthdayFragment into fl_content of the
 * shared core layout and clears the first-birthday preference flag. dispatchKeyEvent consumes the
 * back key, so this screen can only be left through the fragment's own actions.
 */
package com.calvevan.usermodule.ui.newguide.changebirthday;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.ralledor.baselibrary.utils.ActivityUtil;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;
import com.melnovia.teach.utils.PreferencesUtil;

public class ChangeBirthdayActivity extends BaseActivity {

    private ChangeBirthdayFragment fragment;

    public static void enterActivity(Context context) {
        Intent intent = new Intent(context, ChangeBirthdayActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_activity_common;
    }

    @Override
    public void initView() {
        fragment = ChangeBirthdayFragment.newInstance();
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(),
                fragment, R.id.fl_content);
        PreferencesUtil.INSTANCE.setFirstBirthDay(false);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true for KEYCODE_BACK keeps back presses from reaching the default handling,
        // so back does nothing here; every other key goes to the superclass.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
