/*
 * Configures the app's Glide instance at startup: default decode format, memory, bitmap-pool and
 * disk cache sizes, and network loading through an OkHttp client. Glide finds this class through
 * the annotation, and manifest module scanning is turned off.
 */
package com.melnovia.teach.utils

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import okhttp3.OkHttpClient
import java.io.InputStream
import java.util.concurrent.TimeUnit

@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)
        //设置glide内存及硬盘缓存大小
        builder.setDefaultRequestOptions(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
        // 20 × 1024 × 1024 = 20,971,520 bytes, used for both the memory cache and the bitmap pool.
        val memoryCacheSizeBytes = 1024L * 1024L * 20 // 20mb
        builder.setMemoryCache(LruResourceCache(memoryCacheSizeBytes))
        builder.setBitmapPool(LruBitmapPool(memoryCacheSizeBytes))
        // The 100.toLong() makes the product a Long of 104,857,600 bytes; the factory prefers the
        // external cache directory.
        builder.setDiskCache(ExternalPreferredCacheDiskCacheFactory(context, "whgs", 1024 * 1024 * 100.toLong()))
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        //配置OKhttp3
        val client = OkHttpClient.Builder()
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(60000, TimeUnit.MILLISECONDS)
                .writeTimeout(60000, TimeUnit.MILLISECONDS)
                .build()

        //把Glide的默认实现切换成 okhttp 实现
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(client))
    }

    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
