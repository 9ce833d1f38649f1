/*
 * Shows a centred, long-duration toast with a custom layout. showToast fills in the message view,
 * and after the delay passed to it the content root turns invisible.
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

/**
 * @Description : 提示Toast
 */
public class CautionToast extends Toast {
    private Context mContext;
    /**
     * The no-argument Handler binds to the Looper of the creating thread, so construction needs a
     * Looper thread such as the main thread.
     */
    private Handler handler = new Handler();

    public CautionToast(Context context) {
        super(context);
        this.mContext = context;
        // Inflation happens once here. If the chapterName view is missing, showToast becomes a
        // silent no-op.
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

        public Builder setMsg(String msg) {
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
            // Only rl_root is hidden after duration ms. The toast itself stays for its own
            // LENGTH_LONG time, so a short delay leaves an empty toast on screen until then.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rl_root.setVisibility(View.INVISIBLE);
                }
            }, duration);
        }
    }
}
