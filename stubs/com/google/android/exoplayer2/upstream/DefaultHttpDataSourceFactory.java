// Stand-in for ExoPlayer 2.9's DefaultHttpDataSourceFactory.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements DataSource.Factory {
    /**
     * Settings ignored, unlike ExoPlayer's HTTP factory.
     */
    public DefaultHttpDataSourceFactory(String userAgent, TransferListener listener, int connectTimeoutMillis,
                                        int readTimeoutMillis, boolean allowCrossProtocolRedirects) {}

    @Override
    public DataSource createDataSource() {
        return new DataSource() {};
    }
}
