/*
 * getInstance stores the callback on a new fragment, and onCreateDialog builds a white, padded
 * layout with a greeting and a start button on a transparent, animated window. Tapping start
 * dismisses the dialog and then reports true to the callback if one was given. A touch outside
 * also closes the dialog, but calls nothing.
 */
package com.calvevan.corecomponent.widget.dialog.train;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvevan.corecomponent.widget.dialog.base.BaseDialogFragment;
import com.calvevan.corecomponent.widget.dialog.base.ResultCallBack;
import com.melnovia.teach.R;

/**
 * Welcome to training; its start button reports result(true) and closes it.
 */
public class WelcomeTrainDialog extends BaseDialogFragment {

    /**
     * Kept in a plain field, not in the fragment's arguments. A fragment the system recreates
     * starts with this field null, which the null check in onClick allows for.
     */
    private ResultCallBack callBack;

    public static WelcomeTrainDialog getInstance(ResultCallBack callBack) {
        WelcomeTrainDialog dialog = new WelcomeTrainDialog();
        dialog.callBack = callBack;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.basicLibDialogMask);
        // Converts 24 dp to px. At density 2.0 this is 48 px, used for the outer padding and for
        // the gap under the text.
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(Color.WHITE);
        TextView tvTip = new TextView(getContext());
        tvTip.setText("欢迎开始训练");
        tvTip.setTextSize(18);
        tvTip.setTextColor(Color.BLACK);
        tvTip.setPadding(0, 0, 0, pad);
        layout.addView(tvTip);
        Button btnStart = new Button(getContext());
        btnStart.setText("开始训练");
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback runs while the
                // dialog is already closing.
                dialog.dismiss();
                if (callBack != null) {
                    callBack.result(true);
                }
            }
        });
        layout.addView(btnStart);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.coreDialogAnim);
        return dialog;
    }
}
