/*
 * Callback that receives the clicked view along with either a URL string or a phone string.
 */
package com.ralledor.opensourcelibrary.sdk.edittext.textutillib.listener;

import android.view.View;

public interface SpanUrlCallBack {

    /**
     * 处理外链
     */
    void url(View widget, String url);

    /**
     * 处理手机号
     */
    void phone(View widget, String phone);
}
