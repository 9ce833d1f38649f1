/*
 * setNumberString cancels any running count and parses the string as a long. It then runs a
 * one-second animator whose fraction scales that number, so the shown value climbs from 0 to it.
 * Detaching from the window ends the animator, which jumps it to its last frame.
 */
package com.calvevan.usermodule.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView that counts up from 0 to the number it is given; a non-number is shown as is.
 */
public class NumberAnimTextView extends AppCompatTextView {

    private ValueAnimator animator;

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNumberString(String number) {
        if (animator != null) {
            animator.cancel();
        }
        final long end;
        try {
            // Null, blank text, decimals and values outside the long range all throw here and fall
            // back to showing the string as it is.
            end = Long.parseLong(number);
        } catch (NumberFormatException e) {
            setText(number);
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // With end 200, fraction 0.25 shows 50 and fraction 1 shows 200.
                setText(String.valueOf(Math.round(end * animation.getAnimatedFraction())));
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // end, unlike cancel, runs the final update, so the full number is left in the text.
            animator.end();
        }
        super.onDetachedFromWindow();
    }
}
