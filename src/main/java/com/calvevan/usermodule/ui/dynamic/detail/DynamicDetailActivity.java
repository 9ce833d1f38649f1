/*
 * Hosts the dynamic detail screen. It opens with either a full HotTweetBean or only an id, creates
 * the detail fragment and its presenter in initView, and keeps the shared video manager in step
 * with resume, pause, destroy and key events. The fragment's player view mode is applied again on
 * configuration, focus and resume changes. Touch dispatch hides the soft keyboard and the
 * fragment's input when a tap lands outside the focused text field, the send button and the input
 * panel.
 */
package com.calvevan.usermodule.ui.dynamic.detail;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.ralledor.baselibrary.utils.ActivityUtil;
import com.ralledor.baselibrary.utils.KeyboardUtils;
import com.ralledor.opensourcelibrary.utils.ClickUtils;
import com.calvevan.corecomponent.video.AliViewListVideoManger;
import com.calvevan.corecomponent.widget.input.ChatInput;
import com.melnovia.teach.R;
import com.melnovia.teach.model.HotTweetBean;
import com.melnovia.teach.ui.BaseActivity;
import com.ralledor.opensourcelibrary.utils.UmengClicks;

public class DynamicDetailActivity extends BaseActivity {

    /**
     * Opens the screen with the whole bean under "data"; the position goes under "type".
     */
    public static void enterActivity(Context ctx, HotTweetBean bean, int currentPosition) {
        Intent intent = new Intent(ctx, DynamicDetailActivity.class);
        intent.putExtra("type", currentPosition);
        intent.putExtra("data", bean);
        ctx.startActivity(intent);
    }

    /**
     * Variant that passes only the id under "id", with the same "type" position extra.
     */
    public static void enterActivity(Context ctx, String id, int currentPosition) {
        Intent intent = new Intent(ctx, DynamicDetailActivity.class);
        intent.putExtra("type", currentPosition);
        intent.putExtra("id", id);
        ctx.startActivity(intent);
    }


    private DynamicDetailFragment_Copy fragment;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Theme and title-less window are set before super.onCreate, since a window feature must
        // be requested before content is added.
        setTheme(R.style.basicLibNoActionTheme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The fragment is created only in initView, so this and the other lifecycle hooks check it
        // for null.
        if (fragment != null) {
            fragment.updatePlayerViewMode();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.core_activity_common;
    }

    @Override
    public void initView() {

        ClickUtils.umengClickEvent(this, UmengClicks.EVENT_DYNAMIC_DETAIL_PV);
        ClickUtils.umengClickEvent(this, UmengClicks.EVENT_DYNAMIC_DETAIL_UV);

        fragment = DynamicDetailFragment_Copy.newInstance();
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.fl_content);
        DynamicDetailPresenter.getInstance(fragment);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (fragment != null) {
            fragment.updatePlayerViewMode();
        }
        // The video manager is a shared singleton; this activity resumes, pauses and destroys it
        // along its own lifecycle.
        AliViewListVideoManger.getInstance().resumePlay();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (fragment != null) {
            fragment.updatePlayerViewMode();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AliViewListVideoManger.getInstance().pausePlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AliViewListVideoManger.getInstance().onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The video manager gets first claim on key presses; only keys it declines reach the
        // default handling.
        if (AliViewListVideoManger.getInstance().backPressed(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a gesture is checked. When hiding applies and the fragment exists, the
        // event is consumed so the tap does not also reach the views below; without a fragment it
        // is still dispatched.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                KeyboardUtils.hideSoftInput(this);
                if (fragment != null) {
                    fragment.hideInput();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside it,
     * outside the send button and outside the input panel; in every other case the keyboard stays.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {

        TextView tv_send = findViewById(R.id.tv_send);
        int[] leftTop = {0, 0};

        if (v != null && tv_send != null) {
            //获取发送按钮当前的location位置
            tv_send.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + tv_send.getHeight();
            int right = left + tv_send.getWidth();

            // Bounds are strict, so a touch exactly on an edge counts as outside. Example: a send
            // button at window position (600, 1800) sized 100 by 80 spans x 600 to 700 and y 1800
            // to 1880, so a touch at (650, 1840) returns false.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是发送按钮区域，保留点击事件
                return false;
            }
        }

        ChatInput inputPanel = findViewById(R.id.input_panel);

        if (inputPanel != null) {
            PointF point = new PointF();
            // The raw screen point is tested against a rectangle spanning x from 0 to the panel's
            // width and y over the panel's window position and height.
            point.set(event.getRawX(), event.getRawY());
            inputPanel.getLocationInWindow(leftTop);
            Rect mRect = new Rect();
            mRect.left = 0;
            mRect.right = inputPanel.getWidth();
            mRect.top = leftTop[1];
            mRect.bottom = leftTop[1] + inputPanel.getHeight();

            if (mRect.contains((int) point.x, (int) point.y)) {
                return false;
            }
        }

        if (v != null && (v instanceof EditText)) {
            int[] leftTops = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTops);
            int left = leftTops[0];
            int top = leftTops[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

}
