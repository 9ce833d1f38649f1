/*
 * Plays one video URL onto a SurfaceTexture through a single shared VOD player that loops and
 * auto-plays, and reports errors and completion to one optional VideoStateListener. Callers call
 * start with a texture and URL, then onPause and onResume, and end with stop or release. The
 * isPlaying flag is kept here rather than read from the player, so pause and resume reach the
 * player only when the flag changes. This class owns the current Surface and releases it when it
 * is replaced.
 */
package com.calvevan.corecomponent.utils;

import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.Surface;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.calvevan.corecomponent.CoreHelper;

public class AliVideoManger {
    private AliyunVodPlayer vodPlayer;
    private boolean isPlaying = false;
    private int playPosition = -1;
    private VideoStateListener videoStateListener;
    private Surface currentSurface;

    /**
     * The holder class is loaded only on the first getInstance call, so the shared player is
     * created lazily, and the JVM's class initialization makes that happen once across threads.
     */
    private static class AliVideoManagerHolder {
        private static final AliVideoManger instance = new AliVideoManger();
    }

    public static AliVideoManger getInstance() {
        return AliVideoManagerHolder.instance;
    }

    public AliVideoManger() {
        vodPlayer = new AliyunVodPlayer(CoreHelper.getApplication());
        vodPlayer.enableNativeLog();
        vodPlayer.setCirclePlay(true);
        vodPlayer.setAutoPlay(true);
        vodPlayer.setReferer("http://aliyun.com");
        // The listener gets the two error codes first; stop then clears isPlaying and
        // playPosition.
        vodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int i, int i1, String s) {
                if (null != videoStateListener) {
                    videoStateListener.videoError(i, i1);
                }
                stop();
            }
        });

        vodPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                if (null != videoStateListener) {
                    videoStateListener.videoCompletion();
                }
            }
        });

        // Playback begins as soon as the asynchronous preparation finishes.
        vodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                vodPlayer.start();
            }
        });
    }

    public void start(SurfaceTexture surfaceTexture, String url) {
        // A null texture or empty URL returns early and leaves the current playback untouched.
        if (null == surfaceTexture || TextUtils.isEmpty(url)) {
            return;
        }
        Surface surface = new Surface(surfaceTexture);
        stop();
        Surface oldSurface = currentSurface;
        currentSurface = surface;
        // The player is given the new Surface before the old one is released, so it never holds a
        // released Surface.
        vodPlayer.setSurface(surface);
        if (null != oldSurface) {
            oldSurface.release();
        }
        AliyunLocalSource.AliyunLocalSourceBuilder builder = new AliyunLocalSource.AliyunLocalSourceBuilder();
        builder.setSource(url);
        builder.setTitle("");
        vodPlayer.reset();
        vodPlayer.prepareAsync(builder.build());// 准备 启动异步准备动作。通过prepareListener结束通知用户准备完成。
        isPlaying = true;
        vodPlayer.resume();
    }


    public void setCirclePlay(boolean isCirclePlayer) {
        if (null != vodPlayer) {
            vodPlayer.setCirclePlay(isCirclePlayer);
        }
    }

    public void onPause() {
        // The guard makes repeated pauses do nothing: only the first call after playback starts
        // reaches the player.
        if (!isPlaying) return;
        isPlaying = false;
        if (null != vodPlayer) {
            vodPlayer.pause();
        }
    }

    public void onResume() {
        if (isPlaying) return;
        isPlaying = true;
        if (null != vodPlayer) {
            vodPlayer.resume();
        }
    }

    public void stop() {
        isPlaying = false;
        if (null != vodPlayer) {
            vodPlayer.stop();
        }
        // The stored position returns to the -1 it starts with; it is only set through
        // setPlayPosition.
        playPosition = -1;
    }

    public void release() {
        stop();
        // Clearing the listener means no error or completion callback reaches the caller after
        // release.
        setVideoStateListener(null);
        isPlaying = false;
    }

    public void setVideoStateListener(VideoStateListener videoStateListener) {
        this.videoStateListener = videoStateListener;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public interface VideoStateListener {
        void videoError(int code, int subCode);

        void videoCompletion();
    }
}
