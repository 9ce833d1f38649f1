/*
 * Hosts three coupon tabs in a ViewPager, with one CouponFragment each for status 0, 1 and 2, all
 * filtered by the buyPrice from the starting intent. The start helpers launch this activity for a
 * result from either an activity or a fragment, and a coupon tapped in the status 0 tab becomes
 * that result.
 */
package com.melnovia.teach.ui.member

import android.app.Activity
import android.support.v4.app.Fragment

import com.ralledor.baselibrary.widget.title.TemTitleListener
import com.flyco.tablayout.listener.OnTabSelectListener
import com.calvevan.usermodule.ui.dynamic.DynamicAdapter
import com.melnovia.teach.R
import com.melnovia.teach.ui.BaseActivity

import kotlinx.android.synthetic.main.activity_coupon.*

import org.jetbrains.anko.intentFor

/**
 * 优惠券列表
 */
class CouponListActivity : BaseActivity() {

    var fragmentLists = arrayListOf<Fragment>()
    /**
     * Titles are matched to fragmentLists by index, so status 0, 1 and 2 appear under the first,
     * second and third titles.
     */
    val mTitleArray = arrayListOf("可用优惠券", "不可用优惠券", "已用优惠券")
    var buyPrice: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_coupon
    }

    override fun initView() {
        val data = intent
        buyPrice = data?.getStringExtra("buyPrice")
        titleView.setOnTitleListener(object : TemTitleListener {
            override fun titleClickMore() {

            }

            override fun titleClickBack() {
                finish()
            }

        })
        // Clearing first keeps a repeated initView from adding a second set of three tabs.
        fragmentLists.clear()
        fragmentLists.add(CouponFragment.newInstance(0, buyPrice))
        fragmentLists.add(CouponFragment.newInstance(1, buyPrice))
        fragmentLists.add(CouponFragment.newInstance(2, buyPrice))
        viewPager.adapter = DynamicAdapter(supportFragmentManager, this, fragmentLists, mTitleArray)
        // A limit equal to the tab count keeps all three fragments alive, so each keeps its loaded
        // list when the user switches tabs.
        viewPager.offscreenPageLimit = fragmentLists.size
        // Tapping a tab moves the pager, and setViewPager below links the pager's swipes back to
        // the tab strip.
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                viewPager.currentItem = position
            }

            override fun onTabReselect(position: Int) {

            }
        })
        tabLayout.setViewPager(viewPager)
    }

    companion object {
        /**
         * result is the request code, and the picked coupon comes back to the caller's
         * onActivityResult under the "data" extra. A null context does nothing.
         */
        fun start(context: Activity?, buyPrice: String?, result: Int) {
            val intent = context?.intentFor<CouponListActivity>()
            intent?.run {
                putExtra("buyPrice", buyPrice)
            }
            context?.startActivityForResult(intent, result)
        }

        /**
         * Starting through the Fragment sends the result to that fragment's onActivityResult
         * rather than to its activity's.
         */
        fun start(context: Fragment?, buyPrice: String?, result: Int) {
            val activity = context?.activity
            val intent = if (context != null && activity != null) {
                activity.intentFor<CouponListActivity>()
            } else {
                null
            }
            intent?.run {
                putExtra("buyPrice", buyPrice)
            }
            context?.startActivityForResult(intent, result)
        }
    }
}
