/*
 * Wraps one Android MediaPlayer that prepares its source asynchronously. The isReady and autoPlay
 * flags let startPlay be called before preparation ends, and onPrepared starts playback once the
 * player is ready. stopPlay re-prepares the player so it can be started again. release frees the
 * player and nulls the reference, and setResource then builds a fresh one.
 */
package com.calvevan.corecomponent.music;

import android.media.MediaPlayer;

import com.ralledor.baselibrary.utils.LogUtil;

import java.io.IOException;

public class MusicPlayer implements MusicController, MediaPlayer.OnPreparedListener {

    private static String TAG = MusicPlayer.class.getName();

    private MediaPlayer mediaPlayer = new MediaPlayer();

    // 是否循环 false 不会 true 循环
    private boolean looping;
    // 是否准备完毕
    private boolean isReady;
    // 是否准备完毕自动播放
    private boolean autoPlay;

    /**
     * 设置URL
     *
     * @param path
     */
    public MusicController setResource(String path) {
        LogUtil.e(TAG, path);
        // The reference is null only after release(), so a released player is recreated here
        // rather than reset.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            // 重置
            stopPlay();
            // On this reuse path reset() also runs resetState, which clears looping, so setLooping
            // must be called after setResource for it to apply to the new source.
            reset();
        }

        try {
            // Cleared before prepareAsync so that a startPlay during preparation records autoPlay
            // instead of calling start on an unprepared player.
            isReady = false;
            mediaPlayer.setDataSource(path);
            mediaPlayer.setLooping(looping);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return this;
    }

    public MusicController startPlay() {
        try {
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                if (isReady) {
                    mediaPlayer.start();
                } else {
                    // Deferred start: onPrepared reads this flag and calls startPlay once
                    // preparation finishes.
                    autoPlay = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 暂停
     */
    public void pause() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止
     */
    public void stopPlay() {
        try {
            // Acts only while playing; a paused player is neither stopped nor re-prepared.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                isReady = false;
                autoPlay = false;
                // A stopped MediaPlayer must be prepared again before start. autoPlay was just
                // cleared, so this re-preparation leaves the player ready but silent.
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置是否循环play
     *
     * @param looping
     * @return
     */
    public MusicController setLooping(boolean looping) {
        this.looping = looping;
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setLooping(looping);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 重置
     */
    public void reset() {
        resetState();
        try {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放资源 必须调用
     */
    public void release() {
        try {
            stopPlay();
            resetState();
            if (mediaPlayer != null) {
                mediaPlayer.release();
                // Nulling marks the player as released; every other method checks for null before
                // touching it.
                mediaPlayer = null;
            }
        } catch (Exception e) {
        }
    }

    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    private void resetState() {
        looping = false;
        isReady = false;
        autoPlay = false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        isReady = true;
        if (autoPlay) {
            startPlay();
        }
    }

}
