// Stand-in for ExoPlayer 2.9's DefaultTrackSelector.
package com.google.android.exoplayer2.trackselection;

public final class DefaultTrackSelector {
    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {}
}
