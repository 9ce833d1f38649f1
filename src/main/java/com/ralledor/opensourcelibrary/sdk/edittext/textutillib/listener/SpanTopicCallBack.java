/*
 * Callback that an implementer supplies to receive the clicked view together with the TopicModel
 * it carries.
 */
package com.ralledor.opensourcelibrary.sdk.edittext.textutillib.listener;

import android.view.View;

import com.ralledor.opensourcelibrary.sdk.edittext.textutillib.model.TopicModel;

public interface SpanTopicCallBack {

    /**
     * 点击选中的话题
     */
    void onClick(View widget, TopicModel text);
}
