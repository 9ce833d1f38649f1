/*
 * Shows a titled dialog with one button, inflated from core_dialog_finish unless a view is passed
 * in, with its panel sized to 85% of screen width. The button has no click handler until
 * setListener is called with a non-null listener. From then on, a click calls onPos and dismisses
 * the dialog. The Context must be an Activity, as the width is read from its window manager.
 */
package com.calvevan.corecomponent.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovia.teach.R;

public class FinishCourseDialog extends Dialog {
    private LinearLayout mBgLl;
    private TextView mTitleTv;
    private TextView mPosBtn;

    private View mView;
    private Context mContext;

    private OnButtonClickListener listener;

    public FinishCourseDialog(Context context){
        this(context,0,null);
    }

    public FinishCourseDialog(Context context, int themeResId, View view) {
        super(context, themeResId == 0 ? R.style.MyDialogStyle : themeResId);
        mView = view;
        mContext = context;
        if (mView == null) {
            mView = View.inflate(mContext, R.layout.core_dialog_finish, null);
        }
        init();
        initView();
        initData();
        initListener();
    }

    /**
     * In the constructor listener is still null, so nothing is attached there; setListener calls
     * this again. A handler is only ever added: after setListener(null), an existing handler
     * returns early and the dialog stays open.
     */
    private void initListener() {
        if (listener != null){
            mPosBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    listener.onPos();
                    dismiss();
                }
            });
        }
    }

    private void initData() {
        // A 720-pixel-wide screen gives a panel of (int)(720 * 0.85) = 612 pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (getMobileWidth(mContext) * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        mBgLl.setLayoutParams(params);
    }

    private void initView() {
        mBgLl = mView.findViewById(R.id.lLayout_bg);
        mTitleTv = mView.findViewById(R.id.txt_title);
        mPosBtn = mView.findViewById(R.id.btn_pos);
    }

    private void init() {
        setContentView(mView);
    }

    //设置题目
    public void setTitle(String msg) {
        mTitleTv.setText(msg);
    }

    /**
     * 设置btnView按钮颜色
     *
     * @param textColor textColor
     */
    public void setPosBtnColor(int textColor) {
        // textColor is a color resource id resolved through ContextCompat, not a raw color value.
        mPosBtn.setTextColor(ContextCompat.getColor(mContext, textColor));
    }

    /**
     * 设置btnView按钮文字
     *
     * @param msg msg
     */
    public void setPosBtnText(String msg) {
        mPosBtn.setText(msg);
    }

    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
        initListener();
    }

    /**
     * Throws ClassCastException if the Context is not an Activity.
     */
    public int getMobileWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public interface OnButtonClickListener{
        void onPos();
    }
}
