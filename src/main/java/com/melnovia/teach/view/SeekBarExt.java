/*
 * Draws a custom seek bar: a translucent full-width band, a buffered region built from the
 * secondary progress, a primary fill up to the thumb's left edge, and a bitmap marker at that
 * edge. onDraw runs these steps in that order, so each layer paints over the one before.
 * drawCachProgress grows or restarts one rectangle and unions it into a Region that is kept across
 * draws. getCachRegion creates that region lazily, and drawRegion fills it rectangle by rectangle.
 * After a width change, onDraw stores the resize ratio, and the next drawCachProgress rescales the
 * stored region horizontally once.
 */
package com.melnovia.teach.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

import com.melnovia.teach.R;

public class SeekBarExt extends AppCompatSeekBar {

    private Bitmap controlPointBitmap;
    Paint progressPaint;
    Paint bgPaint, cachPaint;

    /**
     * The buffered segment being extended; it stays null until a secondary progress step of 0 to
     * 2000 units arrives.
     */
    private Rect currentRect;
    /**
     * The union of every buffered segment so far, in pixels; it is kept across draws so earlier
     * segments stay painted after a jump.
     */
    private Region cachRegion;

    int seekBarBgHeight = 12;//SeekBar高度
    int progressBarWidth = 0;//总长度
    int progressBarHeight = 0;//总高度
    /**
     * New width divided by old width, set on resize; zero means no rescale is pending.
     */
    private float changeSizeScale;
    /**
     * The secondary progress from the previous draw, used to tell steady growth from a jump.
     */
    private int lastCachProg = 0;

    public SeekBarExt(Context context) {
        super(context);
        init(context);
    }

    public SeekBarExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SeekBarExt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        controlPointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.curriculum_feedback_true);

        progressPaint = new Paint();
        progressPaint.setColor(getResources().getColor(R.color.color_feca32));

        bgPaint = new Paint();
        bgPaint.setColor(getResources().getColor(R.color.white_alpha_40));

        cachPaint = new Paint();
        cachPaint.setColor(getResources().getColor(R.color.white));
    }

    /**
     * super.onDraw is not called, so the default track and thumb drawables are not painted; only
     * the shapes drawn here appear.
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected synchronized void onDraw(Canvas canvas) {

        // This skips the first draw, while the stored width is still 0. For example, growing from
        // 500 to 750 px gives a scale of 1.5.
        if (progressBarWidth != 0 && progressBarWidth != getWidth()) {
            changeSizeScale = (float) getWidth() / progressBarWidth;
        }

        progressBarWidth = getWidth();
        progressBarHeight = getHeight();
        // Centers the 12-px band vertically; with a height of 40 it spans 14 to 26.
        int seekBarTop = (progressBarHeight - seekBarBgHeight) / 2;
        int seekBarBottom = (progressBarHeight - seekBarBgHeight) / 2 + seekBarBgHeight;

        Drawable thumb = getThumb();
        Rect bgRect = new Rect(0, seekBarTop, progressBarWidth, seekBarBottom);
        canvas.drawRect(bgRect, bgPaint);

        //先绘制第二进度，再将进度条绘制上去
        drawCachProgress(canvas, progressBarWidth, seekBarTop, seekBarBottom);

        //再绘制进度条: 设置好矩形后设置进度画笔,绘制矩形进度条
        Rect progressRect = new Rect(0, seekBarTop, thumb.getBounds().left, seekBarBottom);
        canvas.drawRect(progressRect, progressPaint);

        int circleStartX = thumb.getBounds().left;
        int circleStartY = (progressBarHeight / 2) - (controlPointBitmap.getWidth() / 2);
        canvas.drawBitmap(controlPointBitmap, circleStartX, circleStartY, null);
    }


    private void drawCachProgress(Canvas canvas, int progressBarWidth, int seekBarTop, int seekBarBottom) {
        // Rebuilds the region once after a resize, scaling only x: a segment at 0..125 becomes
        // 0..187 at scale 1.5. Clearing the scale afterwards keeps it from compounding on later
        // draws.
        if (changeSizeScale != 0) {
            Region firstRegion = getCachRegion(seekBarTop, seekBarBottom);
            cachRegion = new Region(0, seekBarTop, 1, seekBarBottom);
            RegionIterator iterator = new RegionIterator(firstRegion);
            Rect r = new Rect();
            while (iterator.next(r)) {
                r.set((int) (r.left * changeSizeScale), r.top, (int) (r.right * changeSizeScale), r.bottom);
                cachRegion.op(r, Region.Op.UNION);
            }
            changeSizeScale = 0F;
        }

        //second progress
        int currentCachProgress = getSecondaryProgress();
        float x = ((float) currentCachProgress / getMax());

        // Growth of up to 2000 units extends the segment: with max 10000 and width 500, progress
        // 2500 sets right to 125. A drop or a larger jump, say to 8000, starts a 1-px segment at
        // 400, while 0..125 stays in the region.
        if (currentCachProgress - lastCachProg >= 0 && currentCachProgress - lastCachProg <= 2000) {
            if (currentRect == null) {
                currentRect = new Rect(0, seekBarTop, (int) (progressBarWidth * x), seekBarBottom);
            }
            currentRect.right = (int) (progressBarWidth * x);
        } else if (currentRect != null) {
            //进度回退或跳变过大时，从当前位置重新开始一段宽度为1的矩形
            currentRect.left = (int) (progressBarWidth * x);
            currentRect.right = currentRect.left + 1;
        }
        lastCachProg = currentCachProgress;

        if (currentRect != null) {
            Region region = getCachRegion(seekBarTop, seekBarBottom);
            // A union never removes area, so the painted buffer only grows.
            region.op(currentRect, Region.Op.UNION);
        }

        drawRegion(canvas, getCachRegion(seekBarTop, seekBarBottom), cachPaint);
    }

    private void drawRegion(Canvas canvas, Region region, Paint paint) {
        RegionIterator iterator = new RegionIterator(region);
        Rect r = new Rect();
        while (iterator.next(r)) {
            canvas.drawRect(r, paint);
        }
    }

    /**
     * Seeds the region with a 1-px rectangle at the left edge; its top and bottom are fixed by the
     * first call.
     */
    private Region getCachRegion(int seekBarTop, int seekBarBottom) {
        if (cachRegion == null) {
            cachRegion = new Region(0, seekBarTop, 1, seekBarBottom);
        }
        return cachRegion;
    }
}
