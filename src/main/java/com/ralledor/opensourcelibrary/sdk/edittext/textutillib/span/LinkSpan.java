/*
 * Makes a link text clickable and sends each click to one of two callback methods, depending on
 * whether the whole text looks like a phone number. The text is drawn in a fixed colour without
 * underline.
 */
package com.ralledor.opensourcelibrary.sdk.edittext.textutillib.span;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;

import com.ralledor.opensourcelibrary.sdk.edittext.textutillib.listener.SpanUrlCallBack;

/**
 * Coloured span of a link; a click reports a phone number to phone() and anything else to url().
 */
public class LinkSpan extends ClickableSpan {
    private final String url;
    private final int color;
    private final SpanUrlCallBack callBack;

    public LinkSpan(Context context, String url, int color, SpanUrlCallBack callBack) {
        this.url = url;
        this.color = color;
        this.callBack = callBack;
    }

    @Override
    public void onClick(View widget) {
        if (callBack == null) return;
        // The whole text must match Patterns.PHONE, so "+1 555 0100" goes to phone(), while "call
        // 5550100" contains letters and goes to url().
        if (Patterns.PHONE.matcher(url).matches()) callBack.phone(widget, url);
        else callBack.url(widget, url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        // The underline is turned off, and the default link colour is replaced by the colour given
        // at construction.
        ds.setUnderlineText(false);
    }
}
