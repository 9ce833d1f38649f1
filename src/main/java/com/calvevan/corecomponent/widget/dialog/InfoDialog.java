/*
 * Shows a title and message confirmation built on CustomDialog, with configurable button labels,
 * colors and backgrounds, and a flag that controls whether it can be dismissed. Values reach the
 * fragment through getInstance or setDialogInfo. onCreateDialog reads them and feeds them into a
 * CustomDialog.Builder, supplying a default OK handler and default labels where none are given.
 * onStart then attaches a key listener that blocks the back key when the dialog is not cancelable.
 */
package com.calvevan.corecomponent.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.calvevan.corecomponent.CoreHelper;
import com.calvevan.corecomponent.widget.dialog.base.BaseDialogFragment;
import com.melnovia.teach.R;

public class InfoDialog extends BaseDialogFragment {


    /**
     * The CustomDialog most recently built by onCreateDialog; the default OK handler clears it.
     */
    private CustomDialog infoDialog;

    private String title;

    private String message;

    /**
     * If null when the dialog is created, it is replaced by a handler that only dismisses.
     */
    private DialogInterface.OnClickListener okListener;

    /**
     * Also decides whether a negative button exists at all.
     */
    private DialogInterface.OnClickListener cancelListener;

    private String okStr;

    private String cancelStr;

    private int okTextColor;

    private int okBtnBgRes;

    private int cancelTextColor;

    private int cancelBtnBgRes;

    /**
     * Drives builder cancelability, outside-touch dismissal, the isCancelable override and
     * back-key blocking.
     */
    private boolean isCancelable;

    /**
     * Replaces every setting on an existing instance. Labels, colors and listeners are read only
     * when onCreateDialog runs. isCancelable also acts live through the isCancelable override and
     * the back-key listener.
     */
    public void setDialogInfo(String title,
                              String message,
                              DialogInterface.OnClickListener okListener,
                              DialogInterface.OnClickListener cancelListener,
                              String okStr,
                              String cancelStr,
                              @ColorInt int okTextColor,
                              int okBtnBgRes,
                              @ColorInt int cancelTextColor,
                              int cancelBtnBgRes,
                              boolean isCancelable) {
        this.title = title;
        this.message = message;
        this.okListener = okListener;
        this.cancelListener = cancelListener;
        this.okStr = okStr;
        this.cancelStr = cancelStr;
        this.okTextColor = okTextColor;
        this.okBtnBgRes = okBtnBgRes;
        this.cancelTextColor = cancelTextColor;
        this.cancelBtnBgRes = cancelBtnBgRes;
        this.isCancelable = isCancelable;
    }


    public static InfoDialog getInstance(String title,
                                         String message,
                                         DialogInterface.OnClickListener okListener,
                                         DialogInterface.OnClickListener cancelListener,
                                         String okStr,
                                         String cancelStr,
                                         @ColorInt int okTextColor,
                                         int okBtnBgRes,
                                         @ColorInt int cancelTextColor,
                                         int cancelBtnBgRes,
                                         boolean isCancelable
    ) {
        InfoDialog fragment = new InfoDialog();
        fragment.title = title;
        fragment.message = message;
        fragment.okListener = okListener;
        fragment.cancelListener = cancelListener;
        fragment.okStr = okStr;
        fragment.cancelStr = cancelStr;
        fragment.okTextColor = okTextColor;
        fragment.okBtnBgRes = okBtnBgRes;
        fragment.cancelTextColor = cancelTextColor;
        fragment.cancelBtnBgRes = cancelBtnBgRes;
        fragment.isCancelable = isCancelable;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            //关闭之前仍在显示的对话框
            if (infoDialog != null && infoDialog.isShowing()) {
                infoDialog.dismiss();
                infoDialog.cancel();
                infoDialog = null;
            }
            CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
            if (!TextUtils.isEmpty(title))
                builder.setTitle(title);
            builder.setMessage(message);
            if (okListener == null) {
                // The default handler is stored in okListener, so later creations reuse it instead
                // of making a new one.
                okListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        infoDialog = null;
                    }
                };
            }
            // A null or empty okStr falls back to the core_dialog_sure_desc string.
            builder.setPositiveButton(TextUtils.isEmpty(okStr) ? CoreHelper.getString(R.string.core_dialog_sure_desc) : okStr, okListener);
            //有取消监听时才显示退出按钮
            if (null != cancelListener) {
                builder.setNegativeButton(TextUtils.isEmpty(cancelStr) ? CoreHelper.getString(R.string.core_dialog_exit_desc) : cancelStr, cancelListener);
            }
            builder.setPositiveButtonStyle(okTextColor, okBtnBgRes);
            // The negative button style is applied even when no negative button was added.
            builder.setNegativeButtonStyle(cancelTextColor, cancelBtnBgRes);
            builder.setAnim(R.style.coreCustomDialogAnimStyle);
            builder.setCancelable(isCancelable);
            infoDialog = builder.create();
            // Cancelability is set on both the builder and the built dialog, together with
            // outside-touch dismissal.
            infoDialog.setCanceledOnTouchOutside(isCancelable);
            infoDialog.setCancelable(isCancelable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return infoDialog;
    }

    @Override
    public boolean isCancelable() {
        return isCancelable;
    }

    @Override
    public void onStart() {
        super.onStart();
        setBackEvent();
    }

    private void setBackEvent() {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the key, so back is swallowed only when isCancelable is
                // false. For example, KEYCODE_BACK with isCancelable false returns true and the
                // dialog stays. Any other key, or any key while cancelable, gets the default
                // handling.
                return keyCode == KeyEvent.KEYCODE_BACK && !isCancelable;
            }
        });
    }

}
