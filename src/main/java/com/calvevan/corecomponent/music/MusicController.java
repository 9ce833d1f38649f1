/*
 * Playback operations shared by the singleton manager and the player it delegates to; the setters
 * and startPlay return the controller so calls can be chained.
 */
package com.calvevan.corecomponent.music;

public interface MusicController {

    MusicController setResource(String path);

    MusicController startPlay();

    void pause();

    void stopPlay();

    /**
     * 设置是否循环play
     *
     * @param looping
     * @return
     */
    MusicController setLooping(boolean looping);

    /**
     * 重置
     */
    void reset();

    /**
     * 释放资源 必须调用
     */
    void release();
}
