/*
 * Builds its dialog in code: a vertical, centred layout with a spinner above a white text label,
 * in a window with a transparent background using the basicLibDialogMask style. Cancelling is
 * turned off on both the fragment and the dialog, and touches outside are ignored, so only code
 * can close it.
 */
package com.calvevan.corecomponent.widget.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvevan.corecomponent.widget.dialog.base.BaseDialogFragment;
import com.melnovia.teach.R;

/**
 * Blocking spinner shown while a course loads; DialogFactory.disCourseLoad closes it.
 */
public class CourseLoadingDialog extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.basicLibDialogMask);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(getContext()));
        TextView tvTip = new TextView(getContext());
        tvTip.setText("课程加载中...");
        tvTip.setTextColor(Color.WHITE);
        layout.addView(tvTip);
        dialog.setContentView(layout);
        setCancelable(false);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }
}
