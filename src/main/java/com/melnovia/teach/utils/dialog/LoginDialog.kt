/*
 * Shows a login dialog that handles SMS-code login, password login, password reset and QQ, WeChat
 * or Weibo third-party login, all on one inflated layout. LoginViewHolder owns the views and the
 * typed inputs, and it reports every click through one listener set up in init. That listener
 * chooses a branch by matching the clicked view against the layout's controls. Each branch calls
 * ServerApi on the io scheduler and handles the result on the main thread, with showLoading and
 * hideLoading around the request. A successful login saves the user through AccountManager, may
 * open the birthday screen, and dismisses the dialog.
 */
package com.melnovia.teach.utils.dialog

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.ralledor.baselibrary.utils.ToastUtil
import com.ralledor.opensourcelibrary.utils.ClickUtils
import com.google.gson.Gson
import com.calvevan.usermodule.ui.bindphone.BindPhoneActivity
import com.calvevan.usermodule.ui.newguide.changebirthday.ChangeBirthdayActivity
import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.data.net.TeachException
import com.melnovia.teach.model.LoginBean
import com.melnovia.teach.model.ThreeUserInfo
import com.melnovia.teach.ui.BaseActivity
import com.melnovia.teach.ui.login.ThirdLoginHelper
import com.melnovia.teach.utils.PreferencesUtil
import com.melnovia.teach.view.BaseDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import com.ralledor.opensourcelibrary.utils.UmengClicks

/**
 * The dialog keeps the hosting BaseActivity because third-party login needs an activity, while the
 * other screens are started from the dialog's own context.
 */
class LoginDialog(var activity: BaseActivity) :
    BaseDialog(activity, R.style.basicLibDialogMask3) {
    /**
     * Set once in init and never replaced, so every click branch and the cancel button reach the
     * same views and the same input values.
     */
    internal val loginViewHolder: LoginViewHolder

    init {
        // The layout is inflated without a parent, and the holder's root view becomes the dialog
        // content, so every findViewById below searches this one tree.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_three_login, null, false)
        loginViewHolder = LoginViewHolder(view)
        setContentView(loginViewHolder.view)
        // Touches outside the dialog do not close it, so it can only be closed by the cancel icon,
        // a successful flow, or a code path that calls dismiss.
        setCanceledOnTouchOutside(false)
        window?.setWindowAnimations(R.style.coreDialogAnim)
        loginViewHolder.listener = object : LoginViewHolder.Listener {
            override fun onItemClick(view: View) {
                // The branches compare object identity against fresh findViewById lookups, so each
                // control needs a distinct id in the layout; a click on any other view matches no
                // branch and does nothing.
                if (view == loginViewHolder.view.findViewById<Button>(R.id.sendVerificationCode)) {
                    ClickUtils.umengClickEvent(context, UmengClicks.EVENT_GET_ERIFICATION_CODE)
                    showLoading()
                    // Sends the phone number with "2" to request a code for login; the
                    // password-reset branch makes the same call with "3" instead.
                    addDisposable(ServerApi.obtain().verification(loginViewHolder.phone, "2")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<String> {
                            // On success the toast is shown first, then a 60-tick countdown is
                            // started on the button that was clicked.
                            ToastUtil.showShort("\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001\u81f3\u60a8\u7684\u624b\u673a\uff0c\u8bf7\u6ce8\u610f\u67e5\u6536\uff01")
                            // 60-second countdown on the send button
                            addDisposable(Observable.intervalRange(
                                0, 60, 0, 1,
                                TimeUnit.SECONDS
                            )
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(Consumer<Long> { aLong ->
                                    view.findViewById<Button>(R.id.sendVerificationCode)
                                        .setText("剩余" + (60 - aLong) + "秒")
                                    // intervalRange emits 0 through 59, with the first value right
                                    // away and then one each second, so the label counts from 60
                                    // at time zero down to 1 after 59 seconds. View.findViewById
                                    // also checks the view it is called on, so the lookup here
                                    // finds the clicked button itself.
                                    view.findViewById<Button>(R.id.sendVerificationCode)
                                        .setSelected(false)
                                })
                                .doOnComplete((Action {
                                    // When the range completes, the button is selected again and
                                    // given its retry label; nothing in this chain disables the
                                    // button while it counts down.
                                    view.findViewById<Button>(R.id.sendVerificationCode)
                                        .setSelected(true)
                                    view.findViewById<Button>(R.id.sendVerificationCode)
                                        .setText("重新获取")
                                }))
                                .subscribe())
                            // hideLoading runs as soon as the countdown is subscribed, because the
                            // countdown then runs on its own.
                            hideLoading()
                        }, Consumer<Throwable> { throwable ->
                            hideLoading()
                            // Any throwable that is not a TeachException becomes null here, and
                            // the when then falls to its else branch and shows the throwable's own
                            // message.
                            val exception = throwable as? TeachException
                            when (exception?.code) {
                                "-11" -> {
                                    //验证码输入有误
                                    ToastUtil.showShort("验证码输入有误！")
                                    // Each return@Consumer only ends this error lambda; it has no
                                    // effect outside it.
                                    return@Consumer
                                }
                                "-3" -> {
                                    //密码或账号有误
                                    ToastUtil.showShort("密码或账号有误！")
                                    return@Consumer
                                }
                                else -> {
                                    //其他情况
                                    ToastUtil.showShort(throwable.message)
                                    return@Consumer
                                }
                            }
                        })
                    )
                } else if (view == loginViewHolder.view.findViewById<ImageView>(R.id.qqLogin)) {
                    ClickUtils.umengClickEvent(context, UmengClicks.EVENT_QQ_LOGIN)
                    // The analytics event is sent before login starts, so it counts taps and not
                    // successful logins.
                    login(ThirdLoginHelper.Platform.QQ)
                } else if (view == loginViewHolder.view.findViewById<ImageView>(R.id.wxLogin)) {
                    ClickUtils.umengClickEvent(context, UmengClicks.EVENT_WX_LOGIN)
                    login(ThirdLoginHelper.Platform.WX)
                } else if (view == loginViewHolder.view.findViewById<ImageView>(R.id.wbLogin)) {
                    ClickUtils.umengClickEvent(context, UmengClicks.EVENT_WB_LOGIN)
                    login(ThirdLoginHelper.Platform.WB)
                } else if (view == loginViewHolder.view.findViewById<TextView>(R.id.btnLogin)) {
                    //验证码登录
                    showLoading()
                    // SMS-code login uses the typed phone, code and invitation; the password
                    // branch below has the same structure but sends the password instead of the
                    // code.
                    addDisposable(ServerApi.obtain()
                        .signCodeLogin(
                            loginViewHolder.phone, loginViewHolder.signCode,
                            loginViewHolder.invitation
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<LoginBean> {
                            // subscribe() is called with no handlers, so the steps that follow run
                            // right after it returns and do not wait for, or react to, the result
                            // of saving the user.
                            AccountManager.saveUser(it).subscribe()
                            startBirthday()
                            // dismiss comes before hideLoading, so the loading indicator is hidden
                            // only after the dialog has already been closed.
                            dismiss()
                            hideLoading()
                        }, Consumer<Throwable> {
                            ToastUtil.showShort(it.message)
                            hideLoading()
                        }))
                } else if (view == loginViewHolder.view.findViewById<TextView>(R.id.psdLogin)) {
                    //密码登录
                    showLoading()
                    // Any error, TeachException or not, is shown only as its message; no error
                    // codes are checked here.
                    addDisposable(ServerApi.obtain()
                        .psqLogin(
                            loginViewHolder.phone, loginViewHolder.psd,
                            loginViewHolder.invitation
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<LoginBean> {
                            AccountManager.saveUser(it).subscribe()
                            startBirthday()
                            dismiss()
                            hideLoading()
                        }, Consumer<Throwable> {
                            ToastUtil.showShort(it.message)
                            hideLoading()
                        }))
                } else if (view == loginViewHolder.view.findViewById<Button>(R.id.sendVerificationCodeReset)) {
                    showLoading()
                    // The password-reset send button uses its own id in both the countdown and the
                    // toast, so its countdown does not change the login send button.
                    addDisposable(ServerApi.obtain().verification(loginViewHolder.phone, "3")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<String> {
                            ToastUtil.showShort("\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001\u81f3\u60a8\u7684\u624b\u673a\uff0c\u8bf7\u6ce8\u610f\u67e5\u6536\uff01")
                            // 60-second countdown on the send button
                            addDisposable(Observable.intervalRange(
                                0, 60, 0, 1,
                                TimeUnit.SECONDS
                            )
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(Consumer<Long> { aLong ->
                                    view.findViewById<Button>(R.id.sendVerificationCodeReset)
                                        .setText("剩余" + (60 - aLong) + "秒")
                                    view.findViewById<Button>(R.id.sendVerificationCodeReset)
                                        .setSelected(false)
                                })
                                .doOnComplete((Action {
                                    view.findViewById<Button>(R.id.sendVerificationCodeReset)
                                        .setSelected(true)
                                    view.findViewById<Button>(R.id.sendVerificationCodeReset)
                                        .setText("重新获取")
                                }))
                                .subscribe())
                            hideLoading()
                        }, Consumer<Throwable> { throwable ->
                            hideLoading()
                            // Maps errors to messages the same way as the login send-code branch:
                            // "-11", "-3", or the message of the throwable.
                            val exception = throwable as? TeachException
                            when (exception?.code) {
                                "-11" -> {
                                    //验证码输入有误
                                    ToastUtil.showShort("验证码输入有误！")
                                    return@Consumer
                                }
                                "-3" -> {
                                    //密码或账号有误
                                    ToastUtil.showShort("密码或账号有误！")
                                    return@Consumer
                                }
                                else -> {
                                    //其他情况
                                    ToastUtil.showShort(throwable.message)
                                    return@Consumer
                                }
                            }
                        })
                    )

                } else if (view == loginViewHolder.view.findViewById<TextView>(R.id.btnReset)) {
                    showLoading()
                    // The argument order here is password, phone, code, which differs from the
                    // login calls where the phone comes first.
                    addDisposable(ServerApi.obtain()
                        .resetPassword(
                            loginViewHolder.psd,
                            loginViewHolder.phone, loginViewHolder.signCode
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<LoginBean> {
                            // A successful reset also logs the user in: the returned LoginBean is
                            // saved and the same birthday check and dismiss run as after a login.
                            AccountManager.saveUser(it).subscribe()
                            startBirthday()
                            ToastUtil.showShort("重置密码成功")
                            dismiss()
                            hideLoading()
                        }, Consumer<Throwable> {
                            ToastUtil.showShort(it.message)
                            hideLoading()
                        }))
                }
            }
        }
        // Cancel disposes only the five streams held by the holder, and the ?. operator skips any
        // that are null. Streams registered through addDisposable are not disposed here.
        loginViewHolder.view.findViewById<ImageView>(R.id.cancel).setOnClickListener {
            loginViewHolder.observable?.dispose()
            loginViewHolder.observable1?.dispose()
            loginViewHolder.observable2?.dispose()
            loginViewHolder.observable3?.dispose()
            loginViewHolder.observable4?.dispose()
            dismiss()
        }
    }

    /**
     * Runs in two stages. First the platform SDK login gives a JSON string, which getUserInfo
     * turns into uid, name and icon. Then that identity is sent to the server, and the server's
     * answer decides the outcome.
     */
    fun login(type: ThirdLoginHelper.Platform) {
        showLoading()
        // The platform is mapped to the server's type string: QQ gives "2", WX gives "1", and any
        // other platform, including WB, gives "3".
        val loginType = when (type) {
            ThirdLoginHelper.Platform.QQ -> "2"
            ThirdLoginHelper.Platform.WX -> "1"
            else -> "3"
        }
        // The server request is only subscribed inside the success handler of the SDK login, so it
        // is never sent unless the third-party login emits JSON; if the SDK login fails, only
        // hideLoading runs.
        addDisposable(
            ThirdLoginHelper.login(activity, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { json ->
                        val userInfo = getUserInfo(json)
                        // The inner request is registered through addDisposable on its own, so
                        // each of the two stages is tracked separately.
                        addDisposable(
                            ServerApi.obtain().threeLoginWithPhone(
                                userInfo.uid, loginType, userInfo.iconUrl,
                                userInfo.name
                            )
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    {
                                        // The success event is sent only after the server accepts
                                        // the login, unlike the per-platform tap events sent from
                                        // the click handler.
                                        ClickUtils.umengClickEvent(context, UmengClicks.EVENT_LOGIN_SUCCESS)
                                        AccountManager.saveUser(it).subscribe()
                                        startBirthday()
                                        dismiss()
                                        hideLoading()
                                    },
                                    { throwable ->
                                        hideLoading()
                                        // Codes "-13" and "-33" show the same message, "-3" and
                                        // "-11" reuse the texts from the code-login branch, and
                                        // any other failure, including a non-TeachException, shows
                                        // a generic failure toast.
                                        val exception = throwable as? TeachException
                                        when (exception?.code) {
                                            "-3" -> {
                                                //密码或账号有误
                                                ToastUtil.showShort("密码或账号有误！")
                                                return@subscribe
                                            }
                                            "-11" -> {
                                                //验证码输入有误
                                                ToastUtil.showShort("验证码输入有误！")
                                                return@subscribe
                                            }
                                            "-13" -> {
                                                //该账户已被禁用，请联系客服！
                                                ToastUtil.showShort("该账户已被禁用，请联系客服！")
                                                return@subscribe
                                            }
                                            "-31" -> {
                                                //没有绑定手机号
                                                BindPhoneActivity.enterActivity(
                                                    context, userInfo.uid, loginType,
                                                    LoginDialog::class.java.toString(),
                                                    userInfo.name,
                                                    userInfo.iconUrl
                                                )
                                                dismiss()
                                                return@subscribe
                                            }
                                            "-33" -> {
                                                //该账户已被禁用，请联系客服！
                                                ToastUtil.showShort("该账户已被禁用，请联系客服！")
                                                return@subscribe
                                            }
                                            else -> {
                                                //登录失败
                                                ToastUtil.showShort("登录失败")
                                                return@subscribe
                                            }
                                        }
                                    }
                                )
                        )
                    },
                    { throwable ->
                        hideLoading()
                    }
                )
        )
    }

    /**
     * Gson parses the JSON into a raw HashMap, and each field is cast to String?, so a missing key
     * gives null, while a value of another JSON type would fail the cast.
     */
    internal fun getUserInfo(json: String): ThreeUserInfo {
        val gson = Gson()
        val data = gson.fromJson(json, HashMap::class.java)
        var uid: String? = data["uid"] as String?
        if (TextUtils.isEmpty(uid)) {
            uid = data["weibo"] as String?
        }
        val name = data["name"] as String?
        val iconurl = data["iconurl"] as String?
        return ThreeUserInfo(uid, name, iconurl)
    }

    /**
     * Shared by every successful login and reset path, and called just before dismiss.
     */
    fun startBirthday() {
        // The birthday screen opens only while this preference flag is true; nothing in this file
        // clears the flag.
        if (PreferencesUtil.firstBirthDay) {
            ChangeBirthdayActivity.enterActivity(context)
        }
    }
}
