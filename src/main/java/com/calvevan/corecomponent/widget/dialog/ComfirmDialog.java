/*
 * Builds a two-button prompt dialog fragment whose message and button texts come from its
 * arguments and whose taps go to an OnPosNegClickListener. getInstance sets the arguments and the
 * listener. onCreateDialog reads the texts back and inflates the layout, and onClick forwards the
 * tap and then dismisses the dialog.
 */
package com.calvevan.corecomponent.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.calvevan.corecomponent.widget.dialog.base.BaseDialogFragment;
import com.melnovia.teach.R;

/**
 * @description 通用提示对话框
 */
public class ComfirmDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * These defaults are overwritten in onCreateDialog. A key missing from the arguments would
     * leave null there.
     */
    private String message = "";
    private String ok = "";
    private String diss = "";
    private TextView tvMessage, tvOver, tvGoon;
    private OnPosNegClickListener listener;
    private Dialog dialog;
    int nevBtnColorId, sureBtnColorId;

    /**
     * ok labels tv_over, which calls negClickListener. diss labels tv_goon, which calls
     * posClickListener. The texts go in the arguments, so a dialog the system recreates shows them
     * again; the listener can't, and a recreated dialog's buttons only close it.
     */
    public static ComfirmDialog getInstance(String message, String ok, String diss, OnPosNegClickListener listener) {
        ComfirmDialog dialogFragment = new ComfirmDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("ok", ok);
        args.putString("diss", diss);
        dialogFragment.setArguments(args);
        dialogFragment.listener = listener;
        return dialogFragment;
    }

    public ComfirmDialog setNevBtnColor(int colorId) {
        nevBtnColorId = colorId;
        return this;
    }

    public ComfirmDialog setSureBtnColor(int colorId) {
        sureBtnColorId = colorId;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fragment created without getInstance has no arguments, so getArguments() returns null
        // here.
        message = getArguments().getString("message");
        ok = getArguments().getString("ok");
        diss = getArguments().getString("diss");
        dialog = new Dialog(getActivity(), R.style.basicLibDialogMask);
        View contentView = View.inflate(getContext(), R.layout.core_dialog_prompt, null);
        // initView needs message, ok and diss to be loaded first, which is why the three reads
        // come before it.
        initView(contentView);
        dialog.setContentView(contentView);
        // Neither Back nor an outside tap closes the dialog, so the two buttons are the only way
        // out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        // The transparent window background lets the inflated layout's own shape and corners show.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.coreDialogAnim);
        return dialog;
    }

    public void setListener(OnPosNegClickListener listener) {
        // Replaces the listener set by getInstance. This is how a recreated instance gets a
        // listener again.
        this.listener = listener;
    }

    private void initView(View view) {
        tvMessage = view.findViewById(R.id.tv_message);
        tvOver = view.findViewById(R.id.tv_over);
        tvGoon = view.findViewById(R.id.tv_goon);
        tvMessage.setText(message);
        // tv_over gets ok and tv_goon gets diss. onClick maps them to negClickListener and
        // posClickListener respectively.
        tvOver.setText(ok);
        tvGoon.setText(diss);
        tvOver.setOnClickListener(this);
        tvGoon.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_over:
                // Both buttons close the dialog, with or without a listener.
                if (listener != null) {
                    listener.negClickListener();
                }
                // dialog is the instance created in onCreateDialog, which is the one shown for
                // this fragment.
                dialog.dismiss();
                break;
            case R.id.tv_goon:
                if (listener != null) {
                    listener.posClickListener();
                }
                dialog.dismiss();
                break;
        }
    }

    public interface OnPosNegClickListener {
        void posClickListener();

        void negClickListener();
    }
}
