/*
 * A two-button exit confirmation Dialog with a title, sized to 85% of the screen width; its button
 * colors and labels can be changed after construction. The constructor picks a default theme and
 * layout, sets it as content, looks up the views, resizes the background row and calls
 * initListener. No listener exists during construction, so the buttons stay inert until
 * setListener supplies one. After that, each button calls onPos or onNeg and then dismisses.
 */
package com.calvevan.corecomponent.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovia.teach.R;

/**
 * 退出dialog
 */
public class QuitDialog extends Dialog {

    private Context mContext;
    private View mView;

    private LinearLayout mBgLl;
    private TextView mTitleTv;
    private TextView mNegBtn, mPosBtn;
    /**
     * Null until setListener is called; while it is null, no click handlers are attached.
     */
    private OnButtonClickListener listener;

    public QuitDialog(Context context) {
        this(context, 0, null);
    }

    public QuitDialog(Context context, int themeResId, View layout) {
        // A themeResId of 0 means MyDialogStyle, and a null layout means core_dialog_quit.
        super(context, themeResId == 0 ? R.style.MyDialogStyle : themeResId);
        mView = layout;
        mContext = context;
        if (mView == null) {
            mView = View.inflate(mContext, R.layout.core_dialog_quit, null);
        }

        init();
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        // Handlers are attached only for a non-null listener. Calling setListener again replaces
        // both handlers.
        if (listener != null) {
            mPosBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPos();
                    dismiss();
                }
            });
            mNegBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onNeg();
                    dismiss();
                }
            });
        }

    }

    private void initData() {
        // The background row gets 85% of the screen width, with wrapped height; for example, 720
        // pixels become 612.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (getMobileWidth(mContext) * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
        mBgLl.setLayoutParams(lp);

    }

    private void initView() {
        mBgLl = mView.findViewById(R.id.lLayout_bg);
        mTitleTv = mView.findViewById(R.id.txt_title);
        mNegBtn = mView.findViewById(R.id.btn_neg);
        mPosBtn = mView.findViewById(R.id.btn_pos);


    }

    private void init() {
        setContentView(mView);
    }

    public void setTitle(String title) {
        mTitleTv.setText(title);
    }

    /**
     * Takes a color resource id and resolves it through ContextCompat, not a raw color value.
     */
    public void setPosBtnColor(int colorId) {
        mPosBtn.setTextColor(ContextCompat.getColor(mContext, colorId));
    }

    public void setPosBtnText(String str) {
        mPosBtn.setText(str);
    }

    public void setNegBtnColor(int colorId) {
        mNegBtn.setTextColor(ContextCompat.getColor(mContext, colorId));
    }

    public void setNegBtnText(String str) {
        mNegBtn.setText(str);
    }

    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
        initListener();
    }

    /**
     * Requires an Activity context, because the context is cast to one to read the display width.
     */
    public int getMobileWidth(Context context) {
        Activity ctx = (Activity) context;
        DisplayMetrics metric = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }

    public interface OnButtonClickListener {
        void onPos();

        void onNeg();
    }

}
