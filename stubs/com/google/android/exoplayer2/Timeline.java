// Stand-in for ExoPlayer 2.9's Timeline.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
