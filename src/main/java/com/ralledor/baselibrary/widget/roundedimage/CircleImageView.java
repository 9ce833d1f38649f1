/*
 * Reuses the rounded image view's clip-and-draw steps but swaps the clip shape for a circle.
 */
package com.ralledor.baselibrary.widget.roundedimage;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * ImageView whose content is clipped to the largest centred circle.
 */
public class CircleImageView extends RoundedImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void buildClip(Path path, RectF bounds) {
        // The radius is half the shorter side, so a 200x120 view shows a circle of diameter 120
        // centred at (100, 60), and nothing is drawn outside it.
        path.addCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2f, Path.Direction.CW);
    }
}
