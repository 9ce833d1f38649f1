/*
 * Shows a course motion list screen whose tabs and pages come from the server. A category emitted
 * by AccountManager.tabLayoutData becomes the current tabBean, which drives both the label and the
 * subcategory request in onRefresh. initData then rebuilds the pager from the result. A separate
 * list of time options feeds a CourseMotionTimeFragment, and picking an entry there replaces
 * tabBean and repeats the refresh. The fragment field tracks whether that picker is attached, and
 * onBackPressed removes it first.
 */
package com.melnovia.teach.ui.course

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View
import android.widget.Toast

import com.calvevan.usermodule.ui.dynamic.DynamicAdapter
import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.model.MotionTimeBean
import com.melnovia.teach.model.TabLayoutBean
import com.melnovia.teach.ui.BaseActivity
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.utils.stats.StatsHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_course_motion_list.*

class CourseMotionListActivity : BaseActivity() {

    var pageAdapter: DynamicAdapter? = null
    // Parallel to courseType: index i holds the page whose tab title is courseType[i].
    var fragments: ArrayList<Fragment> = arrayListOf()
    var courseType: ArrayList<String> = arrayListOf()
    var tabLayoutBeans: ArrayList<TabLayoutBean>? = null
    // Options offered by the time picker; the entry matching tabBean gets its select flag set.
    var timeData: ArrayList<TabLayoutBean>? = null
    // Non-null only while the picker is attached; onBackPressed resets it.
    var fragment: CourseMotionTimeFragment? = null
    // Current category whose id is sent in onRefresh and passed to every page.
    var tabBean: TabLayoutBean? = null

    companion object {
        /**
         * Passes sourceName as an intent extra under the key "sourceName".
         */
        fun start(context: Context, sourceName: String?) {
            val intent = Intent(context, CourseMotionListActivity::class.java)
            intent.putExtra("sourceName", sourceName)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.activity_course_motion_list

    override fun initView() {
        titleBack.setOnClickListener {
            finish()
        }

        // Every emission updates the label, reloads the pages, refetches the time options and
        // installs a new click listener on courseSelectTime.
        AccountManager.tabLayoutData.observe(this, Observer {
            tabBean = it
            courseSelectTime.text = tabBean?.categoryName
            onRefresh()
            addDisposable(ServerApi.obtain().findMmSportSubCategoryList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        timeData = it
                        // -1 when the current category is not in the list
                        val pos = timeData?.indexOfFirst { bean -> bean.id == tabBean?.id } ?: 0
                        // Guards against get(-1) when no entry matches.
                        if (pos >= 0) {
                            timeData?.get(pos)?.select = true
                        }
                        courseSelectTime.setOnClickListener {
                            // First click creates the picker from the current timeData and
                            // attaches it to hideLayout. Later clicks only swap the listener and
                            // call hideAnim on the existing instance.
                            if (fragment == null) {
                                fragment = CourseMotionTimeFragment.newInstance(MotionTimeBean(timeData))
                                fragment?.listener = object : BaseAdapter.Listener {
                                    override fun onItemClick(position: Int) {
                                        // Marks the chosen entry, makes it the current category
                                        // and reloads the pager for it.
                                        timeData?.get(position)?.select = true
                                        tabBean = timeData?.get(position)
                                        courseSelectTime.text = tabBean?.categoryName
                                        onRefresh()
                                    }

                                    override fun onViewClick(position: Int, view: View) {}
                                }
                                supportFragmentManager.beginTransaction()
                                    .add(R.id.hideLayout, fragment!!)
                                    .commit()
                            } else {
                                fragment?.listener = object : BaseAdapter.Listener {
                                    override fun onItemClick(position: Int) {
                                        timeData?.get(position)?.select = true
                                        tabBean = timeData?.get(position)
                                        courseSelectTime.text = tabBean?.categoryName
                                        onRefresh()
                                    }

                                    override fun onViewClick(position: Int, view: View) {}
                                }
                                fragment!!.hideAnim()
                            }
                        }
                    }, Consumer {
                    }))
        })
    }

    fun onRefresh() {
        // A missing tabBean sends id 0, so the request still goes out.
        addDisposable(ServerApi.obtain().findSecondMmSportSubCategoryList((tabBean?.id ?: 0).toLong())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    tabLayoutBeans?.clear()
                    tabLayoutBeans = it
                    initData()
                }, Consumer {
                    // Falls back to the exception's toString when it has no message.
                    Toast.makeText(this@CourseMotionListActivity, it.message ?: it.toString(), Toast.LENGTH_SHORT).show()
                }))
    }

    fun initData() {
        courseType.clear()
        fragments.clear()
        //初始化标题
        tabLayoutBeans?.forEach {
            courseType.add(it.categoryName ?: "")
            // Each page gets the parent category id plus its own subcategory bean.
            fragments.add(CourseMotionListFragment.newInstance(tabBean?.id ?: 0, it))
        }
        //初始化pageAdapter
        pageAdapter = DynamicAdapter(supportFragmentManager, this, fragments, courseType)
        viewPager.adapter = pageAdapter
        // Keeps every page alive. For example, 4 subcategories give 4 tabs and a limit of 4.
        viewPager.offscreenPageLimit = pageAdapter?.count ?: 0
        tabLayout.setViewPager(viewPager)
    }

    override fun onBackPressed() {
        // Closes the picker before leaving the screen, and nulls the field so the next click
        // builds a fresh one.
        if (fragment != null) {
            fragment?.apply {
                supportFragmentManager.beginTransaction()
                        .remove(this).commit()
                fragment = null
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Records a stats event every time the screen resumes, not only on first open.
        StatsHelper.onClick("Home02PV")
    }
}
