/*
 * A ScrollView that turns its vertical scroll offset into a 0-to-1 progress ratio over a chosen
 * distance in dp and passes it to an OnChangeListener. Nothing is reported until setMaxDp gives a
 * non-zero distance.
 */
package com.calvevan.usermodule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class VerticalScrollView  extends ScrollView {



    private Context mContext;
    private  int maxDp = 0;
    private OnChangeListener listener;

    public VerticalScrollView(Context context) {
        this(context,null);
    }

    public VerticalScrollView(Context context, AttributeSet attributeSet) {
        this(context,attributeSet,0);
    }

    public VerticalScrollView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        mContext = context;
    }

    /**
     * 监听VerticalScrollView滑动距离并回调滑动比例
     *
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Once maxDp is non-zero, a listener must already be set, since it is called without a
        // null check.
        if (maxDp!=0){
            // Example: maxDp 100 at density 2 gives 200px, so t = 50 reports 0.25. Any t of 200 or
            // more reports 1.
            float ratio=(float)t*1.0f/(float)dip2px(mContext,maxDp);
            if (ratio<1){
                listener.onChange(ratio);
            }else {
                listener.onChange(1);
            }
        }

    }


    public void setListener(OnChangeListener listener) {
        this.listener = listener;
    }



    public void setMaxDp(int maxDp) {
        this.maxDp = maxDp;
    }

    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        return (int) (dpValue * scale + 0.5f);
    }





    public interface OnChangeListener{
        void onChange(float ratio);
    }
    
}
