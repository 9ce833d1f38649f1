/*
 * Builds one signed PUT per file, queues it on a single shared OkHttp client and reports back only
 * through UploadListener. The same content type and date go into both the request headers and the
 * signed text, so the two must stay in step. Credentials are read from PreferenceHelper on every
 * call. release() cancels whatever the shared client still holds.
 */
package com.calvevan.corecomponent.alioss;

import com.melnovia.teach.constant.TeachConstant;
import com.calvevan.corecomponent.preference.PreferenceHelper;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.ByteString;

/**
 * Uploads local files to the object storage with the OSS credentials kept in PreferenceHelper: an
 * HTTP PUT of the file to endpoint + object key, signed OSS-style (HMAC-SHA1 with the key secret,
 * unsigned without one). The endpoint is the System property "oss.endpoint". The listener gets the
 * file's URL on an OkHttp worker thread.
 */
public class ALiOssHelper {

    /**
     * Read once when the class loads. The key is appended with no separator, which is why the
     * default ends in a slash.
     */
    private static final String ENDPOINT = System.getProperty("oss.endpoint", TeachConstant.INSTANCE.getHTTP_SERVER() + "oss/");
    /**
     * Shared by every upload so that release() can cancel all of them together.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void uploadFile(String localPath, UploadListener listener) {
        // Index -1 marks a lone upload and comes back unchanged in uploadSuccess.
        uploadFile(-1, localPath, listener);
    }

    public static void uploadFile(final int index, final String localPath, final UploadListener listener) {
        File file = new File(localPath);
        String name = file.getName();
        // A random UUID plus the last extension of the name: "a.tar.gz" gives "<uuid>.gz" and
        // "README" gives a bare UUID.
        String key = UUID.randomUUID() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        final String url = ENDPOINT + key;
        String type = URLConnection.guessContentTypeFromName(name);
        if (type == null) {
            type = "application/octet-stream";
        }
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps the day and month names in English whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        String token = PreferenceHelper.getOssSecurityToken();
        // The fields are the method, an empty Content-MD5, the type, the date, the token header
        // and the URL's encoded path, joined by newlines in this order.
        String toSign = "PUT\n\n" + type + "\n" + date + "\nx-oss-security-token:" + token + "\n" + HttpUrl.get(url).encodedPath();
        Request.Builder request = new Request.Builder().url(url)
                .header("Date", date)
                .header("x-oss-security-token", token)
                .put(RequestBody.create(MediaType.get(type), file));
        String secret = PreferenceHelper.getOssAccessKeySecret();
        if (!secret.isEmpty()) {
            request.header("Authorization", "OSS " + PreferenceHelper.getOssAccessKeyId() + ":" + sign(secret, toSign));
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Calls cancelled by release() are dropped here without any callback.
                if (!call.isCanceled()) {
                    listener.uploadFailure();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is never read. The status code that isSuccessful checks stays available
                // after close.
                response.close();
                if (response.isSuccessful()) {
                    listener.uploadSuccess(index, localPath, url);
                } else {
                    listener.uploadFailure();
                }
            }
        });
    }

    /**
     * Cancels the uploads still running; their listeners are not called.
     */
    public static void release() {
        client.dispatcher().cancelAll();
    }

    private static String sign(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA1"));
            // A 20-byte SHA1 digest gives a 28-character Base64 string. Any JCA error surfaces
            // from uploadFile as an IllegalStateException before the call is enqueued.
            return ByteString.of(mac.doFinal(text.getBytes("UTF-8"))).base64();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
