/*
 * Rewrites every outgoing request before it is sent. It adds an "AppInfo" header holding device
 * and app details as JSON, and turns a form-encoded body into a JSON object body. The request is
 * always sent as POST, with a Bearer token swapped in when the account holds one. The body text is
 * split into URL-decoded key-value pairs; when none are found, the original text is forwarded as
 * JSON instead.
 */
package com.calvevan.corecomponent.model.http;

import android.os.Build;
import android.text.TextUtils;

import com.ralledor.baselibrary.utils.GsonUtil;
import com.ralledor.baselibrary.utils.ScreenUtils;
import com.google.gson.Gson;
import com.calvevan.corecomponent.CoreHelper;
import com.calvevan.corecomponent.model.entities.AppInfo;
import com.calvevan.usermodule.widget.quotetextview.TextUtil;
import com.melnovia.teach.account.AccountManager;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 将头部的信息做修改
 *
 */
public class RequestHeadInterceptors implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        AppInfo application = new AppInfo();
        application.setResolutionWidth("" + ScreenUtils.getScreenWidth());
        application.setResolutionHeight("" + ScreenUtils.getScreenHeight());
        application.setPlatform(2);
        application.setDeviceId(CoreHelper.getImei());
        application.setAppVersion(CoreHelper.getVersionName());
        application.setSysver(Build.VERSION.RELEASE);
        application.setBuild("" + CoreHelper.getAppVersionCode());
        application.setChannelId(CoreHelper.getChannelNo());

        Map<String,String> param = new HashMap<>();
        String bodyString = "";
        RequestBody body = chain.request().body();
        if (body != null) {
            // 获取原始的请求body
            Buffer requestBuffer = new Buffer();
            body.writeTo(requestBuffer);
            // 获取请求体中的内容字符串
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            if (charset != null) {
                bodyString = requestBuffer.readString(charset);
                // Example: "name=a%20b&age=3" becomes name -> "a b" and age -> "3". A piece with
                // no '=' or nothing after it, such as "flag" or "flag=", is dropped.
                String[] split = bodyString.split("&");
                for (int i = 0; i <split.length; i++) {
                    String s = split[i];
                    String[] split1 = s.split("=");
                    if (split1 != null && split1.length > 1) {
                        param.put(split1[0], URLDecoder.decode(split1[1],"UTF-8"));
                    }
                }

            }
        }

        // A non-empty body with no key=value pieces, such as JSON text, is forwarded unchanged
        // under a JSON media type. A missing or empty body falls to the else branch and is sent as
        // "{}".
        if (param.isEmpty() && !TextUtil.isEmpty(bodyString)) {
            body = RequestBody.create(MediaType.parse("application/json"), bodyString);
        }else {
            String jsonStr = new Gson().toJson(param);
            body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
        }


        Request.Builder builder = chain.request()
                .newBuilder()
                .addHeader("AppInfo", GsonUtil.toJson(application));
        // The rebuilt body is always attached with post, so the request goes out as POST whatever
        // method it started with.
        builder.post(body);
        if (!TextUtils.isEmpty(AccountManager.INSTANCE.getToken())) {
            // Removing first leaves a single Authorization header instead of adding a second
            // beside one the caller set.
            builder.removeHeader("Authorization")
                    .addHeader("Authorization", "Bearer " + AccountManager.INSTANCE.getToken());
        }
        return chain.proceed(builder.build());
    }

}
