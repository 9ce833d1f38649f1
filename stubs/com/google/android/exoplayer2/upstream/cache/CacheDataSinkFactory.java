// Stand-in for ExoPlayer 2.9's CacheDataSinkFactory.
package com.google.android.exoplayer2.upstream.cache;

public final class CacheDataSinkFactory {
    public CacheDataSinkFactory(Cache cache, long maxCacheFileSize) {}
}
