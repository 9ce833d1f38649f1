// Stand-in for the Aliyun VOD downloader's AliyunDownloadManager (holds its config; downloads nothing).
package com.aliyun.vodplayer.downloader;

import android.content.Context;

public class AliyunDownloadManager {
    private static AliyunDownloadManager instance;
    private AliyunDownloadConfig config;

    public static synchronized AliyunDownloadManager getInstance(Context context) {
        if (instance == null) instance = new AliyunDownloadManager();
        return instance;
    }

    public void setDownloadConfig(AliyunDownloadConfig config) {
        this.config = config;
    }
}
