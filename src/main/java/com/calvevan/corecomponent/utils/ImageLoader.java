/*
 * Wraps Glide loads into an ImageView with preset request options in blurred, plain, circular,
 * rounded-corner, GIF and video-frame forms. Shorter overloads fill in 0 or repeat an id for the
 * placeholder and error resources, then delegate to the full forms. For URLs, the choice between
 * GIF and still-bitmap decoding rests only on the string ending with ".gif", so a GIF served from
 * any other URL shows as a single frame.
 */
package com.calvevan.corecomponent.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.bumptech.glide.request.RequestOptions;

import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ImageLoader {
    /**
     * This radius goes to every BlurTransformation here, each with sampling 2, so the image is
     * scaled down by half before it is blurred.
     */
    private static final int blurRadius = 20;

    public static void withBurn(Context context, ImageView imageView, String url) {
        withBurn(context,imageView, url, 0, 0);
    }

    public static void withBurn(Context context,ImageView imageView, String url, int errorId) {
        withBurn(context,imageView, url, 0, errorId);
    }

    /**
     * Unlike the URL form, this sets no placeholder, no error image and no dontAnimate.
     */
    public static void withBurn(Context context,ImageView imageView, int localUrl) {
        RequestOptions requestOptions = new RequestOptions()
                .transform(new BlurTransformation(blurRadius, 2));
        Glide.with(context)
                .load(localUrl)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void withBurn(Context context,ImageView imageView, String url, int placeholderId, int errorId) {
        // dontAnimate makes the blurred result replace the placeholder with no transition.
        RequestOptions requestOptions = new RequestOptions()
                .transform(new BlurTransformation(blurRadius, 2))
                .dontAnimate()
                .placeholder(placeholderId)
                .error(errorId);
        Glide.with(context).load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void with(Context context,ImageView imageView, String url) {
        with(context,imageView, url, 0, 0);
    }

    public static void withV2(Context context,ImageView imageView, String url, int placeholderId) {
        // The arguments shift on delegation: 0 becomes the placeholder and the given id becomes
        // the error image, so that id shows only when the load fails.
        with(context,imageView, url, 0, placeholderId);
    }

    public static void with(Context context,ImageView imageView, String url, int placeholderId) {
        // The same id serves as both the placeholder and the error image.
        with(context,imageView, url, placeholderId, placeholderId);
    }

    public static void with(Context context,ImageView imageView, String url, int placeholderId, int errorId) {
        // The suffix check is case-sensitive and sees query strings, so "a.GIF" or "a.gif?x=1" is
        // decoded as a still bitmap.
        if (!TextUtils.isEmpty(url) && url.endsWith(".gif")) {
            withGif(context,url, imageView, placeholderId, errorId);
        } else {
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(placeholderId)
                    .error(errorId);
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }

    public static void with(Context context,ImageView imageView, int localId, int errorId) {
        // errorId serves as both the placeholder and the error image for the local resource.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(errorId)
                .error(errorId);
        Glide.with(context)
                .load(localId)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void withCropCircle(Context context, String url, ImageView headView) {
        // No placeholder or error image is set, and the result is cropped to a circle.
        RequestOptions requestOptions = new RequestOptions()
                .transform(new CropCircleTransformation());
        Glide.with(context)
                .load(url)
                .apply(requestOptions).into(headView);
    }

    public static void withGif(Context context,String gifUrl, ImageView imageView) {
        withGif(context,gifUrl, imageView, 0, 0);
    }

    public static void withGif(Context context,String gifUrl, ImageView imageView, int placeholderId, int errorId) {
        // ALL keeps both the fetched data and the transformed result in the disk cache; only this
        // URL form also applies fitCenter.
        RequestOptions requestOptions = new RequestOptions()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholderId)
                .error(errorId);
        Glide.with(context)
                .asGif()
                .load(gifUrl)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void withGif(Context context,int localId, ImageView imageView) {
        withGif(context,localId, imageView, 0, 0);
    }

    public static void withGif(Context context, ImageView imageView, int localId, int errorId) {
        // The ImageView comes before the id here, unlike the other overloads, and errorId also
        // serves as the placeholder.
        withGif(context,localId, imageView, errorId, errorId);
    }

    public static void withGif(Context context,int localId, ImageView imageView, int placeholderId, int errorId) {
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholderId)
                .error(errorId);
        Glide.with(context)
                .asGif()
                .load(localId)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void withDontAnimate(Context context,ImageView imageView, String url, int placeholderId) {
        // Only a placeholder is set, with no error image and no transition.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeholderId)
                .dontAnimate();
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void withCorners(Context context,ImageView imageView,
                                   String url, int cornerSize, int placeholderId) {
        RequestOptions requestOptions = new RequestOptions();
        // CornerTransform is built from the context and cornerSize, placeholderId also serves as
        // the error image, and these options apply to both branches below.
        requestOptions.transform(new CornerTransform(context, cornerSize));
        requestOptions.placeholder(placeholderId); //占位符图片
        requestOptions.error(placeholderId);
        if (!TextUtils.isEmpty(url) && url.endsWith(".gif")) {
            Glide.with(context)
                    .asGif()
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(requestOptions).
                    into(imageView);
        }
    }

    public static void loadVideoScreenshot(Context context, String uri,
                                           ImageView imageView, long frameTimeMicros) {
        // frameOf takes the time in microseconds, and OPTION_CLOSEST asks for the frame nearest
        // that time rather than the nearest sync frame; 1500000, for example, picks the frame
        // closest to 1.5 s.
        RequestOptions requestOptions =
                RequestOptions.frameOf(frameTimeMicros);
        requestOptions.set(VideoBitmapDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);
        // The transformation returns the bitmap unchanged; its only effect is to add the package
        // name plus "RotateTransform" to the disk cache key, which keeps these frames in cache
        // entries apart from untransformed loads of the same URI.
        requestOptions.transform(new BitmapTransformation() {
            @Override
            protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
                return toTransform;
            }

            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
                try {
                    messageDigest.update((context.getPackageName() + "RotateTransform").
                            getBytes(CHARSET));
                } catch (Exception e) {
                    // If encoding fails, the error is only printed and the key goes without that
                    // suffix.
                    e.printStackTrace();
                }
            }
        });
        Glide.with(context).load(uri).apply(requestOptions).into(imageView);
    }
}
