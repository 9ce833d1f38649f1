// Stands in for lzj PayPassView: six password boxes over a digit keypad, with close and forgot-password callbacks.
package com.lzj.pass.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PayPassView extends LinearLayout {
    private static final int LENGTH = 6;
    private final TextView[] boxes = new TextView[LENGTH];
    private final StringBuilder content = new StringBuilder();
    private final float density;
    private OnPayClickListener listener;

    public interface OnPayClickListener {
        void onPassFinish(String passContent);
        void onPayClose();
        void onPayForget();
    }

    public PayPassView(Context context) {
        this(context, null);
    }

    public PayPassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        LinearLayout head = new LinearLayout(context);
        TextView close = text("×", 24, 0xFF999999);
        close.setOnClickListener(v -> { if (listener != null) listener.onPayClose(); });
        head.addView(close);
        TextView title = text("请输入支付密码", 17, 0xFF333333);
        head.addView(title, new LayoutParams(0, -2, 1));
        head.addView(text("", 24, 0), new LayoutParams(dp(48), -2));
        addView(head);
        LinearLayout boxRow = new LinearLayout(context);
        boxRow.setPadding(dp(20), dp(10), dp(20), 0);
        for (int i = 0; i < LENGTH; i++) {
            boxes[i] = text("", 20, 0xFF333333);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(dp(1), 0xFFDDDDDD);
            boxes[i].setBackground(border);
            boxRow.addView(boxes[i], new LayoutParams(0, dp(48), 1));
        }
        addView(boxRow);
        TextView forget = text("忘记密码？", 14, 0xFF4A90E2);
        forget.setGravity(Gravity.END);
        forget.setOnClickListener(v -> { if (listener != null) listener.onPayForget(); });
        addView(forget, new LayoutParams(-1, -2));
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
        for (int r = 0; r < 4; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < 3; c++) {
                String key = keys[r * 3 + c];
                TextView k = text(key, 22, 0xFF333333);
                k.setBackgroundColor(key.isEmpty() || key.length() > 1 ? 0xFFE5E5E5 : 0xFFFFFFFF);
                k.setOnClickListener(v -> press(key));
                LayoutParams lp = new LayoutParams(0, dp(54), 1);
                lp.setMargins(1, 1, 1, 1);
                row.addView(k, lp);
            }
            row.setBackgroundColor(0xFFE5E5E5);
            addView(row);
        }
    }

    private int dp(int v) {
        return (int) (v * density);
    }

    private TextView text(String s, int sp, int color) {
        TextView t = new TextView(getContext());
        t.setText(s);
        t.setTextSize(sp);
        t.setTextColor(color);
        t.setGravity(Gravity.CENTER);
        t.setPadding(dp(12), dp(12), dp(12), dp(12));
        return t;
    }

    private void press(String key) {
        if (key.isEmpty()) return;
        if (key.length() > 1) {
            if (content.length() > 0) content.deleteCharAt(content.length() - 1);
        } else if (content.length() < LENGTH) {
            content.append(key);
        }
        for (int i = 0; i < LENGTH; i++) boxes[i].setText(i < content.length() ? "●" : "");
        if (key.length() == 1 && content.length() == LENGTH && listener != null) listener.onPassFinish(content.toString());
    }

    public void setPayClickListener(OnPayClickListener listener) {
        this.listener = listener;
    }

    public void cleanAllTv() {
        content.setLength(0);
        for (TextView box : boxes) box.setText("");
    }
}
