/*
 * Redeems an activation code that the user types in. The start helpers open the screen, optionally
 * for a result. initView wires the title back button, the redeem button, a clickable phone link in
 * the hint and the account observer. Tapping redeem sends the code through postExchange; on
 * success it fetches the account again, returns RESULT_OK with the "exchange" extra and closes. A
 * failed redeem shows the error's message as a toast and leaves the screen open.
 */
package com.melnovia.teach.ui.member

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import com.ralledor.baselibrary.utils.ToastUtil
import com.ralledor.baselibrary.widget.title.TemTitleListener
import com.calvevan.corecomponent.widget.dialog.ComfirmDialog
import com.calvevan.usermodule.util.ThirdPayUtils
import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.ui.BaseActivity
import com.melnovia.teach.utils.load
import com.melnovia.teach.utils.spanLinkClick

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_exchange.*

class ExchangeActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_exchange

    companion object {
        fun start(context: Activity?) {
            context?.startActivity(Intent(context, ExchangeActivity::class.java))
        }

        fun start(context: Activity?, requestCode: Int) {
            context?.startActivityForResult(Intent(context, ExchangeActivity::class.java), requestCode)
        }

        /**
         * The Intent is built from the fragment's host activity, but the result is sent to this
         * fragment's own onActivityResult with the given requestCode.
         */
        fun start(context: Fragment?, requestCode: Int) {
            context?.startActivityForResult(context.activity?.let { Intent(it, ExchangeActivity::class.java) }, requestCode)
        }
    }

    override fun initView() {
        titleView.setOnTitleListener(object : TemTitleListener {
            override fun titleClickMore() {

            }

            override fun titleClickBack() {
                finish()
            }
        })
        // An empty code field makes the tap do nothing. Whitespace-only text still counts as
        // non-empty and is sent.
        exchangeStart.setOnClickListener {
            if (exchangeContent.text.toString().isNotEmpty()) {
                postExchange()
            }
        }

        val content = resources.getString(R.string.tv_exchange_hint)
        // Only the last five characters of the hint string become the link. For example, a
        // 20-character hint links the range from 15 to 20.
        exchangeHintContent.spanLinkClick(content, content.length - 5, content.length, object : ClickableSpan() {
            override fun updateDrawState(textPaint: TextPaint) {
                super.updateDrawState(textPaint)
                textPaint.color = ContextCompat.getColor(this@ExchangeActivity, R.color.color_A2A2A2)
                textPaint.isUnderlineText = true
            }

            override fun onClick(widget: View) {
                val phoneNum: String = resources.getString(R.string.phoneNum)
                // The dialog shows the phone number. The positive button dismisses the dialog and
                // dials; the negative button only dismisses it.
                mDialogFactory.showComfirmDialog(phoneNum, "取消", "呼叫", object : ComfirmDialog.OnPosNegClickListener {
                    override fun posClickListener() {
                        mDialogFactory.dismiss(ComfirmDialog::class.java.simpleName)
                        // 拨打电话
                        ThirdPayUtils.newInstance().callPhone(this@ExchangeActivity, phoneNum)
                    }

                    override fun negClickListener() {
                        mDialogFactory.dismiss(ComfirmDialog::class.java.simpleName)
                    }
                })

            }
        })
        // Without LinkMovementMethod the ClickableSpan gets no taps. A highlight color of 0 is
        // transparent, so the link shows no background while pressed.
        exchangeHintContent.movementMethod = LinkMovementMethod.getInstance()
        exchangeHintContent.highlightColor = 0

        // The observer is tied to this activity's lifecycle. A null account value leaves the name
        // and avatar as they are.
        AccountManager.self.observe(this, Observer {
            it?.apply {
                nickName.text = userInfo?.nickName
                userIcon.load(userInfo?.imageUrl, 100)
            }
        })
    }


    /**
     * 激活码兑换
     */
    private fun postExchange() {
        // The request runs on the io scheduler and its callbacks run on the main thread, so the
        // toasts, setResult and finish all happen on the UI thread.
        addDisposable(ServerApi.obtain().activationCodeUse(exchangeContent.text.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ToastUtil.showShort("小怪兽早教: 激活码兑换成功")
                    // Account info is fetched again after a redeem. The result and finish happen
                    // whether or not that fetch succeeds; the user is saved only when it succeeds.
                    ServerApi.obtain()
                            .getAccountInfo()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                val intent = Intent()
                                intent.putExtra("exchange", true)
                                setResult(Activity.RESULT_OK, intent)
                                // The save is started here but not awaited, so finish runs right
                                // after it begins.
                                AccountManager.saveUser(it).subscribe()
                                finish()
                            }, {
                                val intent = Intent()
                                intent.putExtra("exchange", true)
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                            })
                }, {
                    ToastUtil.showShort(it.message)
                }))

    }
}
