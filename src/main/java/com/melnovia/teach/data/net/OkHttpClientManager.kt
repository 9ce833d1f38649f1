/*
 * Builds one shared OkHttpClient lazily and returns it from client, and ServerApi passes that
 * client to Retrofit. Each request goes through the header interceptor, then the cache
 * interceptor, then the logging interceptor, in the order they are added.
 */
package com.melnovia.teach.data.net

import com.calvevan.corecomponent.model.http.GetCacheInterceptors
import com.calvevan.corecomponent.model.http.RequestHeadInterceptors
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object OkHttpClientManager {

    private val lock = Any()
    @Volatile
    private var cachedClient: OkHttpClient? = null

    val client: OkHttpClient
        get() {
            if (cachedClient != null) {
                return cachedClient!!
            }
            // The second null check, made under the lock, keeps threads that raced past the first
            // check from building separate clients.
            synchronized(lock) {
                if (cachedClient == null) {
                    cachedClient = buildClient()
                }
                return cachedClient!!
            }
        }

    private fun buildClient(): OkHttpClient {
        val logging = HttpLoggingInterceptor()
        // At level NONE the logging interceptor records nothing, so requests and responses are not
        // logged.
        logging.level = HttpLoggingInterceptor.Level.NONE
        return OkHttpClient
                .Builder()
                .addInterceptor(RequestHeadInterceptors())
                .addInterceptor(GetCacheInterceptors())
                .addInterceptor(logging)
                .build()
    }
}
