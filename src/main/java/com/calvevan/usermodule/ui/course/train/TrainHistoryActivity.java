/*
 * Hosts the training history screen. The static entry point sends two analytics events and starts
 * the activity, and initView places a TrainHistoryFragment in the fl_content container of a shared
 * layout. Every touch first passes through a helper that can hide the soft keyboard.
 */
package com.calvevan.usermodule.ui.course.train;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.ralledor.baselibrary.utils.ActivityUtil;
import com.ralledor.baselibrary.utils.KeyboardUtils;
import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;
import com.ralledor.opensourcelibrary.utils.UmengClicks;

public class TrainHistoryActivity extends BaseActivity {

    public static void enterActivity(Context context){
        ClickUtils.umengClickEvent(context, UmengClicks.EVENT_TRAIN_RECORD_PV);
        ClickUtils.umengClickEvent(context, UmengClicks.EVENT_TRAIN_RECORD_UV);

        Intent intent=new Intent(context, TrainHistoryActivity.class);

        context.startActivity(intent);
    }



    @Override
    public int getLayoutId() {
        return R.layout.core_activity_common;
    }

    @Override
    public void initView() {
        TrainHistoryFragment fragment= TrainHistoryFragment.newInstance();
        // The fragment is added only when the container is empty. After a configuration change the
        // fragment manager restores the earlier fragment, and adding again would stack a second
        // copy on it. The instance built above is then simply dropped.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), fragment,R.id.fl_content);
        }

    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before normal dispatch so that a touch can dismiss the keyboard; the event still
        // goes on to super and is not consumed.
        KeyboardUtils.hideActivityInput(this,getCurrentFocus(),ev);
        return super.dispatchTouchEvent(ev);
    }
}
