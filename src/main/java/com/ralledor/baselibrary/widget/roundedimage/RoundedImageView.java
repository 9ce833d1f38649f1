/*
 * Clips an ImageView's drawing to a shape that is rebuilt on every draw. Subclasses change the
 * shape by overriding buildClip, which receives an emptied path and the view's full bounds.
 */
package com.ralledor.baselibrary.widget.roundedimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose content is clipped to rounded corners (5dp).
 */
public class RoundedImageView extends ImageView {
    private final Path clip = new Path();
    private final RectF rect = new RectF();

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void buildClip(Path path, RectF bounds) {
        // The corner radius is 5dp in pixels, so at density 3 it is 15px.
        float r = 5 * getResources().getDisplayMetrics().density;
        path.addRoundRect(bounds, r, r, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        // The path object is reused across draws, so it must be reset here, or each frame would
        // add one more shape to it.
        clip.reset();
        buildClip(clip, rect);
        // Saving before clipping and restoring afterwards keeps the clip from affecting anything
        // drawn later on the same canvas.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
