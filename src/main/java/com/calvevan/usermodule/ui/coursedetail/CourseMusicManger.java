/*
 * Process-wide music controller for course screens that forwards every playback call to one
 * MusicPlayer built in the private constructor. Setter-style calls return this manager so they can
 * be chained, for example setResource then setLooping then startPlay. Every forward is skipped
 * when the player field is null.
 */
package com.calvevan.usermodule.ui.coursedetail;

import com.calvevan.corecomponent.music.MusicController;
import com.calvevan.corecomponent.music.MusicPlayer;

public class CourseMusicManger implements MusicController {

    /**
     * Created eagerly when the class loads; getInstance always returns this same object.
     */
    private static final CourseMusicManger ourInstance = new CourseMusicManger();

    public static CourseMusicManger getInstance() {
        return ourInstance;
    }

    /**
     * Not reassigned anywhere in this class after construction, so all callers share one player
     * and its playback state.
     */
    private MusicPlayer musicPlayer;//音乐播放器

    @Override
    public MusicController setResource(String source) {
        if (null != musicPlayer) {
            musicPlayer.setResource(source);
        }
        return this;
    }

    @Override
    public MusicController startPlay() {
        if (null != musicPlayer) {
            musicPlayer.startPlay();
        }
        return this;
    }

    @Override
    public void pause() {
        if (null != musicPlayer) {
            musicPlayer.pause();
        }
    }

    @Override
    public void stopPlay() {
        if (null != musicPlayer) {
            musicPlayer.stopPlay();
        }
    }

    /**
     * Reports the player's own state; when the player field is null it returns true.
     */
    public boolean isPlaying() {
        if (null != musicPlayer) {
           return musicPlayer.isPlaying();
        }
        return true;
    }

    @Override
    public MusicController setLooping(boolean isLooping) {
        if (null != musicPlayer) {
            musicPlayer.setLooping(isLooping);
        }
        return this;
    }

    @Override
    public void reset() {
        if (null != musicPlayer) {
            musicPlayer.reset();
        }
    }

    @Override
    public void release() {
        if (null != musicPlayer) {
            musicPlayer.release();
        }
    }

    /**
     * Private so the single static instance is the only one; it creates the player that all
     * forwards use.
     */
    private CourseMusicManger() {
        musicPlayer = new MusicPlayer();
    }
}
