/*
 * Opens the growth change screen: enterActivity records two click events and starts this activity
 * without extras, and initView places a GrowthChangeFragment in the fl_content container of the
 * shared layout.
 */
package com.calvevan.usermodule.ui.babyarchives.growthchange;

import android.content.Context;
import android.content.Intent;

import com.ralledor.baselibrary.utils.ActivityUtil;
import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;
import com.ralledor.opensourcelibrary.utils.UmengClicks;

/**
 * * 成长变化
 */

public class GrowthChangeActivity extends BaseActivity {

    public static void enterActivity(Context context) {
        ClickUtils.umengClickEvent(context, UmengClicks.EVENT_BABYARCHIVES_CHANGE_PV);
        ClickUtils.umengClickEvent(context, UmengClicks.EVENT_BABYARCHIVES_CHANGE_UV);
        Intent intent = new Intent(context, GrowthChangeActivity.class);
        context.startActivity(intent);

    }

    @Override
    public int getLayoutId() {
        return R.layout.core_activity_common;
    }

    @Override
    public void initView() {
        GrowthChangeFragment fragment = GrowthChangeFragment.newInstance();
        // On recreation the restored fragment already fills the container, so the new instance is
        // added only the first time.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.fl_content);
        }
    }
}
