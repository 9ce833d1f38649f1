/*
 * Callback that gets the tapped view, its position and that row's item.
 */
package com.calvevan.corecomponent.base.list;

import android.view.View;

public interface RecyclerViewItemClickListener<T> {
    void onItemClick(View view, int position, T data);
}
