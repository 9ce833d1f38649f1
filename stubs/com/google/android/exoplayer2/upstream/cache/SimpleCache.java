// Stand-in for ExoPlayer 2.9's SimpleCache: only makes its folder.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public final class SimpleCache implements Cache {
    public SimpleCache(File cacheDir, LeastRecentlyUsedCacheEvictor evictor) {
        cacheDir.mkdirs();
    }
}
