/*
 * Shows the user's followed courses as tabs over a ViewPager. initView sets up the toolbar, then
 * requests the follow title list on the io scheduler and handles the result on the main thread.
 * That handler fills mTitleArray, stores the list, and only then calls initData, which builds one
 * LatelyStudyFollowFragment per entry and binds the pager and the SlidingTabLayout. If the request
 * fails, the error callback does nothing and no pages are created.
 */
package com.melnovia.teach.ui.mine

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.widget.ImageView
import android.widget.TextView

import com.flyco.tablayout.SlidingTabLayout
import com.calvevan.usermodule.ui.dynamic.DynamicAdapter
import com.melnovia.teach.R
import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.model.AllCourseTitleBean
import com.melnovia.teach.ui.BaseActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.jetbrains.anko.intentFor

/**
 * 收藏
 */
class FollowCourseListActivity: BaseActivity() {


    override fun getLayoutId(): Int = R.layout.activity_history
    /**
     * Tab labels are appended in response order, matching fragments index for index.
     */
    val mTitleArray: ArrayList<String> = ArrayList()
    /**
     * initData only appends to this list, so each further call adds another full set of pages.
     */
    var fragments : ArrayList<Fragment> = ArrayList()

    /**
     * Stays null until the request succeeds, and while it is null initData does nothing.
     */
    private var titleLists:ArrayList<AllCourseTitleBean>? = null

    fun getTitleLists(): ArrayList<AllCourseTitleBean>?{
        return titleLists
    }

    fun setTitleLists(titleLists: ArrayList<AllCourseTitleBean>?){
        this.titleLists = titleLists
    }

    override fun initView() {
        findViewById<TextView>(R.id.toolbarTitle).text = "收藏"

        findViewById<ImageView>(R.id.titleBack).setOnClickListener { finish() }

        addDisposable(
            ServerApi
                .obtain()
                .getFollowTitleList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null dictLabel becomes an empty string, so the label count stays equal to
                    // the entry count and therefore to the fragment count.
                    it.forEach {
                        mTitleArray.add(it.dictLabel?:"")
                    }
                    setTitleLists(it)
                    // This call comes after setTitleLists, so getTitleLists returns the fresh list
                    // inside initData.
                    initData()
                }, {

                })
        )
    }

    fun initData() {
        getTitleLists()?.let { titleLists ->
            titleLists.forEach {
                // Each page is keyed by its entry's dictValue.
                fragments.add(LatelyStudyFollowFragment.newInstance(it.dictValue))
            }
            findViewById<ViewPager>(R.id.vp).adapter = DynamicAdapter(supportFragmentManager, this, fragments, mTitleArray)
            findViewById<ViewPager>(R.id.vp).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    findViewById<ViewPager>(R.id.vp).currentItem = (position)
                }

            })
            // With the limit equal to the page count, every page stays alive. For example, 3
            // titles give a limit of 3, which covers all other pages from any position.
            findViewById<ViewPager>(R.id.vp).offscreenPageLimit = titleLists.size

            // The tab layout is bound after the adapter and the listener are set on the same
            // ViewPager.
            findViewById<SlidingTabLayout>(R.id.tabLayout).setViewPager(findViewById<ViewPager>(R.id.vp))
        }
    }

    companion object {
        /**
         * A null context makes every step a no-op, so nothing is started. sourceName is stored
         * under the "sourceName" extra.
         */
        fun start(context: Context?, sourceName: String?) {
            val intent = context?.intentFor<FollowCourseListActivity>()
            intent?.putExtra("sourceName", sourceName)
            context?.startActivity(intent)
        }
    }
}
