package com.ralledor.opensourcelibrary.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Counts a tap or page view in Umeng analytics (event ids: see UmengClicks).
 */
public class ClickUtils {

    public static void umengClickEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void umengClickEvent(Context context, String eventId, Map<String, String> attributes) {
        MobclickAgent.onEvent(context, eventId, attributes);
    }
}
