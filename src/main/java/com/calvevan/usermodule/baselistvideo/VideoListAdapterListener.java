/*
 * Callbacks fired by the list adapter's collect, praise and delete buttons, each given the
 * adapter, the bound position and the item.
 */
package com.calvevan.usermodule.baselistvideo;

import android.view.View;

public interface VideoListAdapterListener<T> {
    /**
     * 收藏按钮点击事件
     */
    void onFocusOnClick(View view, VideoListAdapter adapter, int position, T item);

    /**
     * 点赞按钮点击事件
     */
    void onPraiseOnClick(View praiseView, View praiseTextView, VideoListAdapter adapter, int position, T item);

    /**
     * 删除按钮点击事件
     */
    void onDeleteOnClick(VideoListAdapter adapter, int position, T item);
}
