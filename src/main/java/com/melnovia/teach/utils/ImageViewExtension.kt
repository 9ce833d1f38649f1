/*
 * Extension functions that start a Glide load into the receiving ImageView. Each one builds a
 * single request from Glide.with(this), adds optional options or transformations and an optional
 * placeholder or error drawable, then finishes with into(this). The overloads differ in three
 * ways: the source (a URL string or a drawable resource id), the shape (circle crop, rounded
 * corners with or without center crop, or blur) and what is shown while loading or after a
 * failure. Glide binds each request to its view, so a new call on the same view cancels the
 * earlier one, and clear cancels it without starting another.
 */
package com.melnovia.teach.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * ImageView 扩展
 */

fun ImageView.clear() {
    // Cancels any pending Glide request for this view and releases the resource it holds, leaving
    // the view empty.
    Glide.with(this).clear(this)
}

/**没有占位图片的加载方式*/
fun ImageView.load(url: String?, circleCrop: Boolean = false, skipMemoryCache:Boolean=false) {
    val options = if (circleCrop) RequestOptions().circleCrop() else RequestOptions()

    // Turning off the memory cache also turns off the disk cache (NONE), so every call fetches the
    // image again. Otherwise Glide picks the disk strategy itself (AUTOMATIC).
    Glide.with(this).load(url).skipMemoryCache(skipMemoryCache).diskCacheStrategy(if (skipMemoryCache)DiskCacheStrategy.NONE else DiskCacheStrategy.AUTOMATIC).apply(options).into(this)
}


/**没有占位图片的加载方式*/
fun ImageView.loadDetail(url: String?, circleCrop: Boolean = false) {
    val options = if (circleCrop) RequestOptions().circleCrop() else RequestOptions()

    // IMMEDIATE asks Glide to run this request ahead of lower-priority requests queued at the same
    // time.
    Glide.with(this).load(url).priority(Priority.IMMEDIATE).apply(options).into(this)
}



/**有占位图片的加载方式*/
fun ImageView.load(url: String?, @DrawableRes placeholder: Int, circleCrop: Boolean = false) {
    val options = if (circleCrop) RequestOptions().circleCrop() else RequestOptions()
    Glide.with(this).load(url).apply(options).placeholder(placeholder).into(this)
}
fun ImageView.load(url: String?, placeholder: Drawable, circleCrop: Boolean = false) {
    val options = if (circleCrop) RequestOptions().circleCrop() else RequestOptions()
    Glide.with(this).load(url).apply(options).placeholder(placeholder).into(this)
}

/**圆角为参数*/
fun ImageView.load(url: String?, radius: Int) {
    // radius is passed to RoundedCorners in pixels. No crop step runs first, so the corners are
    // rounded on the bitmap as decoded.
    Glide.with(this).load(url).transform(MultiTransformation<Bitmap>(RoundedCorners(radius))).into(this)
}

/**圆角为参数*/
fun  ImageView.load(@DrawableRes res: Int?, radius: Int) {
    Glide.with(this).load(res).transform(MultiTransformation<Bitmap>(RoundedCorners(radius))).into(this)
}

/**圆角为参数*/
fun ImageView.loadCenterCrop(url: String?, radius: Int) {
    // CenterCrop runs first so the bitmap is cut to the view's size before its corners are
    // rounded. In the reverse order, the rounded corners could be cropped away.
    Glide.with(this).load(url).transform(CenterCrop(),MultiTransformation<Bitmap>(RoundedCorners(radius))).into(this)
}


/**圆角为参数*/
fun ImageView.loadCenterCrop(url: String?, @DrawableRes placeholder:Int,radius: Int) {
    // placeholder is used only as the error drawable here, shown when the load fails. Nothing is
    // shown while loading.
    Glide.with(this).load(url).transform(CenterCrop(),MultiTransformation<Bitmap>(RoundedCorners(radius))).error(placeholder).into(this)
}


/**圆角为参数*/
fun  ImageView.loadCenterCrop(@DrawableRes res: Int?, radius: Int) {
    Glide.with(this).load(res).transform(CenterCrop(),MultiTransformation<Bitmap>(RoundedCorners(radius))).into(this)
}



/**圆角为参数*/
fun ImageView.load(url: String?, placeholder:Int,radius: Int) {
    // The same resource is shown while loading and again if the load fails.
    Glide.with(this).load(url).transform(MultiTransformation<Bitmap>(RoundedCorners(radius))).placeholder(placeholder).error(placeholder).into(this)
}


/**圆角为参数*/
fun ImageView.load(url: String?, placeholder:Drawable,radius: Int) {
    Glide.with(this).load(url).transform(MultiTransformation<Bitmap>(RoundedCorners(radius))).placeholder(placeholder).into(this)
}


/**高斯模糊*/
fun ImageView.loadBlurTrans(url: String?) {
    // BlurTransformation is built with radius 35. bitmapTransform makes it the request's only
    // transformation.
    Glide.with(this).load(url).apply(RequestOptions.bitmapTransform(BlurTransformation(35))).into(this)
}

/**高斯模糊*/
fun ImageView.loadBlurTrans(@DrawableRes res: Int?) {
    Glide.with(this).load(res).apply(RequestOptions.bitmapTransform(BlurTransformation(35))).into(this)
}
