// Stands in for lzj PayPassDialog: shows a PayPassView at the bottom of the screen as soon as it is created.
package com.lzj.pass.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;

public class PayPassDialog {
    private final Dialog dialog;
    private final PayPassView payViewPass;

    public PayPassDialog(Context context) {
        payViewPass = new PayPassView(context);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(payViewPass);
        dialog.setCanceledOnTouchOutside(false);
        Window w = dialog.getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(0));
            w.setLayout(-1, -2);
            w.setGravity(Gravity.BOTTOM);
        }
        dialog.show();
    }

    public PayPassView getPayViewPass() {
        return payViewPass;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
