// Stand-in for Umeng share's PlatformConfig (platform keys are accepted and not used).
package com.umeng.socialize;

public final class PlatformConfig {
    private PlatformConfig() {}

    public static void setWeixin(String appId, String appSecret) {}

    public static void setQQZone(String appId, String appKey) {}

    public static void setSinaWeibo(String appKey, String appSecret) {}
}
