/*
 * Shows course categories as a tab list alongside a pager of per-category fragments. start passes
 * the caller's navigator bean and source name as extras. initView reads the bean, sets up the tab
 * adapter and requests the category titles. When the titles arrive, it selects the tab whose
 * dictValue matches the bean's type and calls initData to build one fragment per title. Tapping a
 * tab moves the select flag to that row and switches the pager to the same index, so tab order and
 * page order must stay identical. onResume reports an exposure event for the source name.
 */
package com.melnovia.teach.ui.course

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.ralledor.baselibrary.utils.ToastUtil
import com.calvevan.usermodule.widget.ScrollViewPager
import com.melnovia.teach.R
import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.model.AllCourseTitleBean
import com.melnovia.teach.model.AppHomeNavigatorVOList
import com.melnovia.teach.ui.BaseActivity
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.ui.main.FragmentAdapter
import com.melnovia.teach.utils.stats.StatsHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.jetbrains.anko.intentFor

class AllCourseListActivity : BaseActivity() {

    companion object {
        fun start(context: Context, bean: AppHomeNavigatorVOList?, sourceName: String?) {
            val intent = context.intentFor<AllCourseListActivity>()
            intent.putExtra("sourceName", sourceName)
            if (bean != null) {
                // The extra is left out when bean is null, so the cast in initView then yields
                // null.
                intent.putExtra("bean", bean)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_all_course_list
    }

    override fun initView() {
        findViewById<ImageView>(R.id.titleBack).setOnClickListener { finish() }
        bean = intent?.getSerializableExtra("bean") as? AppHomeNavigatorVOList
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)
        adapter = AllCourseAdapter()
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        adapter?.setListener(object : BaseAdapter.Listener {
            override fun onItemClick(position: Int) {
                ToastUtil.showShort("onItemClick")
            }

            override fun onViewClick(position: Int, view: View) {
                // A holder not yet laid out reports a negative position, which would break the
                // list indexing below.
                if (position < 0) {
                    return
                }
                var i = lists.indexOfFirst { it.select }
                if (i >= 0) {
                    // The row is replaced by a copy rather than edited in place, so the bean a
                    // holder already shows keeps its old select value and the setter sees a
                    // different object.
                    val bean = lists[i].copy()
                    bean.select = false
                    lists.removeAt(i)
                    lists.add(i, bean)
                }
                // For example, tapping row 3 while row 1 is selected gives row 1 a copy with
                // select false and row 3 a copy with true; tapping the already-selected row clears
                // it and then sets it again.
                i = position
                run {
                    val bean = lists[i].copy()
                    bean.select = true
                    lists.removeAt(i)
                    lists.add(i, bean)
                }
                adapter?.setData(lists)
                findViewById<ScrollViewPager>(R.id.viewPager).setCurrentItem(position, false)
            }
        })
        addDisposable(ServerApi.obtain().getAllCourseListTitle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    lists.clear()
                    // The fallback 0 applies only when list is null; when nothing matches,
                    // indexOfFirst gives -1. With a null bean, the type becomes the string "null",
                    // so only a dictValue of "null" matches.
                    selectPos = list?.indexOfFirst { it.dictValue == bean?.type.toString() } ?: 0
                    // When there is no match, no tab is marked selected, and selectPos stays -1
                    // and is still passed to the pager in initData.
                    if (selectPos >= 0)
                        list?.get(selectPos)?.select = true
                    lists.addAll(list)
                    adapter?.setData(lists)
                    initData()
                }, {
                    ToastUtil.showShort(it.message ?: it.toString())

                }))
    }

    /**
     * This list feeds both the tab adapter and fragment creation, so its order fixes which page
     * each tab opens.
     */
    val lists = ArrayList<AllCourseTitleBean>()
    var adapter: AllCourseAdapter? = null
    var bean: AppHomeNavigatorVOList? = null
    var fragments = ArrayList<Fragment>()
    var pageAdapter:FragmentAdapter?=null
    var selectPos = 0

    private fun initData() {
        lists.forEach {
            fragments.add(AllCourseListFragment.newInstance(it.secondCategory))
        }
        pageAdapter = FragmentAdapter(supportFragmentManager, fragments)
        findViewById<ScrollViewPager>(R.id.viewPager).adapter = pageAdapter
        findViewById<ScrollViewPager>(R.id.viewPager).setCanScroll(false)
        // A limit equal to the page count keeps every category fragment alive, so switching tabs
        // does not recreate pages.
        findViewById<ScrollViewPager>(R.id.viewPager).offscreenPageLimit = pageAdapter?.count ?: 0
        findViewById<ScrollViewPager>(R.id.viewPager).setCurrentItem(selectPos, false)
    }

    override fun onResume() {
        super.onResume()
        // This is read again on each resume, so an exposure is reported every time the screen
        // returns to the foreground.
        sourceName = intent?.getStringExtra("sourceName")
        StatsHelper.onExposure(sourceName)
    }
}
