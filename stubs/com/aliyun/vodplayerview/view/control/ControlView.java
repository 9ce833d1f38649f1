// Stand-in for the Aliyun player view's ControlView: a plain FrameLayout holding the two parts callers hide.
package com.aliyun.vodplayerview.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ControlView extends FrameLayout {
    public ViewGroup vg_unUsed1;
    public View videoHorizontalSwitch;

    public ControlView(Context context) {
        this(context, null);
    }

    public ControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        vg_unUsed1 = new FrameLayout(context);
        videoHorizontalSwitch = new View(context);
        addView(vg_unUsed1);
        addView(videoHorizontalSwitch);
    }

    public void showEasyUI(boolean easy) {}

    public void setCloseMusicFuction(boolean close) {}

    public interface MusicControlListener {
        void changeMusicState(boolean isMusicOn);
    }
}
