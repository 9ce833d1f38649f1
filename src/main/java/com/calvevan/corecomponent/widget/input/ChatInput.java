/*
 * Builds its row in code: an EmojiconEditText that takes all spare width, with a send label to its
 * right. The label forwards taps to the InputView given by setInputView and does nothing until one
 * is set. The InputView can read and clear the typed text through getText and clearText.
 */
package com.calvevan.corecomponent.widget.input;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovia.teach.R;

/**
 * Comment input bar: a text field and a send button that calls InputView.sendText().
 */
public class ChatInput extends LinearLayout {

    private final EmojiconEditText editText;
    private InputView inputView;

    public ChatInput(Context context) {
        this(context, null);
    }

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 10 dp in px, used whole on the sides and halved at top and bottom. At density 3.0 that
        // is 30 px and 15 px.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(pad, pad / 2, pad, pad / 2);
        setBackgroundColor(Color.WHITE);
        editText = new EmojiconEditText(context);
        editText.setHint("说点什么吧...");
        editText.setMaxLines(4);
        // Width 0 with weight 1 lets the field fill whatever space the send label leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView send = new TextView(context);
        // The fixed tv_send id lets other code find the label with findViewById.
        send.setId(R.id.tv_send);
        send.setText("发送");
        send.setPadding(pad, pad, 0, pad);
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputView != null) {
                    inputView.sendText();
                }
            }
        });
        addView(send);
    }

    public void setInputView(InputView inputView) {
        this.inputView = inputView;
    }

    public void showKeyboard() {
        editText.requestFocus();
        // Posting runs the keyboard request on a later pass of the UI loop, after requestFocus has
        // taken effect.
        editText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    public void clearText() {
        editText.setText("");
    }

    public CharSequence getText() {
        // Returns the field's live Editable rather than a string snapshot, so later edits show
        // through it.
        return editText.getText();
    }
}
