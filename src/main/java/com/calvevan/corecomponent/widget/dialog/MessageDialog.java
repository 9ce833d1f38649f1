/*
 * A plain two-button Dialog with a title and a message, sized to 85% of the screen width. The
 * constructor falls back to a default theme and layout, then runs init, initView, initData and
 * initListener in that order. The content is set first, the views are looked up from it, the
 * background row is resized, and both buttons are wired. Either button notifies the optional
 * OnPosNegClickListener and then dismisses.
 */
package com.calvevan.corecomponent.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovia.teach.R;

public class MessageDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private View mView;

    private LinearLayout mBgLl;
    private TextView mTitleTv, mTvMessage;
    private Button mNegBtn, mPosBtn;

    public MessageDialog(Context context) {
        this(context, 0, null);
    }

    public MessageDialog(Context context, int themeResId, View layout) {
        // A themeResId of 0 selects MyDialogStyle. A null layout is replaced by
        // core_dialog_message, so a custom layout must contain the same view ids.
        super(context, themeResId == 0 ? R.style.MyDialogStyle : themeResId);
        mView = layout;
        mContext = context;
        if (mView == null) {
            mView = View.inflate(mContext, R.layout.core_dialog_message, null);
        }
        init();
        initView();
        initData();
        initListener();
    }

    private void init() {
        setContentView(mView);
    }

    private void initView() {
        mBgLl = mView.findViewById(R.id.lLayout_bg);
        mTvMessage = mView.findViewById(R.id.message);
        mTitleTv = mView.findViewById(R.id.title);
        mNegBtn = mView.findViewById(R.id.cancel_button);
        mPosBtn = mView.findViewById(R.id.ok_button);
    }

    private void initData() {
        // The width is 85% of the screen, truncated: a 1080-pixel-wide screen gives 918 pixels.
        // The height wraps its content.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (getMobileWidth(mContext) * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
        mBgLl.setLayoutParams(lp);
    }

    private void initListener() {
        mNegBtn.setOnClickListener(this);
        mPosBtn.setOnClickListener(this);
    }

    /**
     * Overloads Dialog.setTitle(CharSequence) for a String argument and writes to the layout's own
     * title view instead.
     */
    public void setTitle(String title) {
        if (mTitleTv != null) {
            mTitleTv.setText(title);
        }
    }

    public void setMessage(String message) {
        if (mTvMessage != null) {
            mTvMessage.setText(message);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel_button) {
            if (onPosNegClickListener != null) {
                onPosNegClickListener.negClickListener();
            }
            dismiss();
        } else if (id == R.id.ok_button) {
            if (onPosNegClickListener != null) {
                onPosNegClickListener.posClickListener();
            }
            dismiss();
        }
    }

    public interface OnPosNegClickListener {
        void negClickListener();

        void posClickListener();
    }

    private OnPosNegClickListener onPosNegClickListener;

    public void setOnPosNegClickListener(OnPosNegClickListener onPosNegClickListener) {
        this.onPosNegClickListener = onPosNegClickListener;
    }


    /**
     * The context must be an Activity, because it is cast to one to read the default display's
     * width in pixels.
     */
    public static int getMobileWidth(Context context) {
        Activity ctx = (Activity) context;
        DisplayMetrics metric = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }

}
