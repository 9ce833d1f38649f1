/*
 * Wraps the UMeng social SDK's callback-based user-info request in an RxJava Single that emits the
 * returned fields as a JSON string. Each login call builds its own UMAuthListener that reacts only
 * to callbacks for the requested platform and maps success, cancellation and error onto onSuccess
 * or onError. Platform converts the enum to the SDK's SHARE_MEDIA value. Single.create runs its
 * body once per subscription, so each subscription starts its own request.
 */
package com.melnovia.teach.ui.login

import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.tauth.Tencent
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import com.melnovia.teach.ui.BaseActivity
import io.reactivex.Single
import java.lang.ref.WeakReference
import org.json.JSONObject

object ThirdLoginHelper {

    const val LOGIN_TYPE_WX = "wx"
    const val LOGIN_TYPE_QQ = "qq"

    private const val TAG = "ThirdLoginHelper"

    enum class Platform {
        WX,
        QQ,
        WB;

        /**
         * Each value maps to exactly one SDK constant; WB corresponds to SINA.
         */
        fun toUMType(): SHARE_MEDIA {
            return when (this) {
                WX -> SHARE_MEDIA.WEIXIN
                QQ -> SHARE_MEDIA.QQ
                WB -> SHARE_MEDIA.SINA
            }
        }
    }

    interface Listener {
        fun onComplete(json: String?)
        fun onCancel()
        fun onError(errorCode: Int)
    }


    var listener: Listener? = null
    var wxApi: IWXAPI? = null

    private var activityWRf: WeakReference<BaseActivity>? = null

    private var tencent: Tencent? = null

    var loginType = LOGIN_TYPE_QQ
        private set

    fun login(activity: BaseActivity, platform: Platform): Single<String> {
        return Single.create<String> { emitter ->
            val listener = object : UMAuthListener {
                override fun onComplete(p: SHARE_MEDIA?, i: Int, map: Map<String, String>?) {
                    // Callbacks for any other media are ignored, so the Single stays pending until
                    // its own platform reports.
                    if (p == platform.toUMType()) {
                        if (map == null) {
                            emitter.onError(LoginException())
                        } else {
                            // Each map entry becomes a string field, so {uid=1} becomes
                            // {"uid":"1"}.
                            emitter.onSuccess(JSONObject(map).toString())
                        }
                    }
                }

                override fun onCancel(p: SHARE_MEDIA?, i: Int) {
                    if (p == platform.toUMType()) {
                        emitter.onError(LoginCancelled())
                    }
                }

                override fun onError(p: SHARE_MEDIA?, i: Int, throwable: Throwable?) {
                    if (p == platform.toUMType()) {
                        // A null throwable or a null message gives an empty message.
                        emitter.onError(LoginException(throwable?.message ?: ""))
                    }
                }

                override fun onStart(p: SHARE_MEDIA?) {
                    platform.toUMType()
                }
            }

            val config = UMShareConfig()
            // Asks the SDK to authorize before it fetches user info.
            config.isNeedAuthOnGetUserInfo = true
            val umShareAPI = UMShareAPI.get(activity)
            umShareAPI.setShareConfig(config)
            umShareAPI.getPlatformInfo(activity, platform.toUMType(), listener)

        }
    }



    // Copies the QQ openid into the "uid" field
    private fun qqResponseToStr(response: JSONObject): String {
        // Changes the passed object in place; getString throws JSONException when "openid" is
        // absent.
        response.put("uid", response.getString("openid"))
        return response.toString()
    }
}
