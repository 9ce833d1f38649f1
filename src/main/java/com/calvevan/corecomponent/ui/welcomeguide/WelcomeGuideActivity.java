/*
 * Guide host that enterActivity starts with no extras. initView adds a WelcomeGuideFragment to
 * fl_content only when nothing is there yet, so a restored fragment is not duplicated.
 */
package com.calvevan.corecomponent.ui.welcomeguide;

import android.content.Context;
import android.content.Intent;

import com.ralledor.baselibrary.utils.ActivityUtil;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;

/**
 * 引导页
 */
public class WelcomeGuideActivity extends BaseActivity {

    public static void enterActivity(Context context) {
        Intent intent = new Intent(context, WelcomeGuideActivity.class);
        context.startActivity(intent);

    }

    @Override
    public void initView() {

        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            ActivityUtil.addFragmentToActivity(getSupportFragmentManager(),
                    WelcomeGuideFragment.newInstance(), R.id.fl_content);
        }

    }



    @Override
    public int getLayoutId() {
        return R.layout.core_activity_common;
    }
}
