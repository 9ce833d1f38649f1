/*
 * Abstract clickable span; subclasses supply onClick, and text is drawn underlined in the paint's
 * link colour.
 */
package com.calvevan.usermodule.widget.span;

import android.text.TextPaint;
import android.view.View;

public abstract class ClickableSpan extends android.text.style.ClickableSpan {

    @Override
    public abstract void onClick(View widget);

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setColor(tp.linkColor);
        tp.setUnderlineText(true);
    }
}
