/*
 * Makes a stretch of text clickable for one topic, drawn in the given colour and not underlined; a
 * click hands the view and that topic to an optional callback.
 */
package com.ralledor.opensourcelibrary.sdk.edittext.textutillib.span;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ralledor.opensourcelibrary.sdk.edittext.textutillib.listener.SpanTopicCallBack;
import com.ralledor.opensourcelibrary.sdk.edittext.textutillib.model.TopicModel;

/**
 * Coloured, not underlined span of a topic; a click goes to the callback.
 */
public class ClickTopicSpan extends ClickableSpan {
    private final TopicModel topic;
    private final int color;
    private final SpanTopicCallBack callBack;

    public ClickTopicSpan(Context context, TopicModel topic, int color, SpanTopicCallBack callBack) {
        this.topic = topic;
        this.color = color;
        this.callBack = callBack;
    }

    @Override
    public void onClick(View widget) {
        // A null callback makes the span inert to clicks.
        if (callBack != null) callBack.onClick(widget, topic);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so the default link styling is not applied; only the stored colour
        // is used, and the underline is turned off.
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
