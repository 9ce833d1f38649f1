// Stand-in for ExoPlayer 2.9's ExtractorMediaSource: holds the uri; its length (ms) is the System property stub.player.durationMs (default 60000).
package com.google.android.exoplayer2.source;

import android.net.Uri;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource {
    public final Uri uri;
    public final long durationMs = Long.getLong("stub.player.durationMs", 60000L);

    private ExtractorMediaSource(Uri uri) {
        this.uri = uri;
    }

    public static final class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {}

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri);
        }
    }
}
