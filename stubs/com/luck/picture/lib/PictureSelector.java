// Stands in for PictureSelector 2.x PictureSelector: opens the system picker and turns its result into LocalMedia files.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import com.luck.picture.lib.entity.LocalMedia;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    static Uri captureUri;
    private static Context appContext;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    /**
     * Builds the list from the returned uris or the pending camera uri, whereas PictureSelector
     * reads a LocalMedia list put in the result intent.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        else if (data != null && data.getData() != null) uris.add(data.getData());
        else if (captureUri != null) uris.add(captureUri);
        captureUri = null;
        List<LocalMedia> result = new ArrayList<>();
        for (Uri uri : uris) {
            try {
                result.add(toMedia(uri));
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    private static LocalMedia toMedia(Uri uri) throws Exception {
        ContentResolver resolver = appContext.getContentResolver();
        String mime = resolver.getType(uri);
        if (mime == null) mime = "image/jpeg";
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        // Paths point at a cache copy, where PictureSelector gives the media's own path.
        File file = new File(appContext.getCacheDir(), "picked_" + System.nanoTime() + (ext == null ? "" : "." + ext));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        if (mime.startsWith("video")) {
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            try {
                r.setDataSource(file.getAbsolutePath());
                return new LocalMedia(file.getAbsolutePath(), number(r, MediaMetadataRetriever.METADATA_KEY_DURATION), mime,
                        (int) number(r, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), (int) number(r, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            } finally {
                r.release();
            }
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), o);
        return new LocalMedia(file.getAbsolutePath(), 0, mime, o.outWidth, o.outHeight);
    }

    private static long number(MediaMetadataRetriever r, int key) {
        String v = r.extractMetadata(key);
        return v == null ? 0 : Long.parseLong(v);
    }
}
