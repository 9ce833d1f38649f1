package com.ralledor.opensourcelibrary.sdk.edittext.textutillib.listener;

import android.content.Context;

import com.ralledor.opensourcelibrary.sdk.edittext.textutillib.model.TopicModel;
import com.ralledor.opensourcelibrary.sdk.edittext.textutillib.model.UserModel;
import com.ralledor.opensourcelibrary.sdk.edittext.textutillib.span.ClickAtUserSpan;
import com.ralledor.opensourcelibrary.sdk.edittext.textutillib.span.ClickTopicSpan;
import com.ralledor.opensourcelibrary.sdk.edittext.textutillib.span.LinkSpan;

/**
 * Description:
 * 自定义Span需实现
 */
public interface SpanCreateListener {
    //自定义@ 功能
    ClickAtUserSpan getCustomClickAtUserSpan(Context context, UserModel user, int textColor, SpanAtUserCallBack mClickTextCallBack);

    //自定义# 功能
    ClickTopicSpan getCustomClickTopicSpan(Context context, TopicModel topic, int textColor, SpanTopicCallBack mClickTextCallBack);

    //自定义浏览器打开 功能
    LinkSpan getCustomLinkSpan(Context context, String url, int textColor, SpanUrlCallBack mClickTextCallBack);
}
