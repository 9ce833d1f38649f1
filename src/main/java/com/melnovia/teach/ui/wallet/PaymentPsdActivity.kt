/*
 * Lets the signed-in user set a payment password, confirmed by a verification code sent to the
 * phone number on their account. The title comes from the intent extra that start() supplies.
 * Tapping the send button requests a code and, on success, runs a 60-second countdown on the same
 * button. A combineLatest over the three input fields controls whether submit can be used. Submit
 * checks that the two passwords match, calls setPayPassword, saves the returned user and closes
 * the screen; every subscription goes through addDisposable.
 */
package com.melnovia.teach.ui.wallet

import android.content.Context
import android.widget.TextView
import com.ralledor.baselibrary.utils.ToastUtil
import com.ralledor.baselibrary.widget.title.TemTitleListener
import com.ralledor.baselibrary.widget.title.TempTitleView
import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.ui.BaseActivity
import com.melnovia.teach.view.InputView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.intentFor

class PaymentPsdActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_payment_psd
    }

    override fun initView() {
        // The title is read from the "titleName" extra written by start(); if the intent or the
        // extra is missing, null is passed on.
        findViewById<TempTitleView>(R.id.titleView).setTitleText(intent?.getStringExtra("titleName"))
        findViewById<TempTitleView>(R.id.titleView).setOnTitleListener(object : TemTitleListener {
            override fun titleClickBack() {
                finish()
            }

            override fun titleClickMore() {}
        })

        // If there is no account or phone, null is assigned, and a TextView shows that as empty
        // text.
        findViewById<TextView>(R.id.phoneNum).text =
            AccountManager.self.value?.userInfo?.phone
        findViewById<TextView>(R.id.sendVerificationCode).setOnClickListener {
            // The request uses the account phone, or an empty string when there is none, together
            // with the fixed argument "2".
            addDisposable(
                ServerApi.obtain()
                    .verification((AccountManager.self.value?.userInfo?.phone ?: ""), "2")
                    .subscribeOn(
                        Schedulers.io()
                    )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The countdown starts only after the server confirms the send, so a
                        // failed request leaves the button usable.
                        ToastUtil.showShort("验证码已发送至您的手机，请注意查收！")
                        // 60-second countdown before the code can be requested again
                        addDisposable(Observable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext { num ->
                                findViewById<TextView>(R.id.sendVerificationCode).text =
                                    "剩余${60 - num}秒"
                                // Deselected and disabled for the whole countdown, and selected and
                                // enabled again only when it completes.
                                findViewById<TextView>(R.id.sendVerificationCode).isSelected =
                                    false
                                // intervalRange emits 0 through 59, the first at once and then one
                                // per second, so the label goes from 60 (num 0) down to 1 (num
                                // 59).
                                findViewById<TextView>(R.id.sendVerificationCode).isEnabled =
                                    false
                            }
                            .doOnComplete {
                                // Completion follows the 59th-second emission and is the only
                                // place where the button is turned back on.
                                findViewById<TextView>(R.id.sendVerificationCode).isSelected =
                                    true
                                findViewById<TextView>(R.id.sendVerificationCode).isEnabled =
                                    true
                                findViewById<TextView>(R.id.sendVerificationCode).text =
                                    "重新获取"
                            }
                            .subscribe())
                    }, {
                        // A failure shows the throwable's message, which may be null, and does not
                        // start a countdown.
                        ToastUtil.showShort(it.message)
                    })
            )
        }

        // Submit becomes focusable and enabled only once all three fields are non-empty
        addDisposable(
            Observable.combineLatest(
                findViewById<InputView>(R.id.verificationNum).mPublishSubject,
                findViewById<InputView>(R.id.psdNum).mPublishSubject,
                findViewById<InputView>(R.id.psdRsNum).mPublishSubject, Function3<String, String, String, Boolean> { t1, t2, t3 ->
                    t1.isNotEmpty() && t2.isNotEmpty() && t3.isNotEmpty()
                }
            ).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // combineLatest emits only after every field's subject has emitted at least
                    // once, so focusability and enabled state stay as laid out until all three
                    // fields have been touched.
                    findViewById<TextView>(R.id.submit).isFocusable = it
                    // The error handler is empty, so a failing input stream leaves submit in its
                    // last state without any notice.
                    findViewById<TextView>(R.id.submit).isEnabled = it
                }, {
                })
        )

        findViewById<TextView>(R.id.submit).setOnClickListener {
            // The two entries are compared as strings; on a mismatch the click returns before any
            // request is made.
            if (findViewById<InputView>(R.id.psdNum).getText() != findViewById<InputView>(R.id.psdRsNum).getText()){
                ToastUtil.showShort("两次密码不一致,请重新输入")
                return@setOnClickListener
            }
            // Only the first password entry is sent, because the check above has already shown it
            // equals the confirmation.
            addDisposable(
                ServerApi.obtain()
                    .setPayPassword((AccountManager.self.value?.userInfo?.phone ?: ""), findViewById<InputView>(R.id.verificationNum).getText(),findViewById<InputView>(R.id.psdNum).getText())
                    .subscribeOn(
                        Schedulers.io()
                    )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // saveUser is subscribed without waiting, so the screen finishes right
                        // away, even if saving has not finished or has failed.
                        AccountManager.saveUser(it.userInfo).subscribe()
                        ToastUtil.showLong("设置支付密码成功")
                        finish()
                    }, {
                        ToastUtil.showShort(it.message)
                    })
            )
        }

    }


    companion object {
        /**
         * If context is null, every step is skipped; when it is not null, intentFor returns an
         * intent, so the !! below holds.
         */
        fun start(context: Context?, titleName: String, sourceName: String) {
            val intent = context?.intentFor<PaymentPsdActivity>()
            intent?.putExtra("sourceName", sourceName)
            intent?.putExtra("titleName", titleName)
            context?.startActivity(intent!!)
        }
    }
}
