/*
 * Declares activity lifecycle and key callbacks so that a component other than the activity can be
 * given them to handle.
 */
package com.calvevan.usermodule.ui.lookatvideo.lookvideodetail;

import android.view.KeyEvent;

public interface ActivityLifeCycleInterface {

    void onPause();

    void onResume();

    //拦截系统返回键
    boolean onKeyDown(int keyCode, KeyEvent event);

    //拦击系统Home键有效
    void onWindowFocusChanged(boolean hasFocus);
}
