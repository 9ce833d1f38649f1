/*
 * Shows a centred, long-duration toast with a custom layout. Each showToast call sets its message
 * view, and the content root is hidden again after a given delay.
 */
package com.calvevan.corecomponent.widget.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnovia.teach.R;

public class CautionTextToast extends Toast {
    private Context mContext;
    /**
     * Built with the Looper of the constructing thread, so this toast must be created on a thread
     * that has one, such as the main thread.
     */
    private Handler handler = new Handler();

    public CautionTextToast(Context context) {
        super(context);
        this.mContext = context;
        // The view is inflated once here. showToast reuses it and returns without showing anything
        // if the message view was not found.
        initView();
    }

    protected void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.core_caution_toast, null);
        rl_root = contentView.findViewById(R.id.rl_root);
        chapterNameTV = contentView.findViewById(R.id.chapterName);
        this.setGravity(Gravity.CENTER, 0, 0);
        this.setDuration(Toast.LENGTH_LONG);
        this.setView(contentView);
    }


    public static class Builder {
        Context mContext;
        String msg;

        public Builder(Context context) {
            this.mContext = context;
        }

        public CautionTextToast.Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }
    }

    private RelativeLayout rl_root;
    private TextView chapterNameTV;

    public void showToast(String msg, long duration) {
        if (null != chapterNameTV) {
            chapterNameTV.setText(msg);
            rl_root.setVisibility(View.VISIBLE);
            this.show();
            // Hides only the root layout after duration ms. If duration is shorter than
            // LENGTH_LONG, the content disappears while the toast window is still up.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rl_root.setVisibility(View.INVISIBLE);
                }
            }, duration);
        }
    }
}
