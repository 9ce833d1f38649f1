/*
 * Hosts the comment fragment in the common container layout and closes its comment input when the
 * user taps elsewhere. enterActivity stores the "id" and "typeId" extras, which the fragment reads
 * back from this activity's intent. dispatchTouchEvent asks isShouldHideInput about each
 * touch-down and, when it says yes, hides the keyboard and the fragment's input panel.
 */
package com.calvevan.usermodule.ui.course.progress.comment;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralledor.baselibrary.utils.ActivityUtil;
import com.ralledor.baselibrary.utils.KeyboardUtils;
import com.calvevan.corecomponent.widget.input.ChatInput;
import com.melnovia.teach.R;
import com.melnovia.teach.ui.BaseActivity;

/**
 * ClassName: 进展评论
 */
public class CommentActivity extends BaseActivity {
    private CommentFragment fragment;
    /**
     * The extra keys must match those read in CommentFragment.initBaseData, and typeId later
     * decides which RxBus event is posted after a comment succeeds.
     */
    public static void enterActivity(Context context, String id,int typeId) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("typeId", typeId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // A fragment already in fl_content, as after the activity is recreated, is reused so a
        // second copy is not added on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof CommentFragment) {
            fragment = (CommentFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
            return;
        }
        fragment = CommentFragment.newInstance();
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(),
                fragment, R.id.fl_content);

    }

    @Override
    public int getLayoutId() {
        return R.layout.core_activity_common;
    }


    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only touch-downs are checked. When the fragment exists the event is consumed, so the tap
        // only closes the input and does not reach the view under it; without a fragment the event
        // still passes on after the keyboard is hidden.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                KeyboardUtils.hideSoftInput(this);
                if (fragment != null){
                    fragment.hideInput();
                    return true;
                }

            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns false when the layout has no send button, or when the touch lands inside the send
     * button or the input panel's band. Otherwise it returns true only if the focused view is an
     * EditText and the touch is outside its bounds. For example, with an EditText at window y 800
     * to 920, a tap at y 500 returns true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (findViewById(R.id.tv_send) == null) { // 判断是否显示发送消息按钮
            return false;
        }
        TextView bindTv = findViewById(R.id.tv_send);
        int[] l ={0,0};
        bindTv.getLocationInWindow(l);
        if (v != null && bindTv != null){
            int left = l[0];
            int top =  l[1];
            int bottom = top + bindTv.getHeight();
            int right = left + bindTv.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            }
        }


        // 保留点击输入面板的事件
        ChatInput editText = findViewById(R.id.input_panel);
        if (editText != null) {
            PointF point = new PointF();
            point.set(event.getRawX(), event.getRawY());
            editText.getLocationInWindow(l);
            Rect rect = new Rect();
            rect.left = 0;
            rect.right = editText.getWidth();
            rect.top = l[1];
            rect.bottom = l[1] + editText.getHeight();
            if (rect.contains((int) point.x, (int) point.y)) {
                return false;
            }
        }

        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

}
