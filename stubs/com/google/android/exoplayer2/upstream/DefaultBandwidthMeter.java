// Stand-in for ExoPlayer 2.9's DefaultBandwidthMeter.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {
}
