/*
 * Screen that shows the points ranking. initView wires the back button and the list, then requests
 * one page of entries from ServerApi and passes the result to RankingAdapter. It also stamps the
 * update time.
 */
package com.melnovia.teach.ui.integral

import android.content.Context
import android.support.v7.widget.LinearLayoutManager

import com.ralledor.baselibrary.utils.TimeUtil
import com.melnovia.teach.R
import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.ui.BaseActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_ranking_list.*

import org.jetbrains.anko.intentFor

class RankingListsActivity : BaseActivity() {

    var adapter: RankingAdapter? = null
    var page = 1
    var raws = 10

    companion object {
        fun start(context: Context?) {
            // Nothing is started when context is null.
            context?.apply {
                val intent = intentFor<RankingListsActivity>()
                this.startActivity(intent)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ranking_list
    }


    override fun initView() {
        titleBack.setOnClickListener {
            finish()
        }
        rankRv.layoutManager = LinearLayoutManager(this)
        adapter = RankingAdapter()
        rankRv.adapter = adapter
        // The request runs on the io scheduler and delivers on the main thread, so the adapter is
        // changed on the UI thread. The subscription is registered through addDisposable.
        addDisposable(ServerApi.obtain().getPersonSumPointList(page, raws)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // page advances only after a successful load; raws is the page size of 10.
                    page++
                    adapter?.lists = it.list!!
                    adapter?.notifyDataSetChanged()
                }, {

                })
        )

        // The timestamp is the time when initView runs, not when the response arrives.
        rankTime.text = getString(R.string.tv_ranking_update, TimeUtil.long2DataYmdHmsStr3(System.currentTimeMillis()))
    }
}
