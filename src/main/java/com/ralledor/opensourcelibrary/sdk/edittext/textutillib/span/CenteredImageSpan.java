/*
 * Extends ImageSpan so that, for any alignment other than ALIGN_BOTTOM or ALIGN_BASELINE, the
 * drawable is centred vertically in the line instead of sitting on the baseline. getSize widens
 * the line metrics from the drawable's height. draw then shifts the canvas down to the middle of
 * the line box before drawing the drawable.
 */
package com.ralledor.opensourcelibrary.sdk.edittext.textutillib.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    @SuppressWarnings("unused")
    public static final int ALIGN_CENTER = 2;

    public CenteredImageSpan(Drawable b) {
        super(b);
    }

    @SuppressWarnings("unused")
    public CenteredImageSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    @SuppressWarnings("unused")
    public CenteredImageSpan(Drawable d, String source) {
        super(d, source);
    }

    @SuppressWarnings("unused")
    public CenteredImageSpan(Drawable d, String source, int verticalAlignment) {
        super(d, source, verticalAlignment);
    }

    @SuppressWarnings("unused")
    public CenteredImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    @SuppressWarnings("unused")
    public CenteredImageSpan(Context context, Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    @SuppressWarnings("unused")
    public CenteredImageSpan(Context context, Uri uri) {
        super(context, uri);
    }

    @SuppressWarnings("unused")
    public CenteredImageSpan(Context context, Uri uri, int verticalAlignment) {
        super(context, uri, verticalAlignment);
    }

    @SuppressWarnings("unused")
    public CenteredImageSpan(Context context, @DrawableRes int resourceId) {
        super(context, resourceId);
    }

    @SuppressWarnings("unused")
    public CenteredImageSpan(Context context, @DrawableRes int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // Bottom and baseline alignment keep the stock ImageSpan behaviour. Any other value,
        // including ALIGN_CENTER, takes the centring path below.
        if ((mVerticalAlignment == ALIGN_BOTTOM) || (mVerticalAlignment == ALIGN_BASELINE)) {
            return super.getSize(paint, text, start, end, fm);
        }

        Drawable d = getDrawable();

        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.bottom - pfm.top;
            int drHeight = rect.bottom - rect.top;
            // Example: a font with top -30 and bottom 10 gives fontHeight 40 and centerY 10. A
            // 40-pixel drawable then sets ascent and top to -30 and descent and bottom to 10, so
            // the image spans the line shifted up by a quarter of the font height.
            int centerY = fontHeight / 4;

            fm.ascent = -(drHeight / 2 + centerY);
            fm.top = fm.ascent;
            fm.bottom = drHeight / 2 - centerY;
            fm.descent = fm.bottom;
        }
        // The width comes from the drawable's right bound, so bounds must already be set on the
        // drawable before layout.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        if (mVerticalAlignment == ALIGN_BOTTOM || mVerticalAlignment == ALIGN_BASELINE) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        } else {
            Drawable b = getDrawable();
            canvas.save();

            // The drawable's bottom bound is used as its height. Example: a line from top 0 to
            // bottom 100 with a 40-pixel image gives transY 30.
            int transY = (bottom - top - b.getBounds().bottom) / 2 + top;

            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }
}
