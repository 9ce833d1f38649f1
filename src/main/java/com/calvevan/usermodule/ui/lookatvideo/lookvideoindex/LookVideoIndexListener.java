/*
 * Callbacks that start animations, one given a video list and a count and one taking no arguments.
 */
package com.calvevan.usermodule.ui.lookatvideo.lookvideoindex;

public interface LookVideoIndexListener<T> {
    void onAnimation(T videoList,int num);
    void onLookAnimation();
}
