/*
 * Splash host: enterActivity passes a serializable WelcomeExistBean under "data" and push text
 * under "jpushData", which WelcomeFragment reads from this activity's intent.
 */
package com.calvevan.corecomponent.ui.welcome;

import android.content.Context;
import android.content.Intent;

import com.ralledor.baselibrary.utils.ActivityUtil;
import com.calvevan.corecomponent.model.entities.WelcomeExistBean;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;

/**
 * 开屏页
 */

public class WelcomeActivity extends BaseActivity {
    public static void enterActivity(Context context, WelcomeExistBean data, String jpushData) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("jpushData", jpushData);
        context.startActivity(intent);

    }

    @Override
    public void initView() {

        WelcomeFragment fragment = WelcomeFragment.newInstance();
        // The new fragment is added only when the container is empty, so a restored one is kept
        // after re-creation.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.fl_content);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.core_activity_common;
    }
}
