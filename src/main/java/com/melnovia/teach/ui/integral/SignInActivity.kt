/*
 * Shows the sign-in page with the points total, today's points, the consecutive-day count, a
 * progress view of sign dates and a list of daily tasks. On creation it loads the task list into
 * the adapter, then fetches the sign-in summary through SignInModel, stores it in data and renders
 * it with initData. Tapping sign-in posts a sign-in only while data marks the day unsigned, then
 * reloads and re-renders the summary.
 */
package com.melnovia.teach.ui.integral

import android.arch.lifecycle.ViewModelProvider
import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.ralledor.baselibrary.utils.CustomToast
import com.calvevan.usermodule.ui.course.SpaceItemDecoration
import com.melnovia.teach.R
import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.model.SignInfoBean
import com.melnovia.teach.ui.BaseActivity
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.utils.DialogUtils
import com.melnovia.teach.utils.spanColor
import com.melnovia.teach.utils.stats.StatsHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.activity_signin.*
import org.jetbrains.anko.intentFor

class SignInActivity : BaseActivity(){
    lateinit var adapter:IntegralAdapter

    /**
     * Latest sign-in summary; it stays null until the first load finishes, so a tap on sign-in
     * before then does nothing.
     */
    var data : SignInfoBean?=null

    companion object {
        /**
         * sourceName travels as an extra that onResume reads back for exposure stats; a null
         * context makes the call do nothing.
         */
        fun start(context: Context?,sourceName:String?) {
            val intent = context?.intentFor<SignInActivity>()
            intent?.putExtra("sourceName",sourceName)
            context?.startActivity(intent)
        }
    }

    lateinit var signInModel: SignInModel

    override fun getLayoutId(): Int  = R.layout.activity_signin


    override fun initView() {
        signInModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(SignInModel::class.java)
        titleBack.setOnClickListener { finish() }
        toolbarRanking.setOnClickListener { RankingListsActivity.start(this) }
        exchange.setOnClickListener { IntegralActivity.start(this,"") }
        signHint.setOnClickListener { SignInHintActivity.start(this) }
        signIn.setOnClickListener {
            data?.apply {
                // A signFlag of 0 means today is unsigned; any other value only shows the
                // already-signed toast.
                if (this.signFlag == 0){
                    //签到
                    addDisposable(ServerApi.obtain().postSignInInfo()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap {
                                // Because the reload is chained after the post, the success block
                                // runs only when both requests succeed, and an error in either
                                // shows the failure toast.
                                signInModel.getSignInHome().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            }
                            .subscribe({
                                val dialog = DialogUtils.showSignInDialog(this@SignInActivity)
                                val date = SimpleDateFormat("MM.dd").format(Date(System.currentTimeMillis()))
                                // The points label comes from the signList held before the reload,
                                // matching the entry whose signDate equals today in MM.dd form; if
                                // none matches, integralNum is left unset.
                                data?.signList?.forEach { beanItem ->
                                    if (beanItem.signDate == date) dialog.integralNum = "+"+beanItem.getIntegral+"积分"
                                }
                                data = it
                                initData()
                            }, {
                                CustomToast.showShortCenter("签到失败!")
                            }))

                }else{
                    CustomToast.showShortCenter("今日已签到")
                }

            }
        }
        rv.layoutManager = LinearLayoutManager(this)
        rv.addItemDecoration(SpaceItemDecoration(10))
        adapter = IntegralAdapter()
        rv.adapter = adapter
        adapter.listener = object : BaseAdapter.Listener{
            override fun onItemClick(position: Int) {

            }

            override fun onViewClick(position: Int, view: View) {

            }
        }

        // The task list is loaded and handed to the adapter first, then the summary is fetched;
        // errors from either are ignored and leave the screen unfilled.
        addDisposable(ServerApi.obtain().getDayTaskInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {list ->
                    adapter.setData(list)
                    signInModel.getSignInHome()
                }
                .subscribe({
                    data = it
                    initData()
                },
                {}))


    }

    /**
     * While data is null, each of these texts receives the string "null".
     */
    private fun initData(){
        integralNum.text = data?.aggregateIntegral.toString()
        otherIntegralTitle.setTvSubtitle(getString(R.string.tv_integral_today,data?.toDayIntegral.toString()))
        val str = getString(R.string.tv_signIn_continuity,data?.signInDayCount.toString())
        continuityNum.spanColor(str,5,str.length -1,ContextCompat.getColor(this,R.color.color_D35752))
        // Only signFlag 1 shows the unselected icon; any other value, or a null data, shows the
        // active one.
        if (data?.signFlag == 1){
            signIn.setImageResource(R.drawable.icon_sign_unselect)
        }else{
            signIn.setImageResource(R.drawable.icon_sign)
        }
        progView.setData(data?.signList)

    }

    override fun onResume() {
        super.onResume()
        // This is re-read on every resume, so each return to the screen records another exposure
        // for the same source.
        sourceName = intent.getStringExtra("sourceName")
        StatsHelper.onExposure(sourceName)
    }
}
