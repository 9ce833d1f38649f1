/*
 * Runs the checkout screen for one course. It reads the optional type and the course from the
 * intent, shows the course and its price, lets the user pick balance, WeChat or Alipay, and hands
 * the payment to PayModel. The states PayModel posts on payStateLiveData drive what follows:
 * SUCCESS starts orderCheck, CHECKSUCCESS broadcasts OB_paySuccess and closes the screen, and
 * CHECKINGFAIL closes it. A balance payment needs a pay password to be set and enough balance, and
 * the server must verify the entered password before orderPay runs. The back arrow and the back
 * key show the same confirm-leave dialog.
 */
package com.melnovia.teach.ui.order

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.content.Context
import android.view.View

import com.ralledor.baselibrary.utils.CustomToast
import com.ralledor.baselibrary.utils.ToastUtil
import com.calvevan.corecomponent.base.baserx.RxBus
import com.calvevan.corecomponent.model.entities.CoursesDetailBean
import com.calvevan.usermodule.ui.MoneryPkgActivity
import com.lzj.pass.dialog.PayPassDialog
import com.lzj.pass.dialog.PayPassView
import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.ui.BaseActivity
import com.melnovia.teach.ui.PayState
import com.melnovia.teach.ui.course.SpellDataActivity
import com.melnovia.teach.ui.wallet.PaymentPsdActivity
import com.melnovia.teach.utils.DialogUtils
import com.melnovia.teach.utils.loadCenterCrop

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.Serializable
import java.text.DecimalFormat

import kotlinx.android.synthetic.main.activity_order_pay.*
import org.jetbrains.anko.intentFor
import com.calvevan.corecomponent.constants.EventConstant

class OrderActivity : BaseActivity() {
    var type: String? = null
    var courseData: CoursesDetailBean? = null
    lateinit var payModel: PayModel
    /**
     * Setting the same value again does nothing. The default 0 never passes through the setter, so
     * updatePayType does not run for it.
     */
    var payType = 0//0 余额  1微信 2支付宝
    set(value) {
        if (field != value) {
            field = value
            updatePayType()
        }
    }


    /**
     * Held in yuan. initView derives it from the goods price in cents divided by 100, and it stays
     * 0.0 when courseData is null.
     */
    var price: Double = 0.0
    /**
     * Held in cents and filled only when queryPersonSurplusMMoin succeeds. Until then it is 0.0,
     * so a balance payment leads to recharge.
     */
    var balance:Double = 0.0

    companion object {
        fun start(context: Context?, courseData: CoursesDetailBean?) {
            start(context, null, courseData)
        }

        /**
         * The type extra is added only when type is non-null, while courseData is always added,
         * even as null. With a null context nothing starts.
         */
        fun start(context: Context?, type: String?, courseData: CoursesDetailBean?) {
            val intent = context?.intentFor<OrderActivity>()
            type?.let {
                intent?.putExtra("type", it)
            }
            intent?.putExtra("courseData", courseData as Serializable?)
            context?.startActivity(intent)
        }
    }

    override fun initView() {
        // A non-empty type shows the explain layout. For promotionType 4 it also selects the
        // discount price and opens the team-up screen after payment.
        type = intent.getStringExtra("type")
        if (type.isNullOrEmpty()) {
            explainLayout.visibility = View.GONE
        } else {
            explainLayout.visibility = View.VISIBLE
        }
        courseData = intent.getSerializableExtra("courseData") as? CoursesDetailBean
        // Calling the factory directly creates a new PayModel that is not kept in a
        // ViewModelStore, so it does not survive a configuration change.
        payModel = ViewModelProvider.NewInstanceFactory().create(PayModel::class.java)
        payModel.type = type
        payModel.payStateLiveData.observe(this, Observer {
            it?.let {
                when (it) {
                    PayState.SUCCESS -> {
                        // The loading indicator stays up until a check result arrives. Only the
                        // team-up branch hides it before finishing.
                        showLoading("正在验证支付")
                        payModel.orderCheck()
                    }
                    PayState.CHECKINGFAIL -> {
                        finish()
                    }
                    PayState.CHECKSUCCESS -> {
                        CustomToast.showShortCenter("您已完成购买")
                        RxBus.getInstance().post(EventConstant.OB_paySuccess)
                        courseData?.let {
                            // The team-up screen opens only for promotionType 4 with a non-empty
                            // type. In every CHECKSUCCESS case the activity then finishes.
                            if (it.goods?.promotionType==4) {
                                if (!type.isNullOrEmpty()) {
                                    SpellDataActivity.start(this, payModel.teamUpId)
                                    hideLoading()
                                }
                            }
                        }
                        finish()
                    }
                    else -> {}
                }
            }
        })
        courseData?.also {
            goodImg.loadCenterCrop(it.previewCoverUrl, 8)
            orderTitle.text = it.title
            orderCourseNum.text = getString(R.string.tv_order_course_count, it.courseSubCnt)
            orderContent.text = it.subtitle
            // && binds tighter than ||. Team-up with a type, promotionType 1 or promotionType 2
            // use discountPrice, which falls back to 0.0 when null. Every other case forces a
            // non-null originalPrice and throws if it is missing. For example, a discountPrice of
            // 1990 gives a price of 19.9, shown as "19.90".
            var originalPrice: Double = if(it.goods?.promotionType==4&&!type.isNullOrEmpty()||it.goods?.promotionType==1||it.goods?.promotionType==2) {
                it.goods?.discountPrice?:(0.0)
            }else{
                it.goods!!.originalPrice!!
            }
            price = originalPrice / 100.0
            // "#0.00" always gives at least one integer digit and two decimals, so 0.5 shows as
            // "0.50".
            orderPrice.text = getString(R.string.monery_format1, DecimalFormat("#0.00").format(price))
            orderPayPrice.text = getString(R.string.monery_format1, DecimalFormat("#0.00").format(price))
        }
        titleBack.setOnClickListener {
            // Tapping the submit button keeps the user on the page, and any other button in the
            // dialog finishes the activity.
            DialogUtils.showNormalDialog(this, View.OnClickListener {
                when (it.id) {
                    R.id.dialogSubmit -> {}
                    else -> {
                        finish()
                    }
                }
            }).apply {
                title = "确定放弃支付吗?"
                content = "放弃支付后系统不保留订单,如需购买请再次下单哦~"
                cancel = "确认离开"
                submit = "继续支付"
            }
        }
        orderPayBtn.setOnClickListener {
            when (payType) {
                0 -> {
                    val loginBean = AccountManager.self.value
                    if (loginBean?.userInfo?.payPassword == 1) {
                        // balance is held in cents, price in yuan
                        if (balance / 100.0 >= price) {
                            val dialog = PayPassDialog(this)
                            val payPassView = dialog.payViewPass
                            payPassView.setPayClickListener(object : PayPassView.OnPayClickListener{
                                override fun onPassFinish(passContent:String) {
                                    // The phone number falls back to an empty string when missing.
                                    // orderPay runs only when the server completes the check
                                    // without error.
                                    addDisposable(ServerApi.obtain().checkPayPassword(AccountManager.self.value?.userInfo?.phone?:"",passContent)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(
                                                    Action {
                                                        // Math.round turns the yuan price back into whole
                                                        // cents and absorbs floating-point error: 19.9 * 100
                                                        // is slightly below 1990 and rounds to 1990.
                                                        payModel.orderPay(this@OrderActivity, Math.round(price * 100), payType, courseData?.goods?.id ?: "")
                                                        dialog.dismiss()
                                                    },
                                                    Consumer{
                                                        // On error the dialog stays open, and the entered
                                                        // digits are cleared so the user can retry.
                                                        ToastUtil.showShort(it.message)
                                                        payPassView.cleanAllTv()
                                                    }
                                            )
                                            )
                                }

                                override fun onPayClose() {
                                    dialog.dismiss()
                                }

                                // The dialog is closed before opening the password screen in
                                // forget mode.
                                override fun onPayForget() {
                                    dialog.dismiss()
                                    PaymentPsdActivity.start(this@OrderActivity,"忘记密码","")
                                }
                            })
                        }else{
                            MoneryPkgActivity.enterActivity(this, "")
                        }
                    } else {
                        // Any value of payPassword other than 1 counts as not set. Only the submit
                        // button opens the set-password screen.
                        DialogUtils.showNormalDialog(this, View.OnClickListener {
                            when (it.id) {
                                R.id.dialogSubmit -> {
                                    PaymentPsdActivity.start(this, "设置支付密码", "")
                                }
                            }
                        }).apply {
                            cancel = "取消"
                            submit = "设置"
                            content = "暂未设置贝壳支付密码\n请先设置"
                        }
                    }
                }
                else -> {
                    // WeChat and Alipay skip the password and balance checks and pass the same
                    // cent amount to orderPay.
                    payModel.orderPay(this, Math.round(price * 100), payType, courseData?.goods?.id ?: "")
                }
            }
        }
        payCurrency.setOnClickListener {
            payType = 0
        }
        payWeixin.setOnClickListener {
            payType = 1
        }
        payAlipay.setOnClickListener {
            payType = 2
        }
        payRecharge.setOnClickListener {
            MoneryPkgActivity.enterActivity(this, "")
        }
        // An error from this request is ignored, so balance stays 0.0 and the balance label is not
        // updated.
        addDisposable(ServerApi.obtain().queryPersonSurplusMMoin().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    balance = it
                    payCurrency.setTitleR("余额: " + DecimalFormat("#0.00").format(it / 100.0))
                    // The recharge entry shows only when the balance is short of the price.
                    // Because price is already set above, the comparison uses the real price.
                    payRecharge.visibility = if (it / 100.0 < price) View.VISIBLE else View.GONE
                }, Consumer { })
        )
    }

    /**
     * Shows the same dialog as the title back arrow, so leaving always needs confirmation, and the
     * default back behaviour is not called.
     */
    override fun onBackPressed() {
        DialogUtils.showNormalDialog(this, View.OnClickListener {
            when (it.id) {
                R.id.dialogSubmit -> {}
                else -> {
                    finish()
                }
            }
        }).apply {
            title = "确定放弃支付吗?"
            content = "放弃支付后系统不保留订单,如需购买请再次下单哦~"
            cancel = "确认离开"
            submit = "继续支付"
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_order_pay

    /**
     * Exactly one of the three rows gets the selected icon and the other two get the plain border.
     * A value outside 0 to 2 leaves the icons unchanged.
     */
    fun updatePayType() {
        when (payType) {
            0 -> {
                payCurrency.setArrowsIcon(R.drawable.icon_course_pay_select)
                payWeixin.setArrowsIcon(R.drawable.shape_border_d9d9d9_radius30)
                payAlipay.setArrowsIcon(R.drawable.shape_border_d9d9d9_radius30)
            }
            1 -> {
                payCurrency.setArrowsIcon(R.drawable.shape_border_d9d9d9_radius30)
                payWeixin.setArrowsIcon(R.drawable.icon_course_pay_select)
                payAlipay.setArrowsIcon(R.drawable.shape_border_d9d9d9_radius30)
            }
            2 -> {
                payCurrency.setArrowsIcon(R.drawable.shape_border_d9d9d9_radius30)
                payWeixin.setArrowsIcon(R.drawable.shape_border_d9d9d9_radius30)
                payAlipay.setArrowsIcon(R.drawable.icon_course_pay_select)
            }
        }
    }

}
