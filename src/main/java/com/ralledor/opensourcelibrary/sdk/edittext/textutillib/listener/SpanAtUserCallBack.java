package com.ralledor.opensourcelibrary.sdk.edittext.textutillib.listener;

import android.view.View;

import com.ralledor.opensourcelibrary.sdk.edittext.textutillib.model.UserModel;

/**
 * Description:
 * 添加事件回调，如果有需要，可直接接收对应的所有参数，使用自己定义的样式
 */
public interface SpanAtUserCallBack {

    /**
     * 点击选中的用户
     */
    void onClick(View widget, UserModel user);
}
