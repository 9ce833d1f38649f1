/*
 * Makes a stretch of text clickable for one user and draws it in a fixed colour without underline.
 * Each click is passed, together with that user, to an optional callback.
 */
package com.ralledor.opensourcelibrary.sdk.edittext.textutillib.span;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ralledor.opensourcelibrary.sdk.edittext.textutillib.listener.SpanAtUserCallBack;
import com.ralledor.opensourcelibrary.sdk.edittext.textutillib.model.UserModel;

/**
 * Coloured, not underlined span of a user; a click goes to the callback.
 */
public class ClickAtUserSpan extends ClickableSpan {
    private final UserModel user;
    private final int color;
    private final SpanAtUserCallBack callBack;

    public ClickAtUserSpan(Context context, UserModel user, int color, SpanAtUserCallBack callBack) {
        this.user = user;
        this.color = color;
        this.callBack = callBack;
    }

    @Override
    public void onClick(View widget) {
        // Without a callback, a click does nothing.
        if (callBack != null) callBack.onClick(widget, user);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so ClickableSpan's default link colour and underline are replaced
        // by the given colour and no underline.
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
