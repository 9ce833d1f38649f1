// Stand-in for ExoPlayer 2.9's LeastRecentlyUsedCacheEvictor.
package com.google.android.exoplayer2.upstream.cache;

public final class LeastRecentlyUsedCacheEvictor {
    public LeastRecentlyUsedCacheEvictor(long maxBytes) {}
}
