/*
 * Shows a non-cancelable tip whose only exit is the iv_canceal view. onCreateDialog inflates the
 * layout, stores the Dialog in a field, and lets initView wire the close view. onClick reports
 * true to the ResultCallBack, if one was given, then dismisses the stored dialog.
 */
package com.calvevan.corecomponent.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.calvevan.corecomponent.widget.dialog.base.BaseDialogFragment;
import com.calvevan.corecomponent.widget.dialog.base.ResultCallBack;
import com.melnovia.teach.R;

public class MemberTipDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Set in onCreateDialog and used by onClick, so clicks rely on the dialog already having been
     * created.
     */
    private Dialog dialog;
    private ResultCallBack resultListener;

    public static MemberTipDialog getInstance(ResultCallBack resultListener) {
        MemberTipDialog fragment = new MemberTipDialog();
        fragment.resultListener = resultListener;
        return fragment;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_canceal) {
            if (resultListener != null) {
                resultListener.result(true);
            }
            dialog.dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.basicLibDialogMask);
        View view = View.inflate(getContext(), R.layout.core_dialog_membertip, null);
        initView(view);
        dialog.setContentView(view);
        // Back presses and outside touches are both disabled, leaving iv_canceal as the way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.coreDialogAnim);
        return dialog;
    }

    private void initView(View view) {
        view.findViewById(R.id.iv_canceal).setOnClickListener(this);
    }

}
