// Stand-in for the Aliyun AliVcMediaPlayer (only its global init).
package com.alivc.player;

import android.content.Context;

public final class AliVcMediaPlayer {
    private AliVcMediaPlayer() {}

    public static void init(Context context) {}
}
