/*
 * Hosts the baby archives screen: enterActivity records two click events and starts this activity
 * with a source name extra, and initView passes that name into a BabyArchivesFragment placed in
 * the fl_content container of a shared layout. Before any touch is dispatched, KeyboardUtils gets
 * to decide whether to hide the soft keyboard.
 */
package com.calvevan.usermodule.ui.babyarchives;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.ralledor.baselibrary.utils.ActivityUtil;
import com.ralledor.baselibrary.utils.KeyboardUtils;
import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;
import com.ralledor.opensourcelibrary.utils.UmengClicks;

/**
 * @module 宝宝档案
 **/
public class BabyArchivesActivity extends BaseActivity {

    public static void enterActivity(Context context, String sourceName) {
        ClickUtils.umengClickEvent(context, UmengClicks.EVENT_BABYARCHIVES_PV);
        ClickUtils.umengClickEvent(context, UmengClicks.EVENT_BABYARCHIVES_UV);
        Intent intent = new Intent(context, BabyArchivesActivity.class);
        intent.putExtra("sourceName", sourceName);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_activity_common;
    }

    @Override
    public void initView() {
        BabyArchivesFragment fragment = BabyArchivesFragment.newInstance(getIntent().getStringExtra("sourceName"));
        // After recreation a restored fragment already fills fl_content, so the freshly built
        // instance is not added and no second fragment is stacked on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.fl_content);
        }
    }

    /**
     * 触摸时交给KeyboardUtils判断是否隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        KeyboardUtils.hideActivityInput(this, getCurrentFocus(), ev);
        // Dispatch continues after the keyboard check, so the touch still reaches the views.
        return super.dispatchTouchEvent(ev);
    }
}
