/*
 * Shows a transparent loading popup with a text tip and a logo that can bounce while work runs.
 * getInstance stores the message and two flags. onCreateDialog inflates the layout, initView fills
 * in the tip and optionally starts the logo animation, and onDestroyView stops it.
 */
package com.calvevan.corecomponent.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevan.corecomponent.utils.AnimationUtil;
import com.calvevan.corecomponent.widget.dialog.base.BaseDialogFragment;
import com.melnovia.teach.R;

/**
 * 加载dialog
 */
public class LoadingDialog extends BaseDialogFragment {

    private String mMessage;
    /**
     * isCancelable controls both back-key and outside-touch dismissal; isLoadAnimation decides
     * whether the logo animates.
     */
    private boolean isCancelable, isLoadAnimation;
    /**
     * Kept as a field so onDestroyView can reach the animated view.
     */
    private ImageView ivLogo;

    public static LoadingDialog getInstance(String message, boolean isCancelable, boolean isLoadAnimation) {
        LoadingDialog fragment = new LoadingDialog();
        fragment.mMessage = message;
        fragment.isCancelable = isCancelable;
        fragment.isLoadAnimation = isLoadAnimation;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.basicLibDialogMask);
        View view = View.inflate(getContext(), R.layout.core_dialog_loading, null);
        initView(view);
        dialog.setContentView(view);
        dialog.setCancelable(isCancelable);
        dialog.setCanceledOnTouchOutside(isCancelable);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.coreDialogAnim);
        return dialog;
    }

    private void initView(View view) {
        TextView tvTip = view.findViewById(R.id.tv_tip);
        ivLogo = view.findViewById(R.id.iv_logo);
        tvTip.setText(mMessage);
        ivLogo.setVisibility(View.VISIBLE);

        if (isLoadAnimation) {
            AnimationUtil.upDownJumpAnimation(ivLogo);
        }
    }

    @Override
    public void onDestroyView() {
        // The animation is cleared before the view is torn down. The null check covers a view that
        // was never created.
        if (ivLogo != null) {
            ivLogo.clearAnimation();
        }
        super.onDestroyView();
    }
}
