/*
 * Drives a login dialog with three panels (verification-code login, password login and password
 * reset) and switches among them only by changing their visibility. Taps on buttons and icons go
 * to an external Listener, and the action buttons pass them on only while selected. RxJava
 * subscriptions on each InputView's subject keep every action button's selected state in step with
 * whether its required fields are non-empty. The read-only properties choose which input to read
 * by checking which panel is visible, so panel visibility is the only record of the current mode.
 */
package com.melnovia.teach.utils.dialog

import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.calvevan.corecomponent.ui.web.LinkUrlActivity
import com.melnovia.teach.R
import com.melnovia.teach.ui.BaseViewHolder
import com.melnovia.teach.utils.spanLinkClick
import com.melnovia.teach.view.InputView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3

/**
 * No mode field exists; every listener and getter looks views up again and infers the mode from
 * the has*Dialog helpers at the moment it runs.
 */
class LoginViewHolder(view: View) : BaseViewHolder(view) {
    /**
     * Receives every forwarded click; while null, the ?. calls drop clicks without effect.
     */
    var listener: Listener? = null
    /**
     * Each holds the Disposable from one of the five init subscriptions, in order: password-login
     * fields, code-login fields, code-login phone, reset fields and reset phone.
     */
    var observable: Disposable? = null
    var observable1: Disposable? = null
    var observable2: Disposable? = null
    var observable3: Disposable? = null
    var observable4: Disposable? = null

    init {
        view.findViewById<Button>(R.id.sendVerificationCode)
            .setOnClickListener {
                // isSelected acts as the enabled flag here: observable2 sets it only while the
                // phone field is non-empty, so taps with an empty phone are ignored.
                if (it.isSelected) {
                    listener?.onItemClick(it)
                }
            }
        view.findViewById<ImageView>(R.id.qqLogin)
            .setOnClickListener {
                // The three social icons forward every tap; the clicked view is passed so the
                // Listener can tell them apart.
                listener?.onItemClick(it)
            }
        view.findViewById<ImageView>(R.id.wxLogin)
            .setOnClickListener {
                listener?.onItemClick(it)
            }
        view.findViewById<ImageView>(R.id.wbLogin)
            .setOnClickListener {
                listener?.onItemClick(it)
            }

        view.findViewById<TextView>(R.id.btnLogin)
            .setOnClickListener {
                // btnLogin is selected by observable1 only when both phone and verification code
                // are non-empty.
                if (it.isSelected) {
                    listener?.onItemClick(it)
                }
            }

        view.findViewById<TextView>(R.id.psdLogin)
            .setOnClickListener {
                // psdLogin is selected by the first subscription only when phone and password are
                // both non-empty.
                if (it.isSelected) {
                    listener?.onItemClick(it)
                }
            }

        view.findViewById<TextView>(R.id.checkPsdOrThreadLogin)
            .setOnClickListener {
                // Branch order matters because the first visible panel decides: code goes to
                // password, password goes back to code, and reset returns to password. If none is
                // visible, the tap does nothing.
                when {
                    hasThreadDialog() -> {
                        view.findViewById<View>(R.id.passwordLayout).visibility = View.VISIBLE
                        // Hiding threeLoginLayout is what makes hasThreadDialog false afterwards,
                        // so the getters switch to the password-panel inputs.
                        view.findViewById<ConstraintLayout>(R.id.threeLoginLayout).visibility =
                            View.GONE
                        (it as TextView).text = "验证码登录"
                    }
                    hasPasswordDialog() -> {
                        view.findViewById<View>(R.id.passwordLayout).visibility = View.GONE
                        view.findViewById<ConstraintLayout>(R.id.threeLoginLayout).visibility =
                            View.VISIBLE
                        (it as TextView).text = "密码登录"
                    }
                    // Leaving reset only swaps the password and reset panels and does not touch
                    // threeLoginLayout.
                    hasResetDialog() -> {
                        view.findViewById<View>(R.id.passwordLayout).visibility = View.VISIBLE
                        view.findViewById<View>(R.id.resetPasswordLayout).visibility = View.GONE
                        (it as TextView).text = "验证码登录"
                    }
                }
            }

        // The password field's end text opens the reset panel; once passwordLayout is hidden, psd
        // and phone fall through to the reset inputs.
        view.findViewById<InputView>(R.id.psdInputPassword)
            .setEndTextClickList(View.OnClickListener {
                view.findViewById<View>(R.id.resetPasswordLayout).visibility = View.VISIBLE
                view.findViewById<View>(R.id.passwordLayout).visibility = View.GONE
            })
        // psdLayout forwards every tap with no selected check.
        view.findViewById<ConstraintLayout>(R.id.psdLayout).setOnClickListener {
            listener?.onItemClick(it)
        }

        view.findViewById<Button>(R.id.sendVerificationCodeReset)
            .setOnClickListener {
                if (it.isSelected) {
                    listener?.onItemClick(it)
                }
            }

        view.findViewById<TextView>(R.id.btnReset)
            .setOnClickListener {
                if (it.isSelected) {
                    listener?.onItemClick(it)
                }
            }

        // combineLatest emits only after both subjects have emitted at least once, then on every
        // change of either. Until then psdLogin keeps its layout state. Example: phone "138" with
        // password "" gives false, and typing "a" as the password gives true.
        observable = Observable.combineLatest(
            view.findViewById<InputView>(R.id.psdInputPhone).mPublishSubject,
            view.findViewById<InputView>(R.id.psdInputPassword).mPublishSubject,
            object : BiFunction<String, String, Boolean> {
                override fun apply(t1: String, t2: String): Boolean {
                    return !TextUtils.isEmpty(t1) && !TextUtils.isEmpty(t2)
                }
            }
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // observeOn makes this view update run on the Android main thread, whatever thread
                // the subject emits on.
                view.findViewById<TextView>(R.id.psdLogin).isSelected = it
            }

        observable1 = Observable.combineLatest(
            view.findViewById<InputView>(R.id.inputPhone).mPublishSubject,
            view.findViewById<InputView>(R.id.inputVerification).mPublishSubject,
            object : BiFunction<String, String, Boolean> {
                override fun apply(t1: String, t2: String): Boolean {
                    return !TextUtils.isEmpty(t1) && !TextUtils.isEmpty(t2)
                }
            }
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                view.findViewById<TextView>(R.id.btnLogin).isSelected = it
            }

        // This single-field subscription lets the phone field's emptiness drive three views at
        // once.
        observable2 = view.findViewById<InputView>(R.id.inputPhone).mPublishSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                view.findViewById<Button>(R.id.sendVerificationCode).isSelected =
                    !TextUtils.isEmpty(it)
                // A non-empty phone shows verificationLoginLayout and hides otherLayout; clearing
                // the phone reverses both.
                view.findViewById<ConstraintLayout>(R.id.verificationLoginLayout).visibility =
                    if (TextUtils.isEmpty(it)) View.GONE else View.VISIBLE
                view.findViewById<ConstraintLayout>(R.id.otherLayout).visibility =
                    if (TextUtils.isEmpty(it)) View.VISIBLE else View.GONE
            }

        // The same rule applies with three fields. For example, phone and code filled but an empty
        // new password still gives false.
        observable3 = Observable.combineLatest(
            view.findViewById<InputView>(R.id.inputPhoneReset).mPublishSubject,
            view.findViewById<InputView>(R.id.inputVerificationReset).mPublishSubject,
            view.findViewById<InputView>(R.id.inputPsdReset).mPublishSubject,
            object : Function3<String, String, String, Boolean> {
                override fun apply(t1: String, t2: String, t3: String): Boolean {
                    return !TextUtils.isEmpty(t1) && !TextUtils.isEmpty(t2) && !TextUtils.isEmpty(t3)
                }
            }
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                view.findViewById<TextView>(R.id.btnReset).isSelected = it
            }

        // The reset send-code button is enabled as soon as the reset phone is non-empty, whatever
        // the other reset fields hold.
        observable4 = view.findViewById<InputView>(R.id.inputPhoneReset).mPublishSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                view.findViewById<Button>(R.id.sendVerificationCodeReset).isSelected =
                    !TextUtils.isEmpty(it)
            }

        // Terms text: characters 9..15 link to the terms of service, 16..end to the privacy policy
        view.findViewById<TextView>(R.id.threadTermsTv).run {
            // The offsets 9, 15 and 16 are fixed, so this text must be at least 16 characters long
            // with the link words at those positions.
            val ssb = this.text
            spanLinkClick(
                ssb,
                9,
                15,
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        LinkUrlActivity.enterActivity(
                            view.context,
                            "https://www.app.example/h5/dist/#/terms-of-service", "服务条款"
                        )
                    }

                    // Super runs first, then the colour is overridden and underline forced, so
                    // both links look alike whatever the theme's link colour is.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ContextCompat.getColor(view.context, R.color.color_3891EC)
                        ds.isUnderlineText = true
                    }
                }
            )
            // The end is the text's current length, so the second link runs from offset 16 to the
            // end.
            spanLinkClick(
                this.text,
                16,
                this.text.length,
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        LinkUrlActivity.enterActivity(
                            view.context,
                            "https://www.app.example/h5/dist/#/privacy-policy", "隐私条款"
                        )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ContextCompat.getColor(view.context, R.color.color_3891EC)
                        ds.isUnderlineText = true
                    }
                }
            )
            // ClickableSpan.onClick only fires when LinkMovementMethod routes touches; the
            // transparent highlight stops a coloured background showing behind a pressed link.
            this.movementMethod = LinkMovementMethod.getInstance()
            this.highlightColor = Color.TRANSPARENT
        }

        // This adds the same two links to the password panel's terms text.
        view.findViewById<TextView>(R.id.psdTermsTv).run {
            val ssb = this.text
            spanLinkClick(
                ssb,
                9,
                15,
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        LinkUrlActivity.enterActivity(
                            view.context,
                            "https://www.app.example/h5/dist/#/terms-of-service", "服务条款"
                        )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ContextCompat.getColor(view.context, R.color.color_3891EC)
                        ds.isUnderlineText = true
                    }
                }
            )
            spanLinkClick(
                this.text,
                16,
                view.findViewById<TextView>(R.id.threadTermsTv).text.length,
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        LinkUrlActivity.enterActivity(
                            view.context,
                            "https://www.app.example/h5/dist/#/privacy-policy", "隐私条款"
                        )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ContextCompat.getColor(view.context, R.color.color_3891EC)
                        ds.isUnderlineText = true
                    }
                }
            )
            this.movementMethod = LinkMovementMethod.getInstance()
            this.highlightColor = Color.TRANSPARENT
        }
    }

    /**
     * The phone input is chosen by panel priority: code, then password, otherwise reset. The text
     * is trimmed, so " 138 " gives "138".
     */
    val phone: String get() {
        return when {
            hasThreadDialog() -> view.findViewById<InputView>(R.id.inputPhone).getText().trim().toString()
            hasPasswordDialog() -> view.findViewById<InputView>(R.id.psdInputPhone).getText().trim()
                .toString()
            else -> view.findViewById<InputView>(R.id.inputPhoneReset).getText().trim().toString()
        }
    }

    /**
     * Any mode other than code login reads the reset code field, including password mode.
     */
    val signCode: String get() {
        return when {
            hasThreadDialog() -> view.findViewById<InputView>(R.id.inputVerification).getText().trim()
                .toString()
            else -> view.findViewById<InputView>(R.id.inputVerificationReset).getText().trim().toString()
        }
    }

    /**
     * Any mode other than code login reads the password panel's invitation field, including reset
     * mode.
     */
    val invitation: String get() {
        return when {
            hasThreadDialog() -> view.findViewById<InputView>(R.id.inputInvitation).getText().trim()
                .toString()
            else -> view.findViewById<InputView>(R.id.psdInputInvitation).getText().trim().toString()
        }
    }

    /**
     * Any mode other than password login reads the reset panel's new-password field.
     */
    val psd: String get() {
        return when {
            hasPasswordDialog() -> view.findViewById<InputView>(R.id.psdInputPassword).getText().trim()
                .toString()
            else -> view.findViewById<InputView>(R.id.inputPsdReset).getText().trim().toString()
        }
    }

    /**
     * threeLoginLayout's visibility doubles as the flag for code-login mode.
     */
    private fun hasThreadDialog() =
        view.findViewById<ConstraintLayout>(R.id.threeLoginLayout).visibility == View.VISIBLE

    private fun hasPasswordDialog() =
        view.findViewById<View>(R.id.passwordLayout).visibility == View.VISIBLE

    /**
     * Unlike the other two checks, this one is public, so callers can test for reset mode.
     */
    fun hasResetDialog() =
        view.findViewById<View>(R.id.resetPasswordLayout).visibility == View.VISIBLE

    /**
     * This is the single callback for every forwarded click; the clicked view tells the caller
     * which control fired.
     */
    interface Listener {
        fun onItemClick(view: View)
    }
}
