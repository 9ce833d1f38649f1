/*
 * Callbacks that a list adapter raises for focus, praise and delete taps, passing the adapter, row
 * position and row item so the handler can update that row.
 */
package com.calvevan.usermodule.ui.dynamic.topics;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface TopicsVideoAdapterListener<T> {
    void onFocusOnClick(View view, RecyclerView.Adapter adapter, int position, T bean);

    void onPraiseOnClick(View view,View view1, RecyclerView.Adapter adapter, int position, T bean);

    void onDeleteOnClick(RecyclerView.Adapter adapter, int position, T bean);
}
