/*
 * Hosts TopicListFragment in the fl_content container of a shared layout and hides the soft
 * keyboard when the screen is touched.
 */
package com.calvevan.usermodule.ui.dynamic.topics.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.ralledor.baselibrary.utils.ActivityUtil;
import com.ralledor.baselibrary.utils.KeyboardUtils;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;

/**
 * 话题列表
 */
public class TopicListActivity extends BaseActivity {

    public static void enterActivity(Context context){
        Intent intent=new Intent(context,TopicListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the list for a result: picking a topic in the fragment returns result code 2 with the
     * topic name in the "topicName" extra.
     */
    public static void enterActivity(Activity activity, int requestCode){
        Intent intent=new Intent(activity,TopicListActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_activity_common;
    }

    @Override
    public void initView() {
        // After a configuration change the fragment manager restores the fragment itself, so
        // adding only when the container is empty avoids stacking a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            ActivityUtil.addFragmentToActivity(getSupportFragmentManager(),
                    TopicListFragment.newInstance(),
                    R.id.fl_content);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard check runs on every touch before normal dispatch, and the touch still goes
        // on to its view.
        KeyboardUtils.hideActivityInput(this, getCurrentFocus(), ev);
        return super.dispatchTouchEvent(ev);
    }
}
