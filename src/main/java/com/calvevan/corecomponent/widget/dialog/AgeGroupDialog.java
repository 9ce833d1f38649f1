/*
 * Shows the age-group dialog at full width, centred, over a transparent background. When its
 * tv_other view is tapped, it reports through a ResultCallBack.
 */
package com.calvevan.corecomponent.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calvevan.corecomponent.widget.dialog.base.BaseDialogFragment;
import com.calvevan.corecomponent.widget.dialog.base.ResultCallBack;
import com.melnovia.teach.R;

/**
 * @Description : 选择年龄段
 */
public class AgeGroupDialog extends BaseDialogFragment implements View.OnClickListener {
    private Dialog dialog;
    private ResultCallBack resultCallBack;
    public static AgeGroupDialog getInstance(ResultCallBack resultCallBack) {
        AgeGroupDialog dialogFragment = new AgeGroupDialog();
        // The callback lives only in this field, not in the arguments. An instance the system
        // recreates through the no-argument constructor therefore has none, and its tap does
        // nothing.
        dialogFragment.resultCallBack = resultCallBack;
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.basicLibDialogMask);
        View contentView = View.inflate(getContext(), R.layout.core_dialog_age, null);
        initView(contentView);

        dialog.setContentView(contentView);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width fills the screen and the height wraps the content. With CENTER gravity, the
        // dialog sits mid-screen across its whole width.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.coreBottomDialogAnimation);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        return dialog;
    }

    private void initView(View view) {
        // tv_other is the only view given a click handler, so onClick reacts to nothing else.
        view.findViewById(R.id.tv_other).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_other:
                if(resultCallBack!=null){
                    // Sends the fixed string "s". The dialog is dismissed only when a callback
                    // exists, so without one the tap leaves it open.
                    resultCallBack.result("s");
                    dialog.dismiss();
                }
                break;
        }
    }
}
