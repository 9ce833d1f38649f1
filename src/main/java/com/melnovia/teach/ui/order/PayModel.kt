/*
 * Runs a course purchase and then confirms it with the server. orderPay asks the server for an
 * order. It then either settles at once or hands the returned payload to EasyPay, set up for
 * WeChat or Alipay. orderCheck looks up the order number that orderPay stored, and payError
 * re-runs it after each failed check, using payCheckNum as the shared attempt counter. Every
 * outcome of these methods goes through the payState setter, which is the only place
 * payStateLiveData is fed.
 */
package com.melnovia.teach.ui.order

import android.app.Activity
import android.arch.lifecycle.MutableLiveData
import android.text.TextUtils
import com.ralledor.baselibrary.utils.ToastUtil
import com.easypay.EasyPay
import com.easypay.OnPayResultListener
import com.easypay.PayParams
import com.easypay.PayWay
import com.calvevan.corecomponent.base.baserx.RxBus
import com.melnovia.teach.data.net.ResponseCode
import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.data.net.TeachException
import com.melnovia.teach.ui.BaseViewModel
import com.melnovia.teach.ui.PayState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import com.calvevan.corecomponent.constants.EventConstant
import com.calvevan.corecomponent.constants.ThirdPlatformConstant

class PayModel : BaseViewModel() {

    val payStateLiveData = MutableLiveData<PayState>()
    var teamUpId: String? = null
    /**
     * Only a real change is posted, so assigning the same state twice notifies observers once.
     * postValue can be called from any thread.
     */
    var payState: PayState = PayState.NOT_SET
        set(value) {
            if (field != value) {
                field = value
                payStateLiveData.postValue(value)
            }
        }
    var orderSn: String? = null
    /**
     * Counts check attempts from 1. It goes back to 1 after a confirmed payment or after giving
     * up.
     */
    var payCheckNum = 1
    var type: String? = null

    fun orderPay(context: Activity, price: Long, channer: Int, id: String) {
        // Ignores repeated calls while an order is still in progress.
        if (PayState.PAYING == payState) {
            return
        }
        // Set before the request, so a second call made during the network round trip is also
        // rejected.
        payState = PayState.PAYING
        addDisposable(
            ServerApi.obtain().buyCourse(price, channer, id, if (type.isNullOrEmpty()) 0 else 1, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose {
                    // Runs only if the subscription is disposed before it completes.
                    payState = PayState.CANCEL
                }
                .subscribe(Consumer { bean ->
                    val param = PayParams()
                    // orderSn is what orderCheck later uses for its lookup.
                    teamUpId = bean.teamUpId.toString()
                    //返回为空，直接显示成功
                    if (TextUtils.isEmpty(bean.orderSn)) {
                        orderSn = null
                        payState = PayState.CHECKSUCCESS

                    } else {
                        orderSn = bean.orderSn!!
                        // channer 1 selects WeChat with the app id, and 2 selects Alipay. Any
                        // other value leaves param without an activity or pay way.
                        if (channer == 1) {
                            param.setActivity(context)
                            param.setWechatAppID(ThirdPlatformConstant.WECHAT_APP_ID)
                            param.setPayWay(PayWay.WechatPay)
                        } else if (channer == 2) {
                            param.setActivity(context)
                            param.setPayWay(PayWay.ALiPay)
                        }
                        // A zero price on either channel counts as settled without calling the
                        // payment SDK.
                        if (price == 0L && (channer == 1 || channer == 2)) {
                            payState = PayState.CHECKSUCCESS
                            return@Consumer
                        }
                        EasyPay.newInstance(param)
                            .doPay(
                                bean.result,
                                object : OnPayResultListener {
                                    // The SDK result alone sets the state here. Confirming with
                                    // the server is left to orderCheck.
                                    override fun onPaySuccess(payWay: PayWay?) {
                                        payState = PayState.SUCCESS
                                    }

                                    override fun onPayCancel(payWay: PayWay?) {
                                        payState = PayState.CANCEL
                                    }

                                    override fun onPayFailure(payWay: PayWay?, errCode: Int) {
                                        payState = PayState.FAIL
                                    }
                                })
                    }
                }, Consumer { e ->
                    val s = e.message
                    var state = PayState.FAIL
                    // An error whose TeachException code equals ResponseCode.OK is treated as
                    // success, and no toast is shown.
                    if ((e as? TeachException)?.code == ResponseCode.OK) {
                        state = PayState.CHECKSUCCESS
                    }else {
                        ToastUtil.showLong(s)
                    }
                    payState = state
                })
        )

    }

    fun orderCheck() {

        // Does nothing until orderPay has stored an order number.
        orderSn?.let {
            addDisposable(
                ServerApi.obtain().findCourseMemberByOrderNo(it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnDispose {
                        // Disposal before an answer arrives counts as a failed check.
                        payState = PayState.CHECKINGFAIL
                    }
                    .subscribe(Consumer { bean ->
                        if (bean.status == 1) {
                            // The two bus events are posted before the state changes, so other
                            // screens can refresh.
                            RxBus.getInstance().post(EventConstant.OB_upDateUserInfo)
                            RxBus.getInstance().post(EventConstant.OB_paySuccess)
                            payState = PayState.CHECKSUCCESS
                            payCheckNum = 1
                        } else {
                            payError()
                        }

                    }, Consumer {
                        payError()
                    })
            )
        }


    }

    private fun payError() {
        // Example: a first failure raises the counter from 1 to 2 and schedules a retry. The fifth
        // failed check raises it to 6 and stops, so at most five checks run in one round.
        payCheckNum++
        if (payCheckNum > 5) {
            ToastUtil.showLong("校验失败,请稍后查询")
            payCheckNum = 1
            payState = PayState.CHECKINGFAIL
        } else {
            // Waits one second on the main thread before checking again.
            AndroidSchedulers.mainThread().scheduleDirect({
                orderCheck()
            }, 1000, TimeUnit.MILLISECONDS)
        }
    }

}
