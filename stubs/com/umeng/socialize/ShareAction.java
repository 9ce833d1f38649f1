// Stand-in for Umeng's ShareAction: share() records the action in SHARED and answers onStart then onResult on the main Looper.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShareAction {
    public static final List<ShareAction> SHARED = new CopyOnWriteArrayList<>();

    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private ShareContent shareContent;

    public ShareAction(Activity activity) {}

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setShareContent(ShareContent shareContent) {
        this.shareContent = shareContent;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public ShareContent getShareContent() {
        return shareContent;
    }

    /**
     * Nothing reaches a platform here, so onError and onCancel never fire, unlike Umeng, which
     * reports failed or cancelled shares.
     */
    public void share() {
        SHARED.add(this);
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onStart(platform);
            callback.onResult(platform);
        });
    }
}
