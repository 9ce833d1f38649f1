// Stand-in for the Aliyun VOD player's IAliyunVodPlayer (listener types and scaling modes).
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {
    enum VideoScalingMode { VIDEO_SCALING_MODE_SCALE_TO_FIT, VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnErrorListener {
        void onError(int code, int extra, String msg);
    }

    interface OnStoppedListener {
        void onStopped();
    }

    interface LockPortraitListener {
        void onLockScreenMode(int orientation);
    }
}
