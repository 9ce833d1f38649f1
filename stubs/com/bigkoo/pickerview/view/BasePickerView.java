// Stands in for Android-PickerView's BasePickerView: a bottom panel (dialog or in the decor view) with cancel/confirm.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected final Context context;
    protected View clickView;
    private final FrameLayout rootView;
    private final LinearLayout contentContainer;
    private ViewGroup wheelParent;
    private TextView titleView;
    private Dialog mDialog;
    private boolean keyBackCancelable = true;

    protected BasePickerView(PickerOptions o) {
        mPickerOptions = o;
        context = o.context;
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(o.bgColorOut != null ? o.bgColorOut : o.isDialog ? 0 : 0x60000000);
        rootView.setOnClickListener(v -> { if (mPickerOptions.cancelable) dismiss(); });
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(0xFFFFFFFF);
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        wheelParent = contentContainer;
        if (o.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(o.layoutRes, contentContainer, false);
            contentContainer.addView(custom);
            if (custom instanceof ViewGroup) wheelParent = (ViewGroup) custom;
            if (o.customListener != null) o.customListener.customLayout(custom);
        } else {
            LinearLayout bar = new LinearLayout(context);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            bar.setBackgroundColor(0xFFF5F5F5);
            bar.addView(button("取消", v -> dismiss()));
            titleView = new TextView(context);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(18);
            titleView.setTextColor(0xFF000000);
            titleView.setText(o.title);
            bar.addView(titleView, new LinearLayout.LayoutParams(0, -2, 1));
            bar.addView(button("确定", v -> { returnData(); dismiss(); }));
            contentContainer.addView(bar);
        }
        if (o.isDialog) {
            mDialog = new Dialog(context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(rootView);
            mDialog.setCanceledOnTouchOutside(o.cancelable);
            Window w = mDialog.getWindow();
            if (w != null) {
                w.setBackgroundDrawable(new ColorDrawable(0));
                w.setLayout(-1, -2);
            }
        } else {
            rootView.setFocusableInTouchMode(true);
            rootView.setOnKeyListener((v, code, e) -> {
                if (code != KeyEvent.KEYCODE_BACK || !keyBackCancelable || !isShowing()) return false;
                if (e.getAction() == KeyEvent.ACTION_UP) dismiss();
                return true;
            });
        }
    }

    private TextView button(String text, View.OnClickListener l) {
        TextView b = new TextView(context);
        int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
        b.setPadding(pad, pad, pad, pad);
        b.setTextSize(16);
        b.setTextColor(0xFF057DFF);
        b.setText(text);
        b.setOnClickListener(l);
        return b;
    }

    protected void addWheels(View wheels) {
        wheelParent.addView(wheels, new ViewGroup.LayoutParams(-1, -2));
    }

    public abstract void returnData();

    public void setTitleText(String text) {
        if (titleView != null) titleView.setText(text);
    }

    public void show(View v) {
        clickView = v;
        show();
    }

    /**
     * withAnim is ignored and the panel appears at once, while the library can slide it in with an
     * animation.
     */
    public void show(boolean withAnim) {
        show();
    }

    public void show() {
        if (isShowing()) return;
        if (mDialog != null) {
            mDialog.show();
            return;
        }
        ViewGroup decor = mPickerOptions.decorView != null ? mPickerOptions.decorView
                : (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        decor.addView(rootView, new ViewGroup.LayoutParams(-1, -1));
        if (keyBackCancelable) rootView.requestFocus();
    }

    public boolean isShowing() {
        return mDialog != null ? mDialog.isShowing() : rootView.getParent() != null;
    }

    /**
     * The panel is removed at once, while the library first plays its exit animation.
     */
    public void dismiss() {
        if (mDialog != null) mDialog.dismiss();
        else if (rootView.getParent() != null) ((ViewGroup) rootView.getParent()).removeView(rootView);
    }

    public void setKeyBackCancelable(boolean cancelable) {
        keyBackCancelable = cancelable;
        if (mDialog != null) mDialog.setCancelable(cancelable);
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }
}
