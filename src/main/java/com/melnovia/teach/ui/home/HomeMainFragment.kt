/*
 * Fills the home screen with the signed-in user's header, promotional activity dialogs and a
 * tabbed course pager, all starting from onLazyLoad. Observing AccountManager.self updates the
 * avatar and name and, when logged in, fetches the activity list to decide which dialogs to show.
 * Observing AccountManager.baby fetches the home index, refills the three shared lists and hands
 * off to initData, which builds the pages, adapter and tab strip. fragmentLists and mTitleArray
 * must stay index-aligned, and status1 and status2 each allow at most one open dialog of their
 * kind.
 */
package com.melnovia.teach.ui.home

import android.arch.lifecycle.Observer
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.flyco.tablayout.SlidingTabLayout
import com.calvevan.corecomponent.model.entities.ActivityBean
import com.calvevan.usermodule.ui.dynamic.DynamicAdapter
import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.model.HomeIndexBean
import com.melnovia.teach.model.TabLayoutBean
import com.melnovia.teach.ui.BaseFragment
import com.melnovia.teach.ui.course.CourseMotionListFragment
import com.melnovia.teach.ui.mine.FollowCourseListActivity
import com.melnovia.teach.ui.mine.UserInfoActivity
import com.melnovia.teach.ui.search.SearchActivity
import com.melnovia.teach.utils.DialogUtils
import com.melnovia.teach.utils.Drawables
import com.melnovia.teach.utils.dialog.ActivityDialog
import com.melnovia.teach.utils.setDrawableEnd
import com.melnovia.teach.utils.loadCenterCrop
import com.melnovia.teach.utils.stats.StatsHelper

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.jetbrains.anko.dip

class HomeMainFragment : BaseFragment() {

    /**
     * Dialog for a status "1" activity shown to a non-VIP user; while non-null it blocks another,
     * and its dismiss listener clears it.
     */
    var status1: ActivityDialog? = null
    /**
     * Dialog for VIP users with an unexpired VIP; gated and cleared the same way as status1.
     */
    var status2: ActivityDialog? = null

    /**
     * Page 0 is the recommend page, and page i+1 is the course list for mTabLayoutArray[i].
     */
    var fragmentLists: ArrayList<Fragment> = ArrayList()
    private val mTitleArray = ArrayList<String>()
    private val mTabLayoutArray = ArrayList<TabLayoutBean>()

    var adapter: DynamicAdapter? = null

    /**
     * Last successful home index response; initData reads its mmSportSubCategory id and passes it
     * to every page.
     */
    var homeIndexBean: HomeIndexBean? = null

    override fun initView() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_main
    }

    /**
     * Uses requireView throughout, so the view must already exist when this runs.
     */
    override fun onLazyLoad() {
        super.onLazyLoad()
        // Runs on every emission of the user, so each logged-in emission fetches the activity list
        // again.
        AccountManager.self.observe(this, Observer {
            if (AccountManager.loggedIn) {
                requireView().findViewById<ImageView>(R.id.userIcon).loadCenterCrop(
                    it?.userInfo?.imageUrl,
                    R.drawable.icon_nologin_user,
                    100
                )
                requireView().findViewById<TextView>(R.id.userName).text = it?.userInfo?.nickName
                // The VIP badge needs both isVip and isVipExpiration to be true, while the VIP
                // dialog branch below needs isVipExpiration to be false.
                if (AccountManager.isVip && AccountManager.isVipExpiration) {
                    requireView().findViewById<TextView>(R.id.userName).setDrawableEnd(
                        ContextCompat.getDrawable(
                            baseActivity!!,
                            R.drawable.icon_vip
                        ), requireView().findViewById<TextView>(R.id.userName).context.dip(5)
                    )
                }
                addDisposable(
                    getActivityList().subscribe(Consumer {
                        // Example for a non-VIP user with activities of status "1" and then "2":
                        // the first shows the status1 dialog, and the second reaches the else
                        // branch and shows nothing. For a VIP user, a status "1" item with status1
                        // null enters the first branch and shows nothing, because that branch
                        // never falls through to the else.
                        it.forEach { activityBean ->
                            // an active status-1 activity is only offered once at a time; everything else may go to VIPs
                            if (activityBean.activityStatus == "1" && status1 == null) {
                                if (!AccountManager.isVip) {
                                    status1 = DialogUtils.showActivityDialog(
                                        baseActivity!!,
                                        activityBean,
                                        View.OnClickListener { joinActivity(activityBean.id) })
                                    status1?.setOnDismissListener {
                                        status1 = null
                                    }
                                }
                            } else {
                                if (AccountManager.isVip && !AccountManager.isVipExpiration) {
                                    if (status2 == null) {
                                        status2 = DialogUtils.showActivityDialog(
                                            baseActivity!!,
                                            activityBean,
                                            View.OnClickListener { joinActivity(activityBean.id) })
                                        status2?.setOnDismissListener {
                                            status2 = null
                                        }
                                    }
                                }
                            }
                        }
                    }, Consumer {})
                )

            } else {
                // Clearing the end drawable removes a VIP badge left over from an earlier
                // logged-in emission.
                requireView().findViewById<ImageView>(R.id.userIcon)
                    .setImageResource(R.drawable.icon_nologin_user)
                requireView().findViewById<TextView>(R.id.userName).text = "点击登录"
                requireView().findViewById<TextView>(R.id.userName).setDrawableEnd(null, 0)
            }

        })
        // Login state is read at click time, not when the listener is set.
        requireView().findViewById<ImageView>(R.id.userIcon).setOnClickListener {
            if (!AccountManager.loggedIn) {
                DialogUtils.showLogin(baseActivity!!)
            } else {
                UserInfoActivity.start(baseActivity!!)
            }
        }
        requireView().findViewById<TextView>(R.id.userName).setOnClickListener {
            if (!AccountManager.loggedIn) {
                DialogUtils.showLogin(baseActivity!!)
            } else {
                UserInfoActivity.start(baseActivity!!)
            }
        }
        // Gradient of white and then two stops of f9f9f9, with a corner radius of 0.
        requireView().findViewById<ConstraintLayout>(R.id.homeLayout).background =
            Drawables.getGradientDrawable(
                intArrayOf(
                    ContextCompat.getColor(baseActivity!!, R.color.color_ffffff),
                    ContextCompat.getColor(baseActivity!!, R.color.color_f9f9f9),
                    ContextCompat.getColor(baseActivity!!, R.color.color_f9f9f9)
                ),
                0f
            )

        // Each emission refetches the home index, and clearing the lists first keeps repeated
        // emissions from stacking duplicate pages.
        AccountManager.baby.observe(this, Observer {
            addDisposable(
                ServerApi.obtain().getHomeIndex()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        fragmentLists.clear()
                        mTitleArray.clear()
                        mTabLayoutArray.clear()
                        homeIndexBean = it
                        // Stores the selected sub-category on AccountManager for other screens to
                        // read.
                        AccountManager.tabLayoutBean = it.mmSportSubCategory
                        it.mmSportSubCategoryList?.apply {
                            mTabLayoutArray.addAll(this)
                        }
                        mTabLayoutArray.forEach {
                            // A null category name becomes an empty title, so the title count
                            // still equals the tab count.
                            mTitleArray.add(it.categoryName ?: "")
                        }
                        initData()
                    }, Consumer {
                        context?.let { ctx ->
                            Toast.makeText(ctx, "加载失败，请检查网络", Toast.LENGTH_SHORT).show()
                        }
                    })
            )
        })
    }

    /**
     * Only builds the request with IO and main-thread schedulers, and nothing runs until the
     * caller subscribes.
     */
    fun getActivityList(): Single<List<ActivityBean>> {
        return ServerApi.obtain().activityList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * On success the returned user is saved, which should re-emit AccountManager.self and refresh
     * the header, and errors are ignored.
     */
    fun joinActivity(id: String) {
        addDisposable(ServerApi.obtain().activityJoin(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // The Disposable of the save is not kept.
                AccountManager.saveUser(it).subscribe()
            }, Consumer
            {

            })
        )
    }

    /**
     * Called only from the home index success handler, after the lists were refilled. For example,
     * 3 categories give 4 fragments and, after the insert at 0, 4 titles.
     */
    private fun initData() {
        fragmentLists.add(HomePageFragment.newInstance(homeIndexBean))
        mTabLayoutArray.forEach {
            fragmentLists.add(
                CourseMotionListFragment.newInstance(
                    homeIndexBean?.mmSportSubCategory?.id ?: 0,
                    it
                )
            )
        }
        // Must come after the category titles are added, so that title 0 lines up with the
        // HomePageFragment added first.
        mTitleArray.add(0, "推荐")
        // A fresh adapter is built on each refresh, replacing the pager's previous one.
        adapter = DynamicAdapter(childFragmentManager, baseActivity!!, fragmentLists, mTitleArray)
        requireView().findViewById<ViewPager>(R.id.mainVp).adapter = adapter
        // Keeps every page alive off-screen, because the limit equals the page count.
        requireView().findViewById<ViewPager>(R.id.mainVp).offscreenPageLimit = fragmentLists.size

        requireView().findViewById<SlidingTabLayout>(R.id.tabLayout)
            .setViewPager(requireView().findViewById(R.id.mainVp))

        // Listeners are reassigned on every refresh, replacing the previous ones.
        requireView().findViewById<ImageView>(R.id.search).setOnClickListener {
            SearchActivity.start(baseActivity!!, "")
        }
        requireView().findViewById<ImageView>(R.id.follow).setOnClickListener {
            if (AccountManager.loggedIn) {
                // The same label is logged as a click stat and passed to the follow list screen.
                StatsHelper.onClick("My03UV")
                FollowCourseListActivity.start(baseActivity!!, "My03UV")
            } else {
                DialogUtils.showLogin(baseActivity!!)
            }
        }
    }

}
