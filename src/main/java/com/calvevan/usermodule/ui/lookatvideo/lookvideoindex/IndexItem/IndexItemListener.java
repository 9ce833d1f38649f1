/*
 * Callback for a click on a list item, passing the view, its position and its data item.
 */
package com.calvevan.usermodule.ui.lookatvideo.lookvideoindex.IndexItem;

import android.view.View;

public interface IndexItemListener<T>{
    void onItemClick(View view, int position, T t);
}
