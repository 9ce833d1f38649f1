/*
 * Callback for a click on a header view, passing the view and its data item.
 */
package com.calvevan.usermodule.ui.lookatvideo.lookvideoindex;

import android.view.View;

public interface LookVideoHeadListener<T> {
    void onHeadClick(View view, T t);
}
