/*
 * Callbacks for a row's collect, praise and delete taps, each given the adapter, the bound
 * position and the item.
 */
package com.calvevan.usermodule.authordynamic;

import android.view.View;

public interface AuthorDynamicAdapterListener<T> {
    void onFocusOnClick(View view, AuthorDynamicAdapter adapter, int position, T item);
    void onPraiseOnClick(View view, View pinlunView,AuthorDynamicAdapter adapter, int position, T item);
    void onDeleteOnClick(AuthorDynamicAdapter adapter, int position, T item);
}
