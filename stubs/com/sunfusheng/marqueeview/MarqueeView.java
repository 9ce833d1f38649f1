// Stands in for sunfusheng MarqueeView: a ViewFlipper that scrolls a list of lines upward in turn and reports taps.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;
import java.util.List;

public class MarqueeView extends ViewFlipper {
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    public MarqueeView(Context context) {
        this(context, null);
    }

    /**
     * Attributes such as mvInterval or mvAnimDuration are not read in this stub, so the timing
     * stays fixed in code, unlike the library, which takes them from the layout.
     */
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
        setOnClickListener(v -> {
            if (onItemClickListener != null && getCurrentView() != null)
                onItemClickListener.onItemClick(getDisplayedChild(), (TextView) getCurrentView());
        });
    }

    private static Animation slide(float fromY, float toY) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        a.setDuration(500);
        return a;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void startWithList(List<? extends CharSequence> notices) {
        stopFlipping();
        removeAllViews();
        for (CharSequence notice : notices) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setText(notice);
            addView(tv);
        }
        if (notices.size() > 1) startFlipping();
    }
}
