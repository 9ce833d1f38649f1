/*
 * OkHttp interceptor that saves successful response bodies through CacheHelper, but only for
 * requests whose Cache-Control carries a positive max-age. intercept lets the chain run first,
 * then handleResponse reads the body text, parses it as HttpResult and stores the raw text. The
 * cache key is built from the URL path plus an optional "cacheKey" request header. The text is
 * read from a copy of the buffered body, so the response handed back can still be consumed.
 */
package com.calvevan.corecomponent.model.http;

import android.text.TextUtils;

import com.ralledor.baselibrary.utils.GsonUtil;
import com.ralledor.baselibrary.utils.LogUtil;
import com.google.gson.JsonSyntaxException;
import com.calvevan.corecomponent.model.entities.HttpResult;
import com.calvevan.corecomponent.model.http.cache.CacheHelper;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 缓持入口

 */
public class GetCacheInterceptors implements Interceptor {

    private static final String TAG = "GetCacheInterceptors";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        handleResponse(request,response);
        ResponseBody body = response.body();
        getResponseBodyString(body);
        return response;
    }

    /**
     * 处理返回数据
     * @param response
     */
    private void handleResponse(Request request,Response response) {


        if (isNeedCache(request)) {
            ResponseBody body = response.body();
            try {

                String responseBodyString = getResponseBodyString(body);
                if (TextUtils.isEmpty(responseBodyString)) {
                    return;
                }

                HttpResult httpResult = GsonUtil.fromJson(responseBodyString, HttpResult.class);
                // Only bodies that parse and report success are stored; a null parse or a failed
                // result leaves the cache untouched.
                if (httpResult != null && httpResult.isSuccess()) {
                    //cache
                    String cacheKey = request.header("cacheKey");

                    StringBuilder cacheKeyNew = new StringBuilder();

                    // Example: path "/blue/user/info" with header cacheKey "42" gives
                    // "/user/info42", and without the header it gives "/user/info".
                    cacheKeyNew.append(request.url().encodedPath().replace("/blue", ""));
                    if (!TextUtils.isEmpty(cacheKey)) {//根据用户动态进行缓存
                        cacheKeyNew.append(cacheKey);
                    }

                    LogUtil.i(TAG,"cache  cacheKey = " + cacheKeyNew);
                    CacheHelper.saveCache(cacheKeyNew.toString(),responseBodyString);
                }

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

        }
    }



    /**
     * 获取请求String 并且可以重复消费
     * @param body
     * @return
     */
    public static String getResponseBodyString(ResponseBody body) {
        try {
            BufferedSource bufferedSource;
            String bodyString = null;
            long contentLength = body.contentLength();
            bufferedSource = body.source();
            // Requesting Long.MAX_VALUE bytes pulls the whole body into the source's buffer;
            // reading from a clone below leaves that buffer full for later readers.
            bufferedSource.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = bufferedSource.getBuffer();

            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = body.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(Charset.forName("UTF-8"));
                } catch (UnsupportedCharsetException e) {
                    // A charset the response names but the platform cannot load makes the method
                    // return null, so nothing is cached.
                    return null;
                }
            }

            // A declared length of 0 yields null, while an unknown length (-1) still reads the
            // body.
            if (contentLength != 0) {
                bodyString = buffer.clone().readString(charset);
            }

            return bodyString;

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    //请求接口时，判断是否缓存
    private boolean isNeedCache(Request request) {
        CacheControl cacheControl = request.cacheControl();
        // A request built with no max-age reports a non-positive value here and is never cached.
        return (cacheControl != null) && (cacheControl.maxAgeSeconds() > 0);
    }
}
