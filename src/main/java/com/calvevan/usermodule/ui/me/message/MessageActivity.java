package com.calvevan.usermodule.ui.me.message;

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
 * Hosts MessageFragment in the shared core_activity_common layout. The fragment holds all of the
 * message screen's logic.
 */
public class MessageActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.core_activity_common;
    }

    @Override
    public void initView() {
        // Passes the "sourceName" extra on to the fragment, which reports it as an exposure on
        // every resume.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            ActivityUtil.addFragmentToActivity(getSupportFragmentManager(),
                    MessageFragment.newInstance(getIntent().getStringExtra("sourceName")), R.id.fl_content);
        }
    }

    /**
     * 跳转到MessageActivity
     *
     * @param context 上下文
     */
    public static void enterActivity(Context context,String sourceName) {
        // Both click events are logged on every call, before the activity starts.
        ClickUtils.umengClickEvent(context, UmengClicks.EVENT_MESSAGE_PV);
        ClickUtils.umengClickEvent(context, UmengClicks.EVENT_MESSAGE_UV);
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra("sourceName",sourceName);
        context.startActivity(intent);
    }


    //触摸时交给KeyboardUtils处理软键盘的隐藏
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard check runs before normal dispatch, so the touch still reaches its target
        // view.
        KeyboardUtils.hideActivityInput(this, getCurrentFocus(), ev);
        return super.dispatchTouchEvent(ev);
    }

}
