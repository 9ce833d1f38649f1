package com.ralledor.baselibrary.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * App folders under the external files dir (the internal files dir when there is no external storage):
 * image/ (cache, thumbnails, posters), copy/ (raw files copied out), apk/ (updates), video/&lt;category&gt;/.
 * Downloads are named by the MD5 of their url.
 */
public class FileUtil {

    public static File getImageCachePath() {
        return dir("image");
    }

    public static File getCopyPath() {
        return dir("copy");
    }

    public static File getFinishFile(String url) {
        return new File(dir("apk"), MD5Util.getMD5(url) + ".apk");
    }

    public static boolean isApkFileExist(String url) {
        return getFinishFile(url).exists();
    }

    public static File getVideoFinishFile(String categoryId, String url) {
        return new File(dir("video" + File.separator + categoryId), MD5Util.getMD5(url) + ".mp4");
    }

    public static boolean isVideoExist(String categoryId, String url) {
        return getVideoFinishFile(categoryId, url).exists();
    }

    public static boolean isFileExist(Context context, String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Copies the raw resource to destDir/fileName.
     */
    public static void copyFilesFromRaw(Context context, int rawId, String fileName, String destDir) throws IOException {
        File dir = new File(destDir);
        dir.mkdirs();
        try (InputStream in = context.getResources().openRawResource(rawId);
             OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        }
    }

    private static File dir(String name) {
        Context context = Utils.getContext();
        File root = context.getExternalFilesDir(null);
        File dir = new File(root != null ? root : context.getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }
}
