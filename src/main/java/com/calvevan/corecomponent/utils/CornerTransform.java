/*
 * Glide bitmap transformation that hands rounding to TransformationUtils.roundedCorners with the
 * stored radius. equals, hashCode and updateDiskCacheKey all depend only on the radius, with a
 * fixed ID in the hash and the key. So Glide treats instances with the same radius as one
 * transformation for memory and disk caching.
 */
package com.calvevan.corecomponent.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Rounds the corners of a loaded bitmap by a radius in px.
 */
public class CornerTransform extends BitmapTransformation {

    private static final String ID = "com.calvevan.corecomponent.utils.CornerTransform";
    private final int radius;

    public CornerTransform(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerTransform && ((CornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // CHARSET comes from Glide's Key interface. Changing ID or this byte form changes the disk
        // cache key, so earlier cached results are no longer found.
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }
}
