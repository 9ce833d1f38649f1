/*
 * Keeps a float progress clamped to 0-100. setProgress sets it directly or animates it over 800 ms
 * from the current value, redrawing on each step. onDraw paints the full rounded track in the
 * unreached colour, then a rounded rect from the left edge for the reached part, then the text.
 * The reached colour and the text can be changed later; the unreached colour and the text style
 * stay as set at construction.
 */
package com.calvevan.usermodule.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Rounded horizontal bar (0-100) whose reached part takes the reached colour, with a text centred on it.
 */
public class TextProgressBar extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by every onDraw to avoid allocating while drawing; it is reset at the start of each
     * draw.
     */
    private final RectF rect = new RectF();
    private int reachedBarColor = Color.parseColor("#4ED6FF");
    private int unreachedBarColor = Color.parseColor("#EEEEEE");
    private float progress;
    private String text = "";
    private ValueAnimator animator;

    public TextProgressBar(Context context) {
        this(context, null);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setProgress(int progress, boolean animate) {
        // Clamps the target, so -5 becomes 0 and 130 becomes 100.
        int target = Math.max(0, Math.min(100, progress));
        if (animator != null) {
            // Cancelling leaves progress at the value reached so far, and the new animation starts
            // from there.
            animator.cancel();
        }
        if (!animate) {
            this.progress = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(this.progress, target);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofFloat produces Float values, so the cast matches the animator's type.
                TextProgressBar.this.progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void setReachedBarColor(int color) {
        reachedBarColor = color;
        invalidate();
    }

    public void setText(String text) {
        // Null is stored as empty, so drawText in onDraw always gets a string.
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height as radius gives fully round ends.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        barPaint.setColor(unreachedBarColor);
        canvas.drawRoundRect(rect, radius, radius, barPaint);
        if (progress > 0) {
            // The reached part is at least as wide as the view is tall, so a small progress still
            // draws a full round cap. In a 300x20 view, 2% gives 6 px, which is widened to 20.
            rect.right = Math.max(getHeight(), getWidth() * progress / 100f);
            barPaint.setColor(reachedBarColor);
            canvas.drawRoundRect(rect, radius, radius, barPaint);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Moves the baseline by half of ascent plus descent to centre the glyphs vertically.
        // Ascent is negative, so the baseline moves down.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2f, textPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // end jumps the animation to its target, so progress keeps its final value after the
            // view is detached.
            animator.end();
        }
        super.onDetachedFromWindow();
    }
}
