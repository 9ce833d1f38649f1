/*
 * Hosts the app's main pages in a ViewPager that cannot be swiped and is driven by a bottom
 * TabLayout, and runs the startup work around them. enterActivity builds the launch Intent with
 * optional extras. initView replays that Intent through onNewIntent, starts a login check, links
 * the tabs and the pager, checks for a newer app version and listens on RxBus for page-jump
 * requests. Each subscription is registered with addDisposable. Two back presses within five
 * seconds finish the activity. Media-pick results go to dynamicFragment while it is visible.
 */
package com.melnovia.teach.ui.main

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.support.design.widget.TabLayout
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralledor.baselibrary.utils.ToastUtil
import com.ralledor.opensourcelibrary.pojo.LocalMedia
import com.calvevan.corecomponent.CoreHelper
import com.calvevan.corecomponent.base.baserx.RxBus
import com.calvevan.corecomponent.model.entities.JumpBean
import com.calvevan.corecomponent.model.entities.VersionBean
import com.calvevan.corecomponent.model.entities.WelcomeExistBean
import com.calvevan.corecomponent.preference.PreferenceHelper
import com.calvevan.corecomponent.widget.dialog.DialogFactory
import com.calvevan.usermodule.ui.course.newsdt.NewsDetailActivity
import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.data.net.TeachException
import com.melnovia.teach.model.LoginBean
import com.melnovia.teach.ui.BaseActivity
import com.melnovia.teach.ui.BaseFragment
import com.melnovia.teach.ui.course.CourseDataActivity
import com.melnovia.teach.ui.find.DynamicFragment
import com.melnovia.teach.ui.home.HomeMainFragment
import com.melnovia.teach.ui.home.HomeStudyFragment
import com.melnovia.teach.utils.stats.StatsHelper
import com.calvevan.corecomponent.CoreManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_home.*

import java.io.Serializable
import java.util.Calendar
import com.calvevan.corecomponent.constants.EventConstant

class MainActivity : BaseActivity() {
    /**
     * Kept as a field so onSelectResult can pass media results to it. It is assigned in initView,
     * so it must not be read before that runs.
     */
    lateinit var dynamicFragment: DynamicFragment
    override fun getLayoutId(): Int {
        return R.layout.activity_home
    }


    companion object {

        /**
         * Holds the last version-check response, shared through the companion. It stays null until
         * the check in initView succeeds.
         */
        var versionBean: VersionBean? = null

        /**
         * Tab icons, indexed in step with mLabelArray. Both lists must keep the same length and
         * follow the order of the fragments list in initView.
         */
        val mImageViewArray = arrayListOf<Int>(R.drawable.app_ic_course,
                R.drawable.app_ic_find, R.drawable.app_ic_dynamic, R.drawable.app_ic_mine)

        val mLabelArray = arrayListOf<String>("首页", "上课", "发现", "我的")

        /**
         * Each extra is added only when it is non-null. FLAG_ACTIVITY_NEW_TASK lets a context that
         * is not an activity start this screen.
         */
        fun enterActivity(context: Context, jPushData: String?, welComeBean: WelcomeExistBean?) {
            val intent = Intent(context, MainActivity::class.java)
            if (jPushData != null) {
                intent.putExtra("jpushData", jPushData)
            }

            if (welComeBean != null) {
                // The cast picks the Serializable overload of putExtra.
                intent.putExtra("welcomeBean", welComeBean as Serializable?)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        fun enterActivity(context: Context, jPushData: String?, jumpBean: JumpBean?) {
            val intent = Intent(context, MainActivity::class.java)
            if (jPushData != null) {
                intent.putExtra("jpushData", jPushData)
            }

            if (jumpBean != null) {
                // The cast picks the Parcelable overload, which matches the getParcelableExtra
                // read in onNewIntent.
                intent.putExtra("jumpBean", jumpBean as Parcelable?)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }


    /**
     * Only the types "course" and "article" open a screen; any other type, or a missing extra,
     * does nothing. initView also calls this with the launch intent, so a jump works on first
     * creation and when a running instance receives a new intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val jumpBean = intent?.getParcelableExtra<JumpBean>("jumpBean")
        jumpBean?.let {
            if ("course" == it.type) {
                CourseDataActivity.start(this, it.id)
            } else if ("article" == it.type) {
                NewsDetailActivity.enterActivity(this, it.id)
            }
        }
    }

    override fun initView() {
        onNewIntent(intent)
        autoLogin()
        val fragmentManager = getSupportFragmentManager()
        // Must be created before the version-check subscription below, which shows its dialogs
        // through it.
        mDialogFactory = DialogFactory(fragmentManager)
        dynamicFragment = DynamicFragment()
        val fragments = arrayListOf<BaseFragment>(HomeMainFragment(), HomeStudyFragment(), dynamicFragment, HomeMineFragment())
        val adapter = MainPageAdapter(supportFragmentManager, fragments)

        viewPager.setAdapter(adapter)
        viewPager.setCanScroll(false)
        // The offscreen limit equals the page count (4), so all four fragments stay alive while
        // the user switches tabs.
        viewPager.setOffscreenPageLimit(adapter.getCount())
        for (i in mLabelArray.indices) {
            val tab = tabLayout.newTab()
            tab.setIcon(mImageViewArray[i])
            tab.setText(mLabelArray[i])
            // Only index 0 is selected as it is added.
            tabLayout.addTab(tab, i == 0)
        }
        val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        for (i in mLabelArray.indices) {
            val tabView = tabLayout.getTabAt(i)
            // The custom view replaces the default tab look. Index 1 is passed the day of the
            // month, for example "17" on the 17th, and every other tab gets null.
            tabView?.setCustomView(getTabView(mLabelArray[i], mImageViewArray[i], if (i == 1) day.toString() else null))
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Reselecting the current tab posts its position under TAG_MAIN_PAGE_SCROLL_TOP
                // for subscribers of that tag.
                tab?.let { tabIndex -> RxBus.getInstance().post(EventConstant.TAG_MAIN_PAGE_SCROLL_TOP, tabIndex.position) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to position 0. The page switches without a smooth-scroll
                // animation.
                StatsHelper.onMainClick(tab?.position ?: 0)
                viewPager.setCurrentItem(tab?.position ?: 0, false)
            }
        })
        // Keeps the tab selection in step when the page is changed from code, for example by a
        // TAG_JUMP_INDEX event.
        viewPager.addOnPageChangeListener(object : TabLayout.TabLayoutOnPageChangeListener(tabLayout) {

        })


        // Sends the installed version name. The empty error consumer silently drops failures.
        addDisposable(ServerApi.obtain().isVersion(CoreHelper.getVersionName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                            versionBean = it
                            // When isForce is "1", the dialog is shown with false on every start.
                            // Otherwise it appears only while PreferenceHelper.isShowVersion
                            // reports false for this version, and the version is stored before the
                            // dialog opens.
                            if ("1" == it?.isForce) {
                                //强制更新
                                mDialogFactory.showUpdateVersionDialog(it, false)
                            } else {
                                //提示更新
                                if (!PreferenceHelper.isShowVersion(it?.version)) {
                                    PreferenceHelper.setShowVersionInfo(it?.version)
                                    mDialogFactory.showUpdateVersionDialog(it, true)
                                }
                            }
                        }, Consumer { }
                ))

        // The posted Int is used directly as a page index, so it must be in 0..3, matching the
        // MainPageAdapter constants.
        addDisposable(RxBus.getInstance().register<Int>(EventConstant.TAG_JUMP_INDEX).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Int> {
                    viewPager.setCurrentItem(it, false)
                }, Consumer {
                }))
    }

    /**
     * Inflates tab_item_view without a parent, then fills its text and image views.
     */
    fun getTabView(title: String, image_src: Int, contentTv: String?): View {
        val inflater = LayoutInflater.from(getApplicationContext())
        val view = inflater.inflate(R.layout.tab_item_view, null)
        val tv_title = view.findViewById(R.id.text) as TextView
        tv_title.setText(title)
        val iv_image = view.findViewById(R.id.image) as ImageView
        iv_image.setImageResource(image_src)
        return view
    }

    /**
     * On success the returned user is saved through AccountManager. Only a TeachException with
     * code "4" signs the user out; every other error is ignored.
     */
    private fun autoLogin() {
        addDisposable(ServerApi.obtain().logincheckV2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer<LoginBean> { res -> AccountManager.saveUser(res).subscribe() },
                        Consumer<Throwable> { throwable ->
                            if ("4" == (throwable as? TeachException)?.code) {
                                CoreManager.getInstance().signOut()
                            }
                        }
                ))
    }

    /**
     * 上次按返回键的时间
     */
    var lastClickT: Long = 0
    /**
     * Consumes every back press. lastClickT starts at 0, so the first press is far past 5000 ms:
     * it shows the toast and records the time. A second press 3000 ms later finishes the activity.
     * A press 6000 ms later shows the toast again and resets the time.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val clickT = System.currentTimeMillis()
            if (clickT - lastClickT < 5000) {
                finish()
            } else {
                ToastUtil.showShort("再次点击返回键退出应用")
                lastClickT = clickT
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onSelectResult(imagePath: java.util.ArrayList<LocalMedia>, localMedia: ArrayList<LocalMedia>) {
        super.onSelectResult(imagePath, localMedia)
        // Results arriving while another page is shown stop after the base handling.
        if (dynamicFragment.isVisible) {
            dynamicFragment.mediaSelectResult(imagePath, localMedia)
        }
    }
}
