/*
 * Shows the user's total points and lets them convert those points through postConvertCoin. On
 * setup it fetches sign-in info on an IO thread. On the main thread it stores the total in
 * integralCount and fills in the count and conversion-limit texts. The convert button sends the
 * request, and on success it shows a dialog whose title is worked out from the same integralCount,
 * so that title only reflects the fetched total once getSignInHome has returned. Both
 * subscriptions are passed to addDisposable. Each resume reads the launching source name again and
 * reports an exposure for it.
 */
package com.melnovia.teach.ui.integral

import android.content.Context
import android.content.Intent
import android.view.View
import com.ralledor.baselibrary.utils.ToastUtil
import com.calvevan.usermodule.ui.MoneryPkgActivity
import com.melnovia.teach.R
import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.model.SignInfoBean
import com.melnovia.teach.ui.BaseActivity
import com.melnovia.teach.utils.DialogUtils
import com.melnovia.teach.utils.stats.StatsHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_integral.*

class IntegralActivity : BaseActivity() {

    // Stays 0 until the sign-in fetch succeeds, so converting before then shows +0 in the dialog.
    var integralCount = 0L

    var data : SignInfoBean ?= null

    override fun getLayoutId(): Int {
        return R.layout.activity_integral
    }

    override  fun initView() {

        titleBack.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                finish()
            }
        })

        integralConvertBtn.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {

                // Subscribing with an Action and an error Consumer means the call only reports
                // completion or failure, with no result value.
                addDisposable(ServerApi.obtain().postConvertCoin()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object :Action{
                            override fun run() {
                                DialogUtils.showNormalDialog(this@IntegralActivity,object :View.OnClickListener{
                                    override fun onClick(v: View?) {
                                        // Opens MoneryPkgActivity with an empty string argument,
                                        // then finishes this activity.
                                        MoneryPkgActivity.enterActivity(this@IntegralActivity, "")
                                        finish()
                                    }
                                }).apply {
                                    content = "兑换成功,快去看看吧~"
                                    // Integer division: 1234 points gives "+12", and anything
                                    // under 100 gives "+0".
                                    title = "+%s贝壳!".format(integralCount / 100)
                                }

                            }
                        },object :Consumer<Throwable>{
                            override fun accept(t: Throwable) {
                                // A failed conversion only shows a short toast and leaves the
                                // screen's values as they are.
                                ToastUtil.showShort("兑换失败")
                            }
                        }))

            }
        })

        addDisposable(ServerApi.obtain().getSignInHome()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<SignInfoBean> {
                    override fun accept(t: SignInfoBean) {
                        this@IntegralActivity.data = t

                        // aggregateIntegral is converted to Long before any arithmetic.
                        integralCount = t.aggregateIntegral.toLong()

                        integralNum.text = integralCount.toString()
                        // Rounds the total down to a whole hundred and pairs it with that hundred
                        // count: 1234 points fills the string with "1200" and "12".
                        integralContent.text = getString(R.string.tv_integral_convert_limit,(integralCount / 100 * 100).toString(),(integralCount / 100).toString())
                    }
                },object :Consumer<Throwable>{
                    override fun accept(t: Throwable) {
                        // A failed fetch leaves integralCount and both text views as they were.
                        t.message
                    }
                }))



    }

    override fun onResume() {
        super.onResume()
        // Read on every resume, so each return to this screen is counted; a missing extra gives
        // null.
        sourceName = intent?.getStringExtra("sourceName")
        StatsHelper.onExposure(sourceName)
    }

    companion object {
        fun start(context : Context?,sourceName:String){
            // A null context returns without starting anything.
            context?:return
            val intent = Intent(context,IntegralActivity::class.java)
            intent?.putExtra("sourceName",sourceName)
            context?.startActivity(intent)
        }
    }

}
