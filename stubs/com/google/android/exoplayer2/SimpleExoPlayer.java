// Stand-in for ExoPlayer 2.9's SimpleExoPlayer: decodes nothing; a state change made by a call is told to listeners inside that call, the clock-driven ones (ready, ended) later on the main Looper.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.video.VideoListener;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    private ExtractorMediaSource source;
    private TextureView textureView;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private float volume = 1f;
    private long duration = TIME_UNSET;
    private long position;
    private long since = -1;
    private boolean sizePending;
    private final Runnable ready = () -> {
        duration = source.durationMs;
        setState(STATE_READY);
        if (sizePending) {
            sizePending = false;
            // Reports a fixed 1280x720 size, where ExoPlayer reports the decoded video's own size.
            for (VideoListener l : videoListeners) l.onVideoSizeChanged(1280, 720, 0, 1f);
        }
    };
    private final Runnable end = () -> {
        hold();
        position = duration;
        setState(STATE_ENDED);
    };

    SimpleExoPlayer() {}

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void removeVideoListener(VideoListener listener) {
        videoListeners.remove(listener);
    }

    public void setVideoTextureView(TextureView textureView) {
        // Only stored and never drawn to, whereas ExoPlayer renders frames into the view's
        // surface.
        this.textureView = textureView;
    }

    public void clearVideoTextureView(TextureView textureView) {
        if (this.textureView == textureView) this.textureView = null;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    /**
     * Listeners only ever get onPlayerStateChanged here; ExoPlayer also calls onTimelineChanged
     * and onLoadingChanged while preparing.
     */
    public void prepare(ExtractorMediaSource mediaSource) {
        hold();
        handler.removeCallbacks(ready);
        source = mediaSource;
        position = 0;
        duration = TIME_UNSET;
        sizePending = true;
        setState(STATE_BUFFERING);
        handler.post(ready);
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        hold();
        this.playWhenReady = playWhenReady;
        run();
        notifyState();
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        if (since < 0) return position;
        return Math.min(duration, position + SystemClock.elapsedRealtime() - since);
    }

    public void seekTo(long positionMs) {
        hold();
        position = Math.max(0, duration > 0 ? Math.min(positionMs, duration) : positionMs);
        if (playbackState == STATE_ENDED) {
            setState(STATE_BUFFERING);
            handler.post(ready);
        } else {
            run();
        }
    }

    public void stop() {
        hold();
        handler.removeCallbacks(ready);
        if (playbackState != STATE_IDLE) setState(STATE_IDLE);
    }

    public void release() {
        hold();
        listeners.clear();
        videoListeners.clear();
        handler.removeCallbacksAndMessages(null);
        playbackState = STATE_IDLE;
        source = null;
        textureView = null;
    }

    private void hold() {
        position = getCurrentPosition();
        since = -1;
        handler.removeCallbacks(end);
    }

    private void run() {
        if (playWhenReady && playbackState == STATE_READY) {
            since = SystemClock.elapsedRealtime();
            handler.postDelayed(end, Math.max(0, duration - position));
        }
    }

    private void setState(int state) {
        hold();
        playbackState = state;
        run();
        notifyState();
    }

    private void notifyState() {
        for (Player.EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, playbackState);
    }
}
