/*
 * Draws a horizontal picker: a start label, a track line, an end label and a small square thumb
 * that carries the current value as text, then reports thumb position and value through
 * OnSelectedNumberListener. onMeasure caches the label widths and must run before onDraw, which
 * uses them. moveDuration is the thumb offset from the track start. It is derived from month only
 * on the first draw, then overwritten by touch moves. itemDuration is the pixel width of one step,
 * computed lazily from the track length. A drag updates month and invalidates; each redraw calls
 * onChange, and lifting the finger calls onSelected.
 */
package com.calvevan.usermodule.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralledor.baselibrary.utils.ScreenUtils;
import com.melnovia.teach.R;

/**
 * 自定义滑动控件
 */
public class SlideBar extends View {
    private Context mContext;
    private float starTextWidth;
    private float endTextWidth;
    private int width;
    private int height;
    private Paint mCenterTextPaint;
    private Paint.FontMetrics centerFontMetrics;
    private float centerBaselineY;
    private float textWidth;
    private Paint mBackgroudPaint;
    private float backgroudStarX;
    private float backgroudEndX;
    private String month="1";
    /**
     * Thumb offset in pixels from the track start; it is not clamped here, so drawRect pins the
     * thumb to the track instead.
     */
    private float moveDuration = 0;
    private int starIndex = 1;
    private int endIndex = 36;
    private int count;
    /**
     * Pixels per step. Zero means not yet computed; onDraw or the first ACTION_MOVE fills it in
     * once.
     */
    private float itemDuration;
    private float originDuration = 0;
    private String endText;
    private String starText;
    private Paint mTextPaint;
    private float baselineY;
    /**
     * Makes only the first onDraw place the thumb from month. A later setMonth changes the label
     * text but leaves the thumb where the last drag put it.
     */
    private boolean isfirst = true;
    private RectF rectF;
    private OnSelectedNumberListener onSelectedNumberListener;

    public SlideBar(Context context) {
        this(context, null);
    }

    public SlideBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
        initAttr(attrs,defStyleAttr);
    }

    /**
     * starIndex and endIndex are read as strings and parsed, so both attributes must be present
     * and numeric; a missing one makes parseInt throw during construction.
     */
    private void initAttr(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.SlideBar,defStyleAttr,0);
        starText = typedArray.getString(R.styleable.SlideBar_starText);
        endText = typedArray.getString(R.styleable.SlideBar_endText);
        starIndex= Integer.parseInt(typedArray.getString(R.styleable.SlideBar_starIndex));
        endIndex = Integer.parseInt(typedArray.getString(R.styleable.SlideBar_endIndex));
        typedArray.recycle();
    }
    public void setMonth(String month){
        this.month = month;
    }

    public void setOnSelectedNumberListener(OnSelectedNumberListener onSelectedNumberListener) {
        this.onSelectedNumberListener = onSelectedNumberListener;
    }

    /**
     * 初始化画笔
     */
    private void init() {
        mTextPaint  = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(ContextCompat.getColor(mContext,R.color.color_bababa));
        mTextPaint.setTextSize(ScreenUtils.sp2px(12));

        mBackgroudPaint = new Paint();
        mBackgroudPaint.setAntiAlias(true);
        mBackgroudPaint.setColor(ContextCompat.getColor(mContext,R.color.color_c2c5d6));
        mBackgroudPaint.setStrokeCap(Paint.Cap.ROUND);
        mBackgroudPaint.setStrokeWidth(ScreenUtils.dip2px(1));

        mCenterTextPaint = new Paint();
        mCenterTextPaint.setAntiAlias(true);
        mCenterTextPaint.setTextSize(ScreenUtils.sp2px(10));
        mCenterTextPaint.setColor(ContextCompat.getColor(mContext,R.color.white));

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes regardless of mode, so wrap_content yields the full size the parent
        // offers.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        starTextWidth = mTextPaint.measureText(starText);
        endTextWidth = mTextPaint.measureText(endText);
        setMeasuredDimension(width,height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //文字的中心点位置  x坐标不变 y要计算出文字的高度来算出baseLiney,我们知道文字高度=文字基线下部的距离+文字基线上部的距离
        //文字基线下部的距离  就是FontMetrics中的bottom值,文字基线上部的距离 就是top值的负数
        Paint.FontMetrics strFontMetrics = mTextPaint.getFontMetrics();
        baselineY = getHeight()/2+(strFontMetrics.bottom-strFontMetrics.top)/2-strFontMetrics.bottom;

        //绘制开始文字
        canvas.drawText(starText,(float) getPaddingLeft(),baselineY,mTextPaint);
        //设置背景线的起止位置
        backgroudStarX = getPaddingLeft() + starTextWidth + ScreenUtils.dip2px(7);
        // The track ends 7dp before the end label, mirroring the 7dp gap after the start label.
        backgroudEndX = getWidth() - endTextWidth - getPaddingRight()-ScreenUtils.dip2px(7);

        if (isfirst){
            if (itemDuration==0){
                // endIndex must differ from starIndex; otherwise count is zero and itemDuration
                // becomes infinite.
                count = endIndex - starIndex;
                // With the defaults 1 and 36, count is 35. A 350px track gives 10px per step.
                itemDuration = (backgroudEndX-backgroudStarX)/count;
            }
            // With 10px steps, month "4" places the thumb (4 - 1) * 10 = 30px from the track
            // start.
            moveDuration = (Integer.parseInt(month)-1)*itemDuration;
        }

        //绘制背景
        canvas.drawLine(backgroudStarX, getHeight() / 2, backgroudEndX, getHeight() / 2, mBackgroudPaint);

        //绘制结束文字
        canvas.drawText(endText, getWidth() - endTextWidth - getPaddingRight(), baselineY, mTextPaint);

        //绘制拖动+文字
        drawRect(canvas,backgroudStarX);

        // Depends on drawRect having just replaced rectF with the current thumb bounds.
        drawCenterText(canvas,rectF);
        isfirst = false;


    }


    private void drawRect(Canvas canvas,float starX) {
        rectF = new RectF();
        float tempStarX = starX-0.5f;

//        最小值

        float min = Math.min(Math.max((moveDuration + tempStarX), tempStarX), backgroudEndX - ScreenUtils.dip2px(13));
//        最大值
        float max = Math.max(Math.min(ScreenUtils.dip2px(13) + starX + moveDuration, backgroudEndX), starX + ScreenUtils.dip2px(13));

        // The left edge is kept between the track start and 13dp before the track end. The right
        // edge is kept between 13dp past the start and the track end. The thumb is therefore about
        // 13dp wide and 10dp tall, centred vertically, and sticks at either end when dragged past
        // them.
        rectF.set(min, getHeight() / 2 - ScreenUtils.dip2px(5)
                    ,max
                , getHeight() / 2 + ScreenUtils.dip2px(5));
        // Fires on every redraw, including the first, so listeners receive the thumb centre even
        // without a touch.
        if (onSelectedNumberListener!=null){
            onSelectedNumberListener.onChange(rectF.centerX(),month);
        }
        canvas.drawRect(rectF, mBackgroudPaint);
    }


    //绘制中间文字
    private void drawCenterText(Canvas canvas,RectF rectF) {
        //计算baseLine绘制的Y坐标
        centerFontMetrics = mCenterTextPaint.getFontMetrics();
        // Centres the value text vertically on the thumb, the same way onDraw centres the side
        // labels on the view.
        centerBaselineY = rectF.centerY() + (centerFontMetrics.bottom - centerFontMetrics.top) / 2 - centerFontMetrics.bottom;
        textWidth = mCenterTextPaint.measureText(month);
        canvas.drawText(month,
                rectF.centerX()-textWidth/2,
                centerBaselineY,mCenterTextPaint);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Uses the same half-pixel offset as drawRect, so the finger's x maps straight to the
        // thumb's left edge.
        float tempStarX = backgroudStarX-0.5f;
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
               if (onSelectedNumberListener!=null){
                   onSelectedNumberListener.isDown(true);
               }
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a finger 47px past tempStarX with 10px steps gives (int) 4.7 = 4,
                // stored as month "5". Small negative offsets truncate toward zero and select "1".
                moveDuration =  event.getX() - tempStarX;
                if (itemDuration == 0){
                    int count = endIndex-starIndex;
                    itemDuration = (backgroudEndX-backgroudStarX)/count;
                }

                int month = (int) (moveDuration/itemDuration);

                // The accepted range is fixed at 0 to 35 (labels "1" to "36") regardless of
                // endIndex. Values outside it keep the previous month while the thumb still
                // follows the finger.
                if (month>=0&&month<=35){
                    this.month = String.valueOf(month+1);
                }

                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                if (onSelectedNumberListener!=null){
                    onSelectedNumberListener.onSelected(this.month);
                    onSelectedNumberListener.isDown(false);
                }

                break;

        }
        // Consuming every event, including ACTION_DOWN, is what keeps ACTION_MOVE and ACTION_UP
        // coming to this view.
        return true;
    }

    /**
     * isDown brackets a gesture with true on press and false on release. onSelected receives the
     * final value only on release.
     */
    public interface OnSelectedNumberListener {
        void onSelected(String selectText);
        void onChange(float x,String month);
        void isDown(boolean is);
    }
}
