/*
 * Gives the whole process one MusicController by forwarding each call to a single MusicPlayer it
 * owns, so every caller shares one playback state. Chainable methods return this manager, not the
 * player, so chains stay on the singleton.
 */
package com.calvevan.corecomponent.music;

public class MusicManger implements MusicController {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final MusicManger ourInstance = new MusicManger();

    public static MusicManger getInstance() {
        return ourInstance;
    }

    /**
     * Created once with the singleton; after release(), calling setResource again makes the player
     * build a new MediaPlayer, so the manager remains usable.
     */
    private MusicPlayer musicPlayer = new MusicPlayer();

    private MusicManger() {

    }

    public MusicController setResource(String path) {
        musicPlayer.setResource(path);
        return this;
    }

    public MusicController startPlay() {
        musicPlayer.startPlay();
        return this;
    }

    public void pause() {
        musicPlayer.pause();
    }

    public void stopPlay() {
        musicPlayer.stopPlay();
    }

    public boolean isPlaying() {
        return musicPlayer.isPlaying();
    }

    /**
     * 设置是否循环play
     *
     * @param looping
     * @return
     */
    public MusicController setLooping(boolean looping) {
        musicPlayer.setLooping(looping);
        return this;
    }

    /**
     * 重置
     */
    public void reset() {
        musicPlayer.reset();
    }

    /**
     * 释放资源 必须调用
     */
    public void release() {
        musicPlayer.release();
    }
}
