/*
 * Screen with a title bar and three tabs over a ViewPager of three StudyListFragment pages.
 * Selecting a tab moves the pager, and selecting a page moves the tab, so both stay on the same
 * index. The back action in the title bar finishes the activity. Tabs and fragments are added in
 * the same order, so tab n always shows fragment n.
 */
package com.melnovia.teach.ui.study

import android.content.Context
import android.support.v4.view.ViewPager
import com.ralledor.baselibrary.widget.title.TemTitleListener
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.melnovia.teach.R
import com.melnovia.teach.ui.BaseActivity
import com.melnovia.teach.ui.main.FragmentAdapter
import com.melnovia.teach.view.TabEntity
import kotlinx.android.synthetic.main.activity_study_moon_list.*
import org.jetbrains.anko.startActivity

class StudyMoonListActivity : BaseActivity() {

    private val mTabEntities = ArrayList<CustomTabEntity>()
    /**
     * Its order must match mTabEntities, since both sides are linked only by index.
     */
    val fragments = java.util.ArrayList<StudyListFragment>()
    var pageAdapter: FragmentAdapter? = null

    companion object {
        fun start(context: Context?) {
            // With a null context the safe call skips the launch.
            context?.startActivity<StudyMoonListActivity>()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_study_moon_list
    }

    override fun initView() {
        titleView.setOnTitleListener(object : TemTitleListener {
            override fun titleClickMore() {
            }

            override fun titleClickBack() {
                finish()
            }
        })
        // Each entry uses the same icon for its selected and unselected state.
        mTabEntities.add(TabEntity("独立爬行", R.drawable.icon_study_text1, R.drawable.icon_study_text1))
        mTabEntities.add(TabEntity("扶物行走", R.drawable.icon_study_text1, R.drawable.icon_study_text1))
        mTabEntities.add(TabEntity("模仿他人", R.drawable.icon_study_text1, R.drawable.icon_study_text1))
        tabLayout.setTabData(mTabEntities)
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {
            }

            override fun onTabSelect(position: Int) {
                viewPager.currentItem = position
            }
        })

        fragments.add(StudyListFragment.newInstance(""))
        fragments.add(StudyListFragment.newInstance(""))
        fragments.add(StudyListFragment.newInstance(""))
        pageAdapter = FragmentAdapter(supportFragmentManager, fragments)
        viewPager.adapter = pageAdapter
        // The limit equals the page count, 3, so all pages stay alive and none is rebuilt on
        // swipe. With no adapter it falls back to 0.
        viewPager.offscreenPageLimit = pageAdapter?.count ?: 0

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Together with onTabSelect, this keeps the tab strip and pager in step in both
                // directions.
                tabLayout.currentTab = position
            }

        })
    }
}
