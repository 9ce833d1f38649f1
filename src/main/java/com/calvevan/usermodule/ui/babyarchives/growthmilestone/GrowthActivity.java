/*
 * Opens the growth milestone screen: the static entry point records two analytics events and
 * starts the activity, which hosts a GrowthFragment in the shared container layout.
 */
package com.calvevan.usermodule.ui.babyarchives.growthmilestone;

import android.content.Context;
import android.content.Intent;

import com.ralledor.baselibrary.utils.ActivityUtil;
import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;
import com.ralledor.opensourcelibrary.utils.UmengClicks;

//成长里程碑
public class GrowthActivity extends BaseActivity {

    /**
     * Both events are sent on every call, before the intent starts, so each entry is counted once
     * under each event.
     */
    public static void enterActivity(Context context) {
        ClickUtils.umengClickEvent(context,UmengClicks.EVENT_GROWTH_MILESTONE_PV);
        ClickUtils.umengClickEvent(context,UmengClicks.EVENT_GROWTH_MILESTONE_UV);
        Intent intent = new Intent(context, GrowthActivity.class);
        context.startActivity(intent);

    }

    @Override
    public void initView() {
        // Adds the fragment only when the container is empty; after recreation the FragmentManager
        // restores the earlier fragment, and adding again would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            ActivityUtil.addFragmentToActivity(getSupportFragmentManager(),
                    GrowthFragment.newInstance(), R.id.fl_content);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_activity_common;
    }
}
