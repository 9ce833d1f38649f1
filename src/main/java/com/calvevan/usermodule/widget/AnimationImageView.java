package com.calvevan.usermodule.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * When starAnimation(true) is set, the view shrinks on press, returns to full size on release, and
 * then notifies the listener. Otherwise it handles touches as a plain ImageView.
 */
public class AnimationImageView extends ImageView{
    private OnRefreshListener listener;
    private Context mContext;
    private boolean isStar=false;
    // Where the press went down, kept for the moves that follow it.
    private int y=0;
    public AnimationImageView(Context context) {
        this(context,null);
    }

    public AnimationImageView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public AnimationImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
    }

    public void setListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * 启动动画
     */
    public void starScale(View view){
        // Scales to 70% in both axes over 200 ms. endScale runs the same values in reverse.
        AnimatorSet animatorSet=new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view,"scaleX",1.0f,0.7f),
                ObjectAnimator.ofFloat(view,"scaleY",1.0f,0.7f)
        );
        animatorSet.setDuration(200);
        animatorSet.start();
    }

    /**
     * 结束动画
     */
    public void endScale(View view){
        AnimatorSet animatorSet=new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view,"scaleX",0.7f,1.0f),
                ObjectAnimator.ofFloat(view,"scaleY",0.7f,1.0f)
        );
        animatorSet.setDuration(200);
        animatorSet.start();
    }

    /**
     * Only stores the flag. It takes effect on the next touch event.
     */
    public void starAnimation(boolean isStar){
        this.isStar=isStar;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While enabled, every event is consumed, so super's click handling never runs and only
        // the listener sees the tap.
        if(isStar){
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                y=(int)event.getY();
                starScale(AnimationImageView.this);
                break;
            case MotionEvent.ACTION_MOVE:
                // When the finger has moved more than 10 from where it went down, the view is
                // restored early. ACTION_UP still notifies the listener afterwards.
                int dy=(int)event.getY()-y;
                if(Math.abs(dy)>10) endScale(this);
                break;
            case MotionEvent.ACTION_UP:
                // There is no bounds check, so releasing anywhere, even outside the view, still
                // calls onRefresh.
                endScale(this);
                if(listener!=null){
                    listener.onRefresh(AnimationImageView.this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A parent that takes the gesture over sends a cancel and no up: the view is
                // restored and the listener is not told.
                endScale(this);
                break;
            default:
                break;
        }
        return true;
        }

        return super.onTouchEvent(event);
    }

    public interface OnRefreshListener{
        void onRefresh(View view);
    }

}
