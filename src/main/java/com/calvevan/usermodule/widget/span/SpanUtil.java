/*
 * Builds a SpannableString of an optional bold title followed by content, and makes each "#word"
 * match a blue clickable span that passes the matched text to a listener. The TextView gets
 * LinkMovementMethod only when some match exists, since clickable spans do not react to taps
 * without it.
 */
package com.calvevan.usermodule.widget.span;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.calvevan.usermodule.widget.quotetextview.TextUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanUtil {
    private static final String TOPIC = "#[\u4e00-\u9fa5\\w]+#";
    private static final String URL = "http://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
    /**
     * A # followed by CJK or word characters; no closing # is needed, so "#ab#" matches "#ab".
     */
    private static final String AT = "#[\u4e00-\u9fa5\\w]+";
    private static final String EMOJI = "\\[[\u4e00-\u9fa5\\w]+\\]";


    public static SpannableString getHotSpanContent(Context context, int imageId, String
            text, String content, TextView textView, HotSpanClickListener clickListener) {
        String topic;
        // imageId 1 shows content alone; any other value prefixes the title and two spaces.
        if (imageId == 1) {
            topic = content;
        } else {
            topic = text + "  " + content;
        }
        final SpannableString spannable = new SpannableString(topic);
        Pattern p = Pattern.compile(AT);
        Matcher m = p.matcher(spannable);
        // Breaks after the first hit: this only tests whether any match exists.
        while (m.find()) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            break;
        }
        // Reset so the loop below rescans from the start.
        m.reset();
        // the title prefix is only part of the content when imageId != 1
        if (imageId != 1 && !TextUtil.isEmpty(text))
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        while (m.find()) {
            final String tag = m.group(0);
            if (tag == null) {
                continue;
            }

            int start = m.start(0);
            // Offsets cover the whole string, title included: title "Hi", content "#ab" gives span
            // 4 to 7.
            final int end = start + tag.length();
            HotClickableSpan clickableSpan = new HotClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (clickListener != null) {
                        clickListener.onClick(widget, tag);
                    }
                }
            };

            spannable.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
