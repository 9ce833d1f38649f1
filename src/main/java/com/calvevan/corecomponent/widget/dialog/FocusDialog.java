/*
 * Shows a fixed, non-cancelable notice with an optional title and a content line. getInstance
 * stores the values, and onCreateDialog inflates the layout. initView then binds the stored title
 * and content, and the Dialog is kept in a field so onClick can close it directly. Tapping the
 * content reports true to the ResultListener and closes the dialog. Tapping tv_diss only closes
 * it, with no callback, and back presses and outside touches do nothing.
 */
package com.calvevan.corecomponent.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.calvevan.corecomponent.widget.dialog.base.BaseDialogFragment;
import com.calvevan.corecomponent.widget.dialog.base.ResultListener;
import com.melnovia.teach.R;

/**
 * 关注提醒
 */
public class FocusDialog extends BaseDialogFragment implements View.OnClickListener {

    private String title = "";
    private String content = "";
    private TextView tvTitle, tvContent, tvDismiss;
    private Dialog dialog;
    private ResultListener resultListener;
    private View view1;

    /**
     * The values are written straight into fields, so they must be set here before the fragment is
     * shown; onCreateDialog and initView read them.
     */
    public static FocusDialog getInstance(String title, String content, ResultListener resultListener) {
        FocusDialog fragment = new FocusDialog();
        fragment.title = title;
        fragment.content = content;
        fragment.resultListener = resultListener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.basicLibDialogMask);
        View view = View.inflate(getContext(), R.layout.core_dialog_focuson, null);
        initView(view);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.coreDialogAnim);
        return dialog;
    }

    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        tvDismiss = view.findViewById(R.id.tv_diss);
        view1 = view.findViewById(R.id.view1);
        // The equals call tolerates null, so a null title reaches the second test; an empty or
        // null title hides both the title view and view1.
        if ("".equals(title) || title == null) {
            tvTitle.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
        }
        tvTitle.setText(title);
        tvContent.setText(content);
        tvContent.setOnClickListener(this);
        tvDismiss.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_content) {
            if (resultListener != null) {
                resultListener.result(true);
                dialog.dismiss();
            }
        } else if (id == R.id.tv_diss) {
            dialog.dismiss();
        }
    }
}
