package com.melnovia.teach.host;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import java.io.File;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A device's media scanner (robolectric.properties names it for the host and every test): reports each scanned file
 * back with its path and a Uri once the call has returned, as the system service does; Robolectric's never answers.
 */
@Implements(MediaScannerConnection.class)
public class MediaScanner {
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] types, MediaScannerConnection.OnScanCompletedListener done) {
        if (done == null) return;
        Handler main = new Handler(Looper.getMainLooper());
        for (String path : paths) main.post(() -> done.onScanCompleted(path, Uri.fromFile(new File(path))));
    }
}
