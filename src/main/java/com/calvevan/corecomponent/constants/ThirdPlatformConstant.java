/*
 * Groups app identifiers and keys for WeChat, Umeng, QQ and Weibo as static final String
 * constants. Being compile-time constants, they are inlined into the classes that read them, so a
 * changed value only takes effect once those classes are rebuilt.
 */
package com.calvevan.corecomponent.constants;

/**
 * Description :第三方平台app key
 */
public class ThirdPlatformConstant {

    /**
     * 微信
     */
    public static final String WECHAT_APP_KEY = "YOUR_WECHAT_APP_KEY";
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    public static final String Umeng_Message_Secret = "YOUR_UMENG_MESSAGE_SECRET";

    /**
     * 友盟push
     */
    public static final String UMENT_SDK_APP_KEY = "YOUR_UMENG_APP_KEY";   //友盟统计

    /**
     * QQ
     */
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

    /**
     * 新浪微博
     */
    public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    public static final String WEIBO_APP_SECRET = "YOUR_WEIBO_APP_SECRET";
}
