/*
 * Shows the membership page and drives its purchase flow. Two AccountManager observers keep the
 * header and the login, renew and buy buttons in step with the account. getMember loads the
 * packages into lists and preselects the first one. Renew and buy open the pay dialog with that
 * list. checkPay and payError poll an order's status on the main thread, and onActivityResult
 * hands a returned coupon to the open dialog.
 */
package com.melnovia.teach.ui.member

import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.view.View

import com.ralledor.baselibrary.utils.CustomToast
import com.ralledor.baselibrary.utils.ToastUtil
import com.calvevan.usermodule.ui.WebActivity
import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.model.CouponDataBean
import com.melnovia.teach.model.MeberGoodsBean
import com.melnovia.teach.model.MeberGoodsParentBean
import com.melnovia.teach.ui.BaseActivity
import com.melnovia.teach.utils.DialogUtils
import com.melnovia.teach.utils.load
import com.melnovia.teach.utils.dialog.MemberPayDialog
import com.melnovia.teach.utils.stats.StatsHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_member.*
import org.jetbrains.anko.intentFor

class MemberActivity : BaseActivity() {
    /**
     * Read from the "hasPay" extra (false if absent), then set to true whenever renew or buy is
     * tapped.
     */
    var hasPay = false
    /**
     * Counts order checks in the current verification run. It is reset to 1 on success or on
     * giving up, so the next run starts fresh.
     */
    var payCheckNum = 1

    /**
     * The most recently opened pay dialog. It is dismissed once the observed user has hasVip == 1,
     * and onActivityResult writes the coupon into it.
     */
    var memberDialog: MemberPayDialog? = null
    /**
     * Null until getMember succeeds, so taps on renew or buy do nothing before the packages
     * arrive.
     */
    var lists: ArrayList<MeberGoodsBean>? = null
    var memberGoodsParentBean: MeberGoodsParentBean? = null

    companion object {
        fun start(context: Context?, sourceName: String?) = start(context, false, sourceName)

        /**
         * With a null context, the safe calls build no intent and start nothing.
         */
        fun start(context: Context?, hasPay: Boolean?, sourceName: String?) {
            val intent = context?.intentFor<MemberActivity>()
            intent?.putExtra("hasPay", hasPay)
            intent?.putExtra("sourceName", sourceName)
            context?.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_member
    }

    override fun initView() {
        hasPay = intent.getBooleanExtra("hasPay", false)
        // For a VIP, the expiration text keeps only its first ten characters, with the expiry
        // suffix appended. Reaching VIP also closes any open pay dialog.
        AccountManager.self.observe(this, android.arch.lifecycle.Observer {
            if (it?.userInfo?.hasVip == 1) {
                vipIcon.load(it.userInfo?.imageUrl, 100)
                vipName.text = it.userInfo?.nickName
                vipTime.text = "${it.userInfo?.vipExpirationTime?.substring(0, 10)}到期"
                vipTime.setTextColor(ContextCompat.getColor(this, R.color.color_fafafa))
                vipIcon.visibility = View.VISIBLE
                memberDialog?.dismiss()
            } else {
                vipName.text = "小怪兽早教 VIP"
                vipTime.text = "畅享优质早教服务"
                vipTime.setTextColor(ContextCompat.getColor(this, R.color.color_bababa))
                vipIcon.visibility = View.GONE
            }
        })
        AccountManager.vipStats.observe(this, android.arch.lifecycle.Observer {
            // Each branch shows exactly one of login, renew and buy. Any state other than the
            // three named ones, null included, falls to else and shows login.
            val bgRe = when (it) {
                AccountManager.VipType.commonVip -> {
                    vipLogin.visibility = View.GONE
                    vipRenew.visibility = View.GONE
                    vipBuy.visibility = View.VISIBLE
                    R.drawable.bg_member_noopen
                }
                AccountManager.VipType.validVip -> {
                    vipLogin.visibility = View.GONE
                    vipRenew.visibility = View.VISIBLE
                    vipBuy.visibility = View.GONE
                    R.drawable.bg_member_open
                }
                AccountManager.VipType.overdueVip -> {
                    vipLogin.visibility = View.GONE
                    vipRenew.visibility = View.GONE
                    vipBuy.visibility = View.VISIBLE
                    R.drawable.bg_member_noopen
                }
                else -> {
                    vipLogin.visibility = View.VISIBLE
                    vipRenew.visibility = View.GONE
                    vipBuy.visibility = View.GONE
                    R.drawable.bg_member_noopen
                }
            }
            // Picks the status icon independently of the background. Only an overdue VIP gets its
            // own icon.
            val noBgRe = when (it) {
                AccountManager.VipType.commonVip -> {
                    R.drawable.icon_member_noopen
                }
                AccountManager.VipType.validVip -> {
                    R.drawable.icon_member_open
                }
                AccountManager.VipType.overdueVip -> {
                    R.drawable.icon_havepasstime
                }
                else -> {
                    R.drawable.icon_nologin
                }
            }
            vipType.load(noBgRe, 5)
            vipBg.load(bgRe, 5)
        })
        titleBack.setOnClickListener {
            finish()
        }
        activationCode.setOnClickListener {
            ExchangeActivity.start(this@MemberActivity)
        }
        vipRenew.setOnClickListener {
            hasPay = true
            lists?.let {
                // firstStatus falls back to 0 if the parent bean is absent.
                memberDialog = DialogUtils.showMemberDialog(this@MemberActivity, it, memberGoodsParentBean?.firstStatus
                        ?: 0)
            }
        }
        vipBuy.setOnClickListener {
            hasPay = true
            lists?.let {
                memberDialog = DialogUtils.showMemberDialog(this@MemberActivity, it, memberGoodsParentBean?.firstStatus
                        ?: 0)
            }
        }
        vipLogin.setOnClickListener {
            DialogUtils.showLogin(this@MemberActivity)
        }
        getMember()

        vipAgree.setOnClickListener {
            WebActivity.enterActivity(this, "会员用户协议", "https://www.portal.example/h5/dist/#/membershipAgreement")
        }

        vipQuestion.setOnClickListener {
            WebActivity.enterActivity(this, "会员FAQ", "https://www.portal.example/h5/dist/#/memberFAQ")
        }
    }

    /**
     * The query runs on the io scheduler and the result is handled on the main thread. Status 1
     * ends the run; any other status, or an error, goes to payError.
     */
    fun checkPay(orderSn: String) {
        addDisposable(ServerApi.obtain().findMemberByOrderNo(orderSn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.status == 1) {
                        payCheckNum = 1
                        hideLoading()
                        CustomToast.showShortCenter("校验成功\n您已完成购买")
                    } else {
                        payError(orderSn)
                    }
                }, {
                    payError(orderSn)
                }))
    }

    // Re-checks the order one second later, giving up after five attempts
    private fun payError(orderSn: String) {
        // Trace: after the first failed check the counter goes 1 to 2, and checks two to four fail
        // at 3, 4 and 5. The fifth failure makes it 6, which passes the limit and stops.
        payCheckNum++
        if (payCheckNum > 5) {
            payCheckNum = 1
            hideLoading()
            ToastUtil.showLong("校验失败,请稍后查询")
        } else {
            // The retry is posted to the main thread after 1000 ms, so failed checks are spaced
            // one second apart.
            AndroidSchedulers.mainThread().scheduleDirect({
                checkPay(orderSn)
            }, 1000L, TimeUnit.MILLISECONDS)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-read from the intent on every resume, so each return to this screen reports an
        // exposure for the same source.
        sourceName = intent?.getStringExtra("sourceName")
        StatsHelper.onExposure(sourceName)
    }

    private fun getMember() {
        addDisposable(ServerApi.obtain().myMember()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Stored before lists so the firstStatus read in the click handlers matches
                    // these packages.
                    memberGoodsParentBean = it
                    if (it.userinfo != null) {
                        // The returned stream is subscribed so the save actually runs, and its
                        // outcome is ignored.
                        AccountManager.saveUser(it.userinfo!!).subscribe()
                    }
                    // Clearing every flag before marking index 0 leaves exactly the first package
                    // selected.
                    it.members?.forEach { t ->
                        t.select = false
                    }
                    lists = it.members
                    lists?.get(0)?.select = true

                }) {
                    ToastUtil.showLong("获取会员套餐失败,请稍后重试")
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a CouponDataBean under the "data" key counts. Any other or missing result, whatever
        // the request code, sets the dialog's coupon to null.
        val obj = data?.getSerializableExtra("data")
        val coupon = if (obj is CouponDataBean) obj else null
        memberDialog?.couponBean = coupon
    }
}
