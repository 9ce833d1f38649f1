// Stand-in for ExoPlayer 2.9's DefaultDataSourceFactory.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    public DefaultDataSourceFactory(Context context, DefaultBandwidthMeter listener, DataSource.Factory baseDataSourceFactory) {}

    @Override
    public DataSource createDataSource() {
        // Empty source reading nothing, unlike ExoPlayer's.
        return new DataSource() {};
    }
}
