// Stand-in for ExoPlayer 2.9's AdaptiveTrackSelection.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public final class AdaptiveTrackSelection implements TrackSelection {
    public static final class Factory implements TrackSelection.Factory {
        /**
         * Ignores the meter, unlike ExoPlayer.
         */
        public Factory(DefaultBandwidthMeter bandwidthMeter) {}
    }
}
