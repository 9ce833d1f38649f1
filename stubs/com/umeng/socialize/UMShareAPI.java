// Stand-in for Umeng's UMShareAPI sign-in: getPlatformInfo answers on the main Looper with the account in the System property stub.signin.account ("uid,name,iconurl"), or onCancel when it is unset.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI instance;
    private UMShareConfig config = new UMShareConfig();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    /**
     * The config is stored but never read, so needAuthOnGetUserInfo changes nothing here, unlike
     * Umeng, where it forces authorization on each profile request.
     */
    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            String account = System.getProperty("stub.signin.account", "").trim();
            if (account.isEmpty()) {
                listener.onCancel(platform, UMAuthListener.ACTION_GET_PROFILE);
                return;
            }
            String[] parts = account.split(",", 3);
            Map<String, String> data = new HashMap<>();
            data.put("uid", parts[0].trim());
            data.put("name", parts.length > 1 ? parts[1].trim() : "");
            data.put("iconurl", parts.length > 2 ? parts[2].trim() : "");
            listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
