/*
 * Starts endless animations on a view that reverse each cycle, so the view eases back to where it
 * began: a vertical bob and a shrink-and-grow pulse.
 */
package com.calvevan.corecomponent.utils;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {

    /**
     * 上下跳动的动画
     *
     * @param view view
     */
    public static void upDownJumpAnimation(View view) {
        // Y moves from -25% to +25% of the view's own height, so a 100 px tall view travels from
        // 25 px above its place to 25 px below, 600 ms each way.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -0.25f,
                Animation.RELATIVE_TO_SELF, 0.25f);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(600);
        view.startAnimation(animation);
    }

    public static void upDownChangeJumpAnimation(View view) {
        // Both axes scale from full size to 60% around the view's center, 800 ms each way.
        ScaleAnimation scaleAnimation =
                new ScaleAnimation(1, 0.6f, 1, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        scaleAnimation.setDuration(800);
        view.startAnimation(scaleAnimation);
    }
}
