/*
 * Shows a paged, pull-to-refresh list of coupons for one status, filtered by a purchase price.
 * newInstance stores status and buyPrice as arguments, and initView reads them and wires up the
 * adapter and the refresh callbacks. onRefresh and onLoadMore call the same server query and share
 * the page counter and the lists buffer that the adapter displays. onRefresh goes back to page 1
 * and replaces the rows, while onLoadMore appends the next page. Tapping a coupon whose status is
 * 0 hands it back to the host activity as its result.
 */
package com.melnovia.teach.ui.member

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.ralledor.baselibrary.utils.ToastUtil
import com.calvevan.usermodule.ui.course.SpaceItemDecoration
import com.melnovia.teach.R
import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.model.CouponDataBean
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.ui.BaseFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import kotlinx.android.synthetic.main.fragment_study_moon_list.view.*

/**
 * 按状态分页显示优惠券
 */
class CouponFragment : BaseFragment() {

    var status: Int? = 0
    var buyPrice: String? = null
    // This is the next page to request. It starts at 1 and advances only after a successful
    // response, so it is 2 after the first load.
    var page: Int = 1
    var pageSize: Int = 10
    var adapter: CouponAdapter? = null
    // This single buffer holds every loaded row. It is cleared on refresh, appended to on load
    // more, and passed to the adapter after each response.
    var lists: ArrayList<CouponDataBean> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.fragment_study_moon_list
    }

    override fun initView() {
        // The requests below use status!!, so the fragment must be created through newInstance,
        // which supplies these arguments.
        status = arguments?.getInt("status")
        buyPrice = arguments?.getString("buyPrice")
        view!!.recyclerView.layoutManager = LinearLayoutManager(baseActivity)
        view!!.recyclerView.addItemDecoration(SpaceItemDecoration(30))
        adapter = CouponAdapter()
        view!!.recyclerView.adapter = this@CouponFragment.adapter
        adapter?.listener = object : BaseAdapter.Listener {

            override fun onItemClick(position: Int) {
                // Only status 0 coupons can be picked. The chosen bean is returned under the
                // "data" extra with RESULT_OK, and the host activity is closed, which delivers it
                // to whoever started that activity for a result.
                if (lists[position].status == 0) {
                    val intent = Intent()
                    intent.putExtra("data", lists[position])
                    baseActivity.setResult(Activity.RESULT_OK, intent)
                    baseActivity.finish()
                } else {
                    ToastUtil.showShort("该优惠券不可使用!")
                }
            }

            override fun onViewClick(position: Int, view: View) {
            }
        }
        // Without a buyPrice, the first load waits for the user to pull to refresh.
        if (buyPrice != null) {
            onRefresh()
        }
        view!!.refreshLayout.setOnRefreshListener {
            onRefresh()
        }
        view!!.refreshLayout.setOnLoadMoreListener {
            onLoadMore()
        }
    }

    fun onRefresh() {
        // previousPage lets a failed refresh restore the counter, so the next load more still asks
        // for the page after the rows that are on screen.
        val previousPage = page
        page = 1
        // The price is sent in hundredths: "19.99" becomes Math.round(1999.0) = 1999, and a null
        // buyPrice is sent as 0.
        addDisposable(
            ServerApi.obtain()
                .findActivityPersonActivationCodeByCommodityMoneyPage(
                    status!!,
                    Math.round((buyPrice?.toDouble() ?: 0.toDouble()) * 100),
                    page,
                    pageSize
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Old rows are dropped only after the new first page arrives, so a failed
                    // refresh leaves the current list on screen.
                    lists.clear()
                    it?.let { data ->
                        data.list?.let { list -> lists.addAll(list) }
                    }
                    adapter?.setData(lists)
                    // After page 1 loads, page becomes 2, ready for the next onLoadMore.
                    page++
                    view!!.errorView.setEmpty(lists.size)
                    view!!.refreshLayout.finishRefresh()
                }, Consumer {
                    // finishRefresh runs on both the success and failure paths, so the refresh
                    // indicator always stops.
                    page = previousPage
                    view!!.refreshLayout.finishRefresh()
                })
        )
    }

    fun onLoadMore() {
        addDisposable(
            ServerApi.obtain()
                .findActivityPersonActivationCodeByCommodityMoneyPage(
                    status!!,
                    Math.round((buyPrice?.toDouble() ?: 0.toDouble()) * 100),
                    page,
                    pageSize
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Rows are appended with no duplicate check. A null or empty list adds nothing
                    // but still advances page.
                    it?.let { data ->
                        data.list?.let { list -> lists.addAll(list) }
                    }
                    adapter?.setData(lists)
                    page++
                    view!!.errorView.setEmpty(lists.size)
                    view!!.refreshLayout.finishLoadMore()
                }, Consumer {
                    // On failure page is left unchanged, so the next load more asks for the same
                    // page again.
                    view!!.refreshLayout.finishLoadMore()
                })
        )
    }
    companion object {
        /**
         * buyPrice may be null; in that case initView skips the automatic first load.
         */
        fun newInstance(status: Int, buyPrice: String?): CouponFragment {
            val fragment = CouponFragment()
            val bundle = Bundle()
            bundle.putInt("status", status)
            bundle.putString("buyPrice", buyPrice)
            fragment.arguments = bundle
            return fragment
        }
    }
}
