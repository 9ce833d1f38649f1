/*
 * Clickable span drawn blue without underline; its own onClick does nothing, so callers override
 * it, as SpanUtil does.
 */
package com.calvevan.usermodule.widget.span;

import android.text.TextPaint;
import android.view.View;

import com.calvevan.corecomponent.CoreHelper;
import com.melnovia.teach.R;

public class HotClickableSpan extends ClickableSpan {

    public HotClickableSpan() {
    }

    @Override
    public void onClick(View widget) {

    }

    @Override
    public void updateDrawState(TextPaint tp) {
        // The colour and underline set by super are both replaced below.
        super.updateDrawState(tp);
        tp.setColor(CoreHelper.getColor(R.color.Blue));
        tp.setUnderlineText(false);
    }
}
