/*
 * Builds a 44dp title bar in code from three children placed by RelativeLayout rules: a drawn back
 * arrow filling the left 44dp, a single-line centred title, and a right-aligned text view that can
 * carry an image background. Both clickable children forward clicks to one optional listener, so
 * clicks before setOnTitleListener are ignored. Title text, right-hand text and right-hand
 * background come from layout attributes; after that, callers change them through setTitleText,
 * getMoreView and setMoreImgSize.
 */
package com.ralledor.baselibrary.widget.title;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.melnovia.teach.R;

/**
 * Title bar built in code: a back arrow on the left, a centred title and a right-hand "more" view.
 * Layout attributes read: android:text (title), android:label (right text), android:src (right image,
 * shown as the more view's background, as callers also set it).
 */
public class TempTitleView extends RelativeLayout {
    /**
     * TypedArray indexes follow this array's order (label 0, src 1, text 2).
     * obtainStyledAttributes expects attribute ids in ascending order, so if entries change,
     * reorder the reads below as well.
     */
    private static final int[] ATTRS = {android.R.attr.label, android.R.attr.src, android.R.attr.text};
    private final TextView titleView;
    private final TextView moreView;
    private TemTitleListener listener;

    public TempTitleView(Context context) {
        this(context, null);
    }

    public TempTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(dp(44));

        ImageView back = new ImageView(context);
        Path path = new Path();
        // A chevron drawn in a 24x24 grid, from (15,5) in to the tip at (8,12) and back out to
        // (15,19). PathShape scales that grid to the drawable's bounds.
        path.moveTo(15, 5);
        path.lineTo(8, 12);
        path.lineTo(15, 19);
        ShapeDrawable arrow = new ShapeDrawable(new PathShape(path, 24, 24));
        arrow.getPaint().setStyle(Paint.Style.STROKE);
        // The stroke width is in grid units, so it scales with the arrow instead of being a fixed
        // pixel width.
        arrow.getPaint().setStrokeWidth(2);
        arrow.getPaint().setColor(Color.parseColor("#333333"));
        arrow.setIntrinsicWidth(dp(24));
        arrow.setIntrinsicHeight(dp(24));
        back.setImageDrawable(arrow);
        back.setScaleType(ImageView.ScaleType.CENTER);
        back.setOnClickListener(v -> {
            if (listener != null) listener.titleClickBack();
        });
        LayoutParams backLp = new LayoutParams(dp(44), LayoutParams.MATCH_PARENT);
        backLp.addRule(ALIGN_PARENT_LEFT);
        addView(back, backLp);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.addRule(CENTER_IN_PARENT);
        // Capping the width keeps a long title clear of the 44dp back button and the right-hand
        // view. On a 1080px screen at density 3, the cap is 1080 - 450 = 630px.
        titleView.setMaxWidth(getResources().getDisplayMetrics().widthPixels - dp(150));
        addView(titleView, titleLp);

        moreView = new TextView(context);
        moreView.setId(R.id.titleMore);
        moreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        moreView.setTextColor(Color.parseColor("#333333"));
        moreView.setGravity(Gravity.CENTER);
        moreView.setOnClickListener(v -> {
            if (listener != null) listener.titleClickMore();
        });
        LayoutParams moreLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        moreLp.addRule(ALIGN_PARENT_RIGHT);
        moreLp.addRule(CENTER_VERTICAL);
        moreLp.rightMargin = dp(15);
        addView(moreView, moreLp);

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        moreView.setText(a.getText(0));
        int src = a.getResourceId(1, 0);
        // A resource id of 0 means src was not set, so no background is applied.
        if (src != 0) moreView.setBackgroundResource(src);
        titleView.setText(a.getText(2));
        a.recycle();
    }

    public void setOnTitleListener(TemTitleListener listener) {
        this.listener = listener;
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public View getMoreView() {
        return moreView;
    }

    public void setMoreImgSize(Activity activity, int widthDp, int heightDp) {
        float density = activity.getResources().getDisplayMetrics().density;
        LayoutParams lp = (LayoutParams) moreView.getLayoutParams();
        // The sizes are given in dp and rounded to pixels: 24dp at density 2.75 is 66 + 0.5,
        // truncated to 66px. The cast relies on the view still sitting in this RelativeLayout.
        lp.width = (int) (widthDp * density + 0.5f);
        lp.height = (int) (heightDp * density + 0.5f);
        moreView.setLayoutParams(lp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unless the parent fixes the height exactly, the bar is forced to 44dp, so wrap_content
        // gives 44dp while an exact layout_height is kept.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(44), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
