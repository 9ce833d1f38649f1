/*
 * Click callback that also receives the matched text of the tapped span.
 */
package com.calvevan.usermodule.widget.span;

import android.view.View;

public interface HotSpanClickListener {
    void onClick(View widget, String key);
}
