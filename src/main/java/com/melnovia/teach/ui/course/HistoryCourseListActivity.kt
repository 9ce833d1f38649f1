/*
 * Shows study history as two swipeable tabs. The fragments list and mTitleArray are built in
 * matching order so each fragment lines up with its title. Both go to DynamicAdapter, and the tab
 * layout then builds its tabs from that pager.
 */
package com.melnovia.teach.ui.course

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.calvevan.usermodule.ui.dynamic.DynamicAdapter
import com.melnovia.teach.R
import com.melnovia.teach.ui.BaseActivity
import com.melnovia.teach.ui.plan.LatelyStudyHistoryFragment

import kotlinx.android.synthetic.main.activity_history.*

import org.jetbrains.anko.intentFor

//学习历史
class HistoryCourseListActivity : BaseActivity() {

    val mTitleArray = arrayListOf("运动早教", "其他课程")

    var fragments = ArrayList<Fragment>()

    companion object {
        // Each step uses a safe call, so a null context makes the whole call do nothing.
        fun start(context: Context?,sourceName:String?) {
            val intent = context?.intentFor<HistoryCourseListActivity>()
            intent?.putExtra("sourceName",sourceName)
            context?.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_history
    }

    override fun initView() {

        titleBack.setOnClickListener {
            finish()
        }

        fragments.add(LatelyStudyHistoryFragment.newInstance())
        fragments.add(CourseRecordFragment.newInstance(""))

        vp.adapter = DynamicAdapter(supportFragmentManager,this,fragments,mTitleArray)

        vp.addOnPageChangeListener(object: ViewPager.OnPageChangeListener{

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                vp.currentItem = position
            }

        })


        // Runs after vp.adapter is set, since the tab layout reads its tabs from the pager's
        // adapter.
        tabLayout.setViewPager(vp)
    }
}
