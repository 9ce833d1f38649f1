/*
 * Reuses VideoListAdapter unchanged for the my-dynamic list. Both constructors forward to the
 * parent, with or without a player manager and show type.
 */
package com.calvevan.usermodule.ui.me.dynamic;

import android.content.Context;

import com.calvevan.usermodule.baselistvideo.VideoListAdapter;
import com.calvevan.usermodule.baselistvideo.VideoListPlayerManager;

public class MyDynamicAdapter extends VideoListAdapter {
    public MyDynamicAdapter(VideoListPlayerManager playerManager, Context mContext, int showType) {
        super(playerManager, mContext, showType);
    }
    public MyDynamicAdapter(Context mContext) {
        super(mContext);
    }
}
