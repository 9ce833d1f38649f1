// Stand-in for the Aliyun AliyunVodPlayer: decodes nothing; prepare, play, pause, stop and completion (after stub.player.durationMs, default 60000 ms, of SystemClock time) are told on the main Looper.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

public class AliyunVodPlayer implements IAliyunVodPlayer {
    private enum State { IDLE, PREPARING, PREPARED, PLAYING, PAUSED, STOPPED, COMPLETED }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnStoppedListener onStoppedListener;
    private boolean autoPlay;
    private boolean circlePlay;
    private boolean mute;
    private int volume = 100;
    private Surface surface;
    private AliyunLocalSource source;
    private State state = State.IDLE;
    private long duration;
    private long position;
    private long since = -1;
    private final Runnable prepared = () -> {
        // Only a null source or an empty path fails here, whereas the real player reports an error
        // for media it cannot open.
        if (source == null || TextUtils.isEmpty(source.getSource())) {
            state = State.IDLE;
            if (onErrorListener != null) onErrorListener.onError(-1, 0, "invalid source");
            return;
        }
        state = State.PREPARED;
        // The duration is read from a system property, not from the media as in the real player.
        duration = Long.getLong("stub.player.durationMs", 60000L);
        if (onPreparedListener != null) onPreparedListener.onPrepared();
        if (autoPlay) start();
    };
    private final Runnable end = () -> {
        hold();
        if (circlePlay) {
            position = 0;
            run();
        } else {
            position = duration;
            state = State.COMPLETED;
            if (onCompletionListener != null) onCompletionListener.onCompletion();
        }
    };

    public AliyunVodPlayer(Context context) {}

    public void enableNativeLog() {}

    /**
     * The referer is dropped here; the real player sends it with its network requests.
     */
    public void setReferer(String referer) {}

    public void setCirclePlay(boolean circlePlay) {
        this.circlePlay = circlePlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setMuteMode(boolean mute) {
        this.mute = mute;
    }

    /**
     * The mode is ignored here, while the real player fits or crops the video as asked.
     */
    public void setVideoScalingMode(VideoScalingMode mode) {}

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnStoppedListener(OnStoppedListener listener) {
        onStoppedListener = listener;
    }

    public void prepareAsync(AliyunLocalSource source) {
        reset();
        this.source = source;
        state = State.PREPARING;
        handler.post(prepared);
    }

    public void start() {
        if (state == State.COMPLETED) position = 0;
        if (state == State.PREPARED || state == State.PAUSED || state == State.COMPLETED) {
            state = State.PLAYING;
            run();
        }
    }

    public void resume() {
        start();
    }

    public void pause() {
        if (state == State.PLAYING) {
            hold();
            state = State.PAUSED;
        }
    }

    public boolean isPlaying() {
        return state == State.PLAYING;
    }

    public void stop() {
        hold();
        handler.removeCallbacks(prepared);
        if (state == State.IDLE || state == State.STOPPED) return;
        state = State.STOPPED;
        handler.post(() -> {
            if (onStoppedListener != null) onStoppedListener.onStopped();
        });
    }

    public void reset() {
        hold();
        handler.removeCallbacks(prepared);
        state = State.IDLE;
        source = null;
        position = 0;
    }

    public void release() {
        reset();
        handler.removeCallbacksAndMessages(null);
        onPreparedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        onStoppedListener = null;
        surface = null;
    }

    private void hold() {
        if (since >= 0) position = Math.min(duration, position + SystemClock.elapsedRealtime() - since);
        since = -1;
        handler.removeCallbacks(end);
    }

    private void run() {
        since = SystemClock.elapsedRealtime();
        handler.postDelayed(end, Math.max(0, duration - position));
    }
}
