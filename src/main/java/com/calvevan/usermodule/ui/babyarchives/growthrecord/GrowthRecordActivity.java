/*
 * Opens the growth record screen after sending two click-statistics events. It hosts
 * GrowthRecordFragment in the common content container of the shared layout.
 */
package com.calvevan.usermodule.ui.babyarchives.growthrecord;

import android.content.Context;
import android.content.Intent;

import com.ralledor.baselibrary.utils.ActivityUtil;
import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;
import com.ralledor.opensourcelibrary.utils.UmengClicks;

/**
 *
 * 成长记录
 */
public class GrowthRecordActivity extends BaseActivity {


    /**
     * Starts the screen with a plain intent and no extras; the PV and UV events are sent before
     * the start.
     */
    public static void enterActivity(Context context) {
        ClickUtils.umengClickEvent(context, UmengClicks.EVENT_GROTH_RECORD_PV);
        ClickUtils.umengClickEvent(context, UmengClicks.EVENT_GROTH_RECORD_UV);//统计埋点
        Intent intent = new Intent(context, GrowthRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // An existing fragment is restored by the fragment manager when the activity is recreated,
        // so adding only when the slot is empty avoids a duplicate.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), GrowthRecordFragment.newInstance(), R.id.fl_content);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_activity_common;
    }
}
