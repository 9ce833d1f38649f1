/*
 * Reads the list asset line by line, trimming each path. For each non-blank path that has no file
 * yet under the files directory, it creates the parent folders and streams the asset's bytes into
 * the target. Any IOException from opening or copying stops the run and goes to the caller. Files
 * copied before the failure stay in place.
 */
package com.calvevan.corecomponent.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Copies the assets named in a list asset (one path a line) into the app's files dir, keeping their
 * paths; files already there are left alone.
 */
public class AssetCopyer {

    private final Context context;
    private final String listFileName;

    public AssetCopyer(Context context, String listFileName) {
        this.context = context;
        this.listFileName = listFileName;
    }

    public void copy() throws IOException {
        AssetManager assets = context.getAssets();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open(listFileName), "UTF-8"))) {
            String path;
            while ((path = reader.readLine()) != null) {
                path = path.trim();
                File target = new File(context.getFilesDir(), path);
                // Existing targets are skipped even if their content differs, so a rerun copies
                // only what is missing. A blank line would resolve to the files directory itself,
                // so it is skipped too.
                if (path.isEmpty() || target.exists()) {
                    continue;
                }
                target.getParentFile().mkdirs();
                try (InputStream in = assets.open(path); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // read returns -1 at the end of the stream, which ends the loop.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
