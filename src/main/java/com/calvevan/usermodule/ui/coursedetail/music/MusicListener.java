/*
 * Callbacks a music row raises to audition a track by URL or download it.
 */
package com.calvevan.usermodule.ui.coursedetail.music;

import android.view.View;

public interface MusicListener<T>  {
    void onAuditionMusicButton(View view, String url, int position,T t);

    void onDownMusicButton(View view, int position, T t);
}
