// Stand-in for ExoPlayer 2.9's CacheUtil: keys are the uri, and caching fetches nothing.
package com.google.android.exoplayer2.upstream.cache;

import android.net.Uri;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CacheUtil {
    private CacheUtil() {}

    public static String generateKey(Uri uri) {
        return uri.toString();
    }

    public static void cache(DataSpec dataSpec, Cache cache, DataSource upstream, CachingCounters counters, AtomicBoolean isCanceled) {
    }

    public static class CachingCounters {
    }
}
