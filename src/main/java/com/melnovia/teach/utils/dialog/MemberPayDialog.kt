/*
 * Shows a bottom-anchored dialog for buying a membership plan and drives the whole purchase from
 * choice to verification. The user picks one entry from `lists` and may apply a coupon in
 * `couponBean`, and `getSelectPrice` turns both into the displayed price. On submit,
 * `showPayDialog` either opens a payment-method chooser or, when the price is zero, places the
 * order directly. `checkPay` and `payError` then poll the server for the order status, retrying
 * once a second up to five times, with the shared counter `payCheckNum` tracking attempts. The
 * `select` flags inside `lists` are the single source of truth for which plan is chosen.
 */
package com.melnovia.teach.utils.dialog

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.easypay.EasyPay
import com.easypay.OnPayResultListener
import com.easypay.PayParams
import com.easypay.PayWay
import com.ralledor.baselibrary.utils.CustomToast
import com.ralledor.baselibrary.utils.ToastUtil
import com.calvevan.corecomponent.widget.dialog.base.BaseDialogFragment
import com.calvevan.corecomponent.widget.dialog.base.ResultCallBack
import com.calvevan.usermodule.ui.MoneryPkgActivity
import com.calvevan.usermodule.ui.WebActivity
import com.calvevan.usermodule.widget.ShowPayDialog
import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.model.CouponDataBean
import com.melnovia.teach.model.GoodsBean
import com.melnovia.teach.model.MeberGoodsBean
import com.melnovia.teach.ui.BaseActivity
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.ui.member.CouponListActivity
import com.melnovia.teach.ui.member.ExchangeActivity
import com.melnovia.teach.ui.member.MemberPayAdapter
import com.melnovia.teach.utils.spanSize
import com.melnovia.teach.view.BaseDialog
import com.melnovia.teach.view.LabelBarView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.sp
import com.calvevan.corecomponent.constants.ThirdPlatformConstant

/**
 * `firstStatus` is passed straight to `MemberPayAdapter`, and `lists` is shared with that adapter,
 * so flag changes made here show up when it redraws.
 */
class MemberPayDialog(
    var context: BaseActivity,
    var lists: ArrayList<MeberGoodsBean>,
    var firstStatus: Int
) : BaseDialog(context, R.style.basicLibDialogMask_noFull) {
    /**
     * Built once in `init` before anything else reads it, because `initAdapter` and
     * `getSelectPrice` look up views through it.
     */
    private val memberViewHolder: MemberPayViewHolder
    var adapter: MemberPayAdapter? = null

    /**
     * Null values and values equal to the current coupon are ignored, so a coupon can be replaced
     * but never cleared through this setter.
     */
    var couponBean: CouponDataBean? = null
        set(value) {
            if (field != value && value != null) {
                field = value
                // A type 1 coupon is a rate shown as a rounded percentage, so a discount of 0.85
                // shows "85". Any other type is a cash amount in cents shown in yuan, so a money
                // of 500 shows "5.0元代金卷".
                val string = if (field?.type == 1) {
                    context.resources.getString(
                        R.string.tv_coupon_title,
                        Math.round(field!!.discount * 100).toString()
                    )
                } else {
                    "${field!!.money.toDouble() / 100}元代金卷"
                }
                // Runs after `field` is assigned, so the recomputed price already includes the new
                // coupon.
                getSelectPrice()
                memberViewHolder.view.findViewById<LabelBarView>(R.id.couponLab)
                    .setTvSubtitle(string)
            }
        }


    init {
        memberViewHolder = MemberPayViewHolder(
            LayoutInflater.from(context).inflate(R.layout.dialog_member_pay, null, false)
        )
        setContentView(memberViewHolder.view)
        // Assigning `attributes` back to the window is what makes it apply the changed gravity and
        // height; editing the object in place alone does not.
        window?.let {
            it.attributes?.gravity = Gravity.BOTTOM
            it.attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes = it.attributes
        }
        // Must follow `memberViewHolder` creation because the initial price is written into its
        // views.
        initAdapter()

        memberViewHolder.view.findViewById<ImageView>(R.id.clean)
            .setOnClickListener { dismiss() }

        val sequence = "开通即同意《会员用户协议》"
        val string = SpannableString(sequence)
        // Index 5 is where the 《 bracket starts, so only the agreement name is coloured and the
        // leading five characters keep the default colour.
        string.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_f39800)),
            5,
            string.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        findViewById<LabelBarView>(R.id.agreementVip)!!.setTitle(string)
        // Clicks are dispatched by view id. The coupon list receives the selected plan's buy
        // price, which is null when no plan is selected.
        memberViewHolder.listener = object : MemberPayViewHolder.Listener {
            override fun onItemClick(view: View) {
                when (view.id) {
                    R.id.couponLab -> CouponListActivity.start(
                        (context as Activity),
                        getSelectBean()?.getBuyPrice(),
                        1
                    )
                    R.id.tvExchangeMemberLab -> ExchangeActivity.start((context as Activity), 2)
                    R.id.agreementVip -> {
                        WebActivity.enterActivity(
                            context,
                            "会员用户协议",
                            "https://www.member-portal.example/h5/dist/#/membershipAgreement"
                        )
                    }
                    R.id.tv_member_submit -> {
                        showPayDialog()
                    }

                }
            }
        }


    }

    /**
     * Selection is single-choice: a tap clears every flag, marks the tapped row, recomputes the
     * price and redraws the whole list.
     */
    private fun initAdapter() {
        adapter = MemberPayAdapter(firstStatus)
        memberViewHolder.view.findViewById<RecyclerView>(R.id.memberRv).adapter = adapter
        adapter?.listener = object : BaseAdapter.Listener {
            override fun onItemClick(position: Int) {
                lists.forEach {
                    it.select = false
                }

                lists[position].select = true
                getSelectPrice()
                adapter?.notifyDataSetChanged()

            }

            override fun onViewClick(position: Int, view: View) {
            }
        }
        // The first price is computed from whatever `select` flags the beans already carry, and is
        // "0.00" if none is set.
        adapter?.setData(lists)
        getSelectPrice()
    }

    /**
     * Works in cents and returns a yuan string with two decimals. A type 1 coupon multiplies the
     * plan's `discountPrice` by the rate, so 9900 × 0.8 = 7920 gives "79.20". Otherwise the
     * coupon's money is subtracted, so 9900 − 1000 gives "89.00", and no coupon subtracts 0. The
     * result is clamped at zero, so a coupon larger than the price gives "0.00". As a side effect
     * it rewrites the `payPrice` text.
     */
    private fun getSelectPrice(): String {
        val iterator1 = getSelectBean()
        val dd = if (couponBean != null && couponBean?.type == 1) {
            (iterator1?.discountPrice ?: 0.0) * (couponBean?.discount?.toDouble() ?: 0.0)
        } else {
            (iterator1?.discountPrice ?: 0.0) - (couponBean?.money?.toDouble() ?: 0.0)
        }
        val decimalFormat = DecimalFormat("#0.00")
        val str = decimalFormat.format(Math.max(dd / 100, 0.0))
        val string = context.getString(R.string.tv_member_price, str)
        // First sizes the last `str.length` + 2 characters of the formatted text at 12sp.
        memberViewHolder.view.findViewById<TextView>(R.id.payPrice).spanSize(
            string,
            string.length - (str.length + 2),
            string.length, memberViewHolder.view.context.sp(12)
        )
        // Then re-sizes just the last `str.length` characters, the amount itself, at 20sp, leaving
        // the two characters before it at 12sp.
        memberViewHolder.view.findViewById<TextView>(R.id.payPrice).spanSize(
            memberViewHolder.view.findViewById<TextView>(R.id.payPrice).text,
            memberViewHolder.view.findViewById<TextView>(R.id.payPrice).text.length - (str.length),
            memberViewHolder.view.findViewById<TextView>(R.id.payPrice).text.length,
            memberViewHolder.view.context.sp(20).toFloat()
        )
        return str
    }

    /**
     * Returns the goods of the first bean whose `select` flag is set, or null when none is
     * selected.
     */
    fun getSelectBean(): GoodsBean? {
        val iterator = lists.iterator()
        var index = -1
        var position = 0
        while (iterator.hasNext()) {
            if (iterator.next().select) {
                index = position
                break
            }
            position++
        }
        return if (index >= 0) lists[index].goods else null
    }


    /**
     * Does nothing when no plan is selected.
     */
    fun showPayDialog() {
        val pickDate = getSelectBean()
        if (pickDate != null) {
            val selectPriceStr = getSelectPrice()
            // The price is parsed back from the formatted string, so it is already rounded to
            // cents. `Math.round(payMoney * 100)` then sends cents, for example 79.20 becomes
            // 7920.
            val payMoney = selectPriceStr.toDouble()
            val couponId = couponBean?.let { it.id.toString() }

            // A positive price needs a payment method. Otherwise the order is placed with type 0
            // and goes straight to verification with no payment step.
            if (payMoney > 0) {
                val payDialog =
                    ShowPayDialog.getInstance(false, false, object : ResultCallBack {
                        override fun result(params: Any?) {
                            // The chooser reports its choice as a string: "2" orders with type 1
                            // and pays through WeChat, "3" orders with type 2 and pays through
                            // Alipay, "4" opens another activity, and null does nothing.
                            when (params) {
                                null -> {
                                }
                                "2" -> {
                                    addDisposable(
                                        ServerApi.obtain()
                                            .buyVip(
                                                Math.round(payMoney * 100),
                                                1,
                                                pickDate.id ?: "",
                                                couponId
                                            ).subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe({ bean ->
                                                val params = PayParams()
                                                params.activity = context
                                                params.wechatAppID = ThirdPlatformConstant.WECHAT_APP_ID
                                                params.payWay = PayWay.WechatPay
                                                // `bean.result` is handed to `EasyPay` as the
                                                // payment payload, and `bean.orderSn` is kept for
                                                // verification. A cancel or failure only shows a
                                                // toast and leaves this dialog open so the user can
                                                // retry.
                                                EasyPay.newInstance(params).doPay(bean.result,
                                                    object : OnPayResultListener {
                                                        override fun onPaySuccess(way: PayWay?) {
                                                            showLoading("正在验证支付")
                                                            // The loading indicator stays up until `checkPay`
                                                            // succeeds or `payError` gives up.
                                                            checkPay(bean.orderSn!!)
                                                        }

                                                        override fun onPayCancel(way: PayWay?) {
                                                            ToastUtil.showShort("支付取消")
                                                        }

                                                        override fun onPayFailure(
                                                            way: PayWay?,
                                                            i: Int
                                                        ) {
                                                            ToastUtil.showShort("支付失败")
                                                        }
                                                    })
                                            },
                                                { e ->
                                                    ToastUtil.showShort(e.message)
                                                })
                                    )
                                }
                                "3" -> {
                                    // Same flow as the WeChat branch, but the order type is 2 and
                                    // no app id is set on the params.
                                    addDisposable(
                                        ServerApi.obtain().buyVip(
                                            Math.round(payMoney * 100),
                                            2,
                                            pickDate.id ?: "",
                                            couponId
                                        ).subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe({ bean ->
                                                val params = PayParams()
                                                params.activity = context
                                                params.payWay = PayWay.ALiPay
                                                EasyPay.newInstance(params).doPay(bean.result,
                                                    object : OnPayResultListener {
                                                        /**
                                                         * 支付成功
                                                         *
                                                         * @param way 支付方式
                                                         */
                                                        override fun onPaySuccess(way: PayWay?) {
                                                            showLoading("正在验证支付")
                                                            checkPay(bean.orderSn!!)
                                                        }

                                                        /**
                                                         * 支付取消
                                                         *
                                                         * @param way 支付方式
                                                         */
                                                        override fun onPayCancel(way: PayWay?) {
                                                            ToastUtil.showShort("支付取消")
                                                        }

                                                        /**
                                                         * 支付失败
                                                         *
                                                         * @param way       支付方式
                                                         * @param errorCode 异常代码code
                                                         */
                                                        override fun onPayFailure(
                                                            way: PayWay?,
                                                            errorCode: Int
                                                        ) {
                                                            ToastUtil.showShort("支付失败")
                                                        }

                                                    })
                                            },
                                                { e ->
                                                    ToastUtil.showShort(e.message)
                                                })
                                    )
                                }
                                "4" -> {
                                    MoneryPkgActivity.enterActivity(context, "My05PV")
                                }
                            }
                            // Runs for every result, null included, so the chooser always closes
                            // after reporting.
                            context.mDialogFactory.dismiss(ShowPayDialog::class.java.simpleName)
                        }

                    })
                // The chooser is shown through the hosting activity's dialog factory, which is
                // also what closes it by class name.
                context.mDialogFactory.showCourseListDialog(payDialog as BaseDialogFragment)
            } else {
                addDisposable(
                    ServerApi.obtain()
                        .buyVip(Math.round(payMoney * 100), 0, pickDate.id ?: "", couponId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ bean ->
                            showLoading("正在验证支付")
                            checkPay(bean.orderSn!!)
                        }, { e ->
                            ToastUtil.showShort(e.message)

                        })
                )

            }
        }
    }

    /**
     * Counts verification attempts. It starts at 1, is reset to 1 on a confirmed order, and is
     * advanced only by `payError`.
     */
    var payCheckNum = 1
    /**
     * Asks the server for the order by number. A status of 1 confirms the purchase; any other
     * status goes to `payError`. The account info request is then chained, and its result is
     * stored before the dialog is dismissed. An error from either request also goes to `payError`.
     */
    fun checkPay(orderSn: String) {
        addDisposable(
            ServerApi.obtain().findMemberByOrderNo(orderSn).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    if (it.status == 1) {
                        payCheckNum = 1
                        hideLoading()
                        CustomToast.showShortCenter("校验成功\n" + "您已完成购买")
                    } else {
                        payError(orderSn)
                    }
                    ServerApi.obtain().getAccountInfo()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())

                }
                .subscribe({
                    // The save is subscribed without being added to the disposables, so it is not
                    // tied to this dialog's lifetime.
                    AccountManager.saveUser(it).subscribe()
                    dismiss()
                }, {
                    payError(orderSn)
                })
        )

    }

    /**
     * With the counter starting at 1, failures raise it through 2, 3, 4, 5 and 6, so at most five
     * checks are made. The sixth value ends polling with a long toast and dismisses the dialog.
     */
    private fun payError(orderSn: String) {
        payCheckNum = payCheckNum + 1
        if (payCheckNum > 5) {
            hideLoading()
            ToastUtil.showLong("校验失败,请稍后查询")
            dismiss()
        } else AndroidSchedulers.mainThread().scheduleDirect(
            {
                checkPay(orderSn)
            }, 1000,
            TimeUnit.MILLISECONDS
        )
    }
}
