/*
 * Callback for a praise tap, given the icon view, the count view and the item.
 */
package com.calvevan.usermodule.ui.dynamic.hot;

import android.view.View;

/**
 * 点赞监听
 */
public interface PraiseListener <T>{
    void onPraiseClick(View iv, View tv, T item);
}
