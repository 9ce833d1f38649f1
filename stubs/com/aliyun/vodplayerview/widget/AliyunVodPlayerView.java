// Stand-in for the Aliyun AliyunVodPlayerView: a plain FrameLayout with a ControlView child, driving a stand-in AliyunVodPlayer.
package com.aliyun.vodplayerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.view.control.ControlView;

public class AliyunVodPlayerView extends FrameLayout {
    public enum Theme { Green, Orange }

    private final AliyunVodPlayer player;
    private final ControlView controlView;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private PlayStateListener playStateListener;
    private ScreenBtnListener screenBtnListener;
    private ControlView.MusicControlListener musicControlListener;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = new AliyunVodPlayer(context);
        controlView = new ControlView(context);
        addView(controlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ControlView getmControlView() {
        return controlView;
    }

    public void setLocalSource(AliyunLocalSource source) {
        player.prepareAsync(source);
    }

    public void start() {
        player.start();
        if (playStateListener != null) playStateListener.playState(player.isPlaying());
    }

    public void pause() {
        player.pause();
        if (playStateListener != null) playStateListener.playState(player.isPlaying());
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void onResume() {
        player.resume();
    }

    public void onStop() {
        player.pause();
    }

    public void onDestroy() {
        player.stop();
        player.release();
    }

    public void setAutoPlay(boolean autoPlay) {
        player.setAutoPlay(autoPlay);
    }

    public void setCirclePlay(boolean circlePlay) {
        player.setCirclePlay(circlePlay);
    }

    public void setVoiceContor(boolean voiceOn) {
        player.setMuteMode(!voiceOn);
    }

    public void setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode mode) {
        player.setVideoScalingMode(mode);
    }

    public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener listener) {
        player.setOnPreparedListener(listener);
    }

    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener) {
        player.setOnCompletionListener(listener);
    }

    public void setOnErrorListener(IAliyunVodPlayer.OnErrorListener listener) {
        player.setOnErrorListener(listener);
    }

    public void setOnStoppedListener(IAliyunVodPlayer.OnStoppedListener listener) {
        player.setOnStoppedListener(listener);
    }

    public AliyunScreenMode getScreenMode() {
        return screenMode;
    }

    /**
     * Only the mode is recorded here, and no orientation or layout change follows, while the
     * library's view also switches the activity and itself between small and full screen.
     */
    public void changeScreenMode(AliyunScreenMode mode) {
        screenMode = mode;
    }

    public void setPlayStateListener(PlayStateListener listener) {
        playStateListener = listener;
    }

    public void setModeBtnListener(ScreenBtnListener listener) {
        screenBtnListener = listener;
    }

    public void setMusicControlListener(ControlView.MusicControlListener listener) {
        musicControlListener = listener;
    }

    public void setLockPortraitMode(IAliyunVodPlayer.LockPortraitListener listener) {}

    /**
     * All cache settings are dropped here, while the library's view passes them on to its player.
     */
    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {}

    /**
     * The theme is ignored here, while the library recolours its controls to match it.
     */
    public void setTheme(Theme theme) {}

    public void setShowSwitchView(boolean show) {}

    public void setIsCloseMusicFuction(boolean close) {}

    public void disableNativeLog() {}

    public void setShow(boolean show) {}

    public void showDynamicView(boolean show) {}

    public void showMiView1(boolean show) {}

    public interface PlayStateListener {
        void playState(boolean isPlaying);
    }

    public interface ScreenBtnListener {
        void clickScreenModeBtn();

        void clickScreenBack();
    }
}
