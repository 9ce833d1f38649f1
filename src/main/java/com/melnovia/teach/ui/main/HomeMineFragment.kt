/*
 * Drives a fragment whose rows each open another screen, keeps its header in step with account
 * state and shows a hint when a newer app version is known. initView attaches the click handlers,
 * most of which check AccountManager.loggedIn and fall back to the login dialog. onLazyLoad
 * subscribes to the account's baby and user LiveData so the header redraws whenever they change,
 * then sets the version hint once. The share row builds a ShareBean, opens a ShareDialog and runs
 * the chosen platform's share on an IO thread, reporting the result on the main thread. onResume
 * records a page exposure each time the fragment resumes.
 */
package com.melnovia.teach.ui.main

import android.arch.lifecycle.Observer
import android.support.v4.content.ContextCompat
import android.view.View
import com.melnovia.teach.BuildConfig

import com.ralledor.opensourcelibrary.utils.ClickUtils
import com.ralledor.baselibrary.utils.CustomToast
import com.calvevan.usermodule.ui.MoneryPkgActivity
import com.calvevan.usermodule.ui.homepage.help.HelpActivity
import com.calvevan.usermodule.ui.homepage.parentchild.OrderActivity
import com.calvevan.usermodule.ui.me.dynamic.MyDynamicActivity
import com.calvevan.usermodule.ui.me.message.MessageActivity
import com.calvevan.usermodule.ui.me.setting.SettingActivity
import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.constant.TeachConstant
import com.melnovia.teach.ui.BaseFragment
import com.melnovia.teach.ui.course.HistoryCourseListActivity
import com.melnovia.teach.ui.integral.IntegralActivity
import com.melnovia.teach.ui.integral.SignInActivity
import com.melnovia.teach.ui.member.MemberActivity
import com.melnovia.teach.ui.mine.FollowCourseListActivity
import com.melnovia.teach.ui.mine.UserInfoActivity
import com.melnovia.teach.ui.order.AlreadyBuyActivity
import com.melnovia.teach.utils.DialogUtils
import com.melnovia.teach.utils.load
import com.melnovia.teach.utils.setDrawableEnd
import com.melnovia.teach.utils.share.ShareBean
import com.melnovia.teach.utils.share.ShareDialog
import com.melnovia.teach.utils.share.ShareHelper
import com.melnovia.teach.utils.share.ShareViewHolder
import com.melnovia.teach.utils.stats.StatsHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_home_mine.*

import org.jetbrains.anko.dip

/**
 * The synthetic view properties used below resolve against the fragment_home_mine layout returned
 * by getLayoutId, so they can only be touched once that view exists.
 */
class HomeMineFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_home_mine
    }

    /**
     * The handlers for the two settings rows, the member row, sharing and help run without a login
     * check. The others record their event and open their screen only when AccountManager.loggedIn
     * is true, and otherwise show the login dialog and send no event.
     */
    override fun initView() {
        setting.setOnClickListener {
            StatsHelper.onClick("My13UV")
            SettingActivity.enterActivity(baseActivity, "My13PV")
        }
        // This handler repeats the one on setting, so a change to either should be mirrored in the
        // other.
        mineSetting.setOnClickListener {
            StatsHelper.onClick("My13UV")
            SettingActivity.enterActivity(baseActivity, "My13PV")
        }
        // userIcon, userName and babyLayout carry identical handlers, so all three lead to the
        // same user info screen with the same event.
        userIcon.setOnClickListener {
            if (AccountManager.loggedIn) {
                ClickUtils.umengClickEvent(baseActivity, "click131")
                UserInfoActivity.start(baseActivity)
            } else {
                DialogUtils.showLogin(baseActivity)
            }
        }
        userName.setOnClickListener {
            if (AccountManager.loggedIn) {
                ClickUtils.umengClickEvent(baseActivity, "click131")
                UserInfoActivity.start(baseActivity)
            } else {
                DialogUtils.showLogin(baseActivity)
            }
        }
        babyLayout.setOnClickListener {
            if (AccountManager.loggedIn) {
                ClickUtils.umengClickEvent(baseActivity, "click131")
                UserInfoActivity.start(baseActivity)
            } else {
                DialogUtils.showLogin(baseActivity)
            }
        }
        mineOrder.setOnClickListener {
            if (AccountManager.loggedIn) {
                StatsHelper.onClick("My02UV")
                OrderActivity.enterActivity(baseActivity, "My02PV")
            } else {
                DialogUtils.showLogin(baseActivity)
            }
        }
        mineFollow.setOnClickListener {
            if (AccountManager.loggedIn) {
                StatsHelper.onClick("click291")
                FollowCourseListActivity.start(baseActivity, "My03PV")
            } else {
                DialogUtils.showLogin(baseActivity)
            }
        }
        mineVip.setOnClickListener {
            StatsHelper.onClick("My04UV")
            MemberActivity.start(baseActivity, "My04PV")
        }
        mineAlreadyBuy.setOnClickListener {
            if (AccountManager.loggedIn) {
                StatsHelper.onClick("click292")
                AlreadyBuyActivity.start(baseActivity)
            } else {
                DialogUtils.showLogin(baseActivity)
            }
        }
        mineAccount.setOnClickListener {
            if (AccountManager.loggedIn) {
                StatsHelper.onClick("My05UV")
                MoneryPkgActivity.enterActivity(baseActivity, "My05PV")
            } else {
                DialogUtils.showLogin(baseActivity)
            }
        }
        mineIntegral.setOnClickListener {
            if (AccountManager.loggedIn) {
                StatsHelper.onClick("click293")
                SignInActivity.start(baseActivity, "click293")
            } else {
                DialogUtils.showLogin(baseActivity)
            }
        }
        mineHistory.setOnClickListener {
            if (AccountManager.loggedIn) {
                StatsHelper.onClick("click294")
                HistoryCourseListActivity.start(baseActivity, "")
            } else {
                DialogUtils.showLogin(baseActivity)
            }
        }
        mineIntegral.setOnClickListener {
            if (AccountManager.loggedIn) {
                StatsHelper.onClick("My08UV")
                IntegralActivity.start(baseActivity, "My08PV")
            } else {
                DialogUtils.showLogin(baseActivity)
            }
        }
        mineDynamic.setOnClickListener {
            if (AccountManager.loggedIn) {
                StatsHelper.onClick("My09UV")
                MyDynamicActivity.enterActivity(baseActivity, "My09PV")
            } else {
                DialogUtils.showLogin(baseActivity)
            }
        }
        mineMessage.setOnClickListener {
            if (AccountManager.loggedIn) {
                StatsHelper.onClick("My10UV")
                MessageActivity.enterActivity(baseActivity, "My10PV")
            } else {
                DialogUtils.showLogin(baseActivity)
            }
        }
        mineShare.setOnClickListener {
            // Sharing sends both a click event and a stats event.
            ClickUtils.umengClickEvent(baseActivity, "click96")
            StatsHelper.onClick("My11UV")
            // The bean is built fresh on each click and captured by the listener below, so every
            // platform shares the same text, title, image and link.
            val bean = ShareBean()
            bean.imageUrl = TeachConstant.ICON_URL
            bean.text = "你的随身早教专家"
            bean.title = "小怪兽早教,育儿路上，陪伴成长，不一样的早教课程！"
            bean.actionUrl ="https://www.app.example/h5/dist/#/download"
            val dialog = ShareDialog(baseActivity, ShareDialog.ShareType.DEFAULT, true)
            dialog.shareViewHolder.listener = object : ShareViewHolder.Listener {
                override fun onItemClick(view: View, position: Int, id: Int) {
                    // Item ids 1001 to 1004 each select a platform and yield its share stream. Any
                    // other id only closes the dialog and yields null, so nothing is subscribed.
                    val subscribe = when (id) {
                        1001 -> ShareHelper.share(baseActivity, ShareHelper.Platform.WX, bean)
                        1002 -> ShareHelper.share(baseActivity, ShareHelper.Platform.WX_CIRCLE, bean)
                        1003 -> ShareHelper.share(baseActivity, ShareHelper.Platform.WB, bean)
                        1004 -> ShareHelper.share(baseActivity, ShareHelper.Platform.QQ, bean)
                        else -> {
                            dialog.dismiss()
                            null
                        }
                    }
                    if (subscribe != null) {
                        // The dialog is closed and the loading indicator shown before subscribing,
                        // so the indicator covers the whole share call.
                        dialog.dismiss()
                        showLoading()
                        // The share work runs on the IO scheduler and its result is delivered on
                        // the main thread, where the toast and hideLoading must run. The resulting
                        // subscription is handed to addDisposable.
                        addDisposable(subscribe.subscribeOn(Schedulers.io()).
                            observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                                hideLoading()
                                CustomToast.showShortCenter("分享成功")
                            }, Consumer {
                                // Both outcomes hide the loading indicator. An error whose message
                                // is null shows no toast at all.
                                hideLoading()
                                it?.message?.let { message ->
                                    CustomToast.showShortCenter(message)
                                }
                            }))
                    }
                }
            }
            dialog.show()
        }
        mineHelp.setOnClickListener {
            StatsHelper.onClick("My12UV")
            HelpActivity.enterActivity(baseActivity, "My12PV")
        }
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        // With this fragment as lifecycle owner, the callback only runs while the fragment is
        // active and is removed when it is destroyed. A null baby hides the age label instead of
        // showing empty text.
        AccountManager.baby.observe(this, Observer {
            if (it == null) {
                babyAge.visibility = View.GONE
            } else {
                babyAge.visibility = View.VISIBLE
                babyAge.text = it.birthday
            }
        })
        AccountManager.self.observe(this, Observer {
            // A null user object and a null userInfo both count as logged out. In that case the
            // placeholder icon and login prompt text are shown and the end drawable is removed.
            if (it?.userInfo == null) {
                userName.text = "点击登录"
                userIcon.setImageResource(R.drawable.icon_nologin_user)
                userName.setDrawableEnd(null, 0)
            } else {
                userIcon.load(it.userInfo?.imageUrl, R.drawable.icon_nologin_user, 100)
                userName.text = it.userInfo?.nickName
                // The VIP badge appears only when isVip and isVipExpiration are both true.
                // Otherwise the end drawable is cleared, so a badge set by an earlier emission
                // does not stay on screen.
                if (AccountManager.isVip && AccountManager.isVipExpiration) {
                    userName.setDrawableEnd(ContextCompat.getDrawable(baseActivity, R.drawable.icon_vip),
                        userName.context.dip(5))
                } else {
                    userName.setDrawableEnd(null, 0)
                }
            }
        })
        // Versions are compared part by part, as numbers split at the dots
        val versionBean = MainActivity.versionBean
        // A missing version bean or version string counts as 0, so the hint stays hidden. Any
        // character other than digits and dots makes toInt() throw in compareVersion.
        // For example, with the version name "3.5.0", "3.6.1" and "4.0" are above it, so the hint
        // shows; "3.5.0" itself stays hidden.
        settingHint.visibility =
            if (compareVersion(versionBean?.version ?: "0", BuildConfig.VERSION_NAME) > 0) View.VISIBLE else View.GONE
    }

    /**
     * Returns the difference of the first unequal part, so only its sign matters: positive when a
     * is higher, negative when lower, and 0 when equal. A part missing from the shorter list
     * counts as 0. Example: a = "3.6.1" and b = "3.5.0" give 6 - 5 = 1 at index 1. By contrast, a
     * = "4.0" and b = "4" give 0.
     */
    private fun compareVersion(a: String, b: String): Int {
        val x = a.split(".")
        val y = b.split(".")
        for (i in 0 until maxOf(x.size, y.size)) {
            val d = (x.getOrNull(i)?.toInt() ?: 0) - (y.getOrNull(i)?.toInt() ?: 0)
            if (d != 0) return d
        }
        return 0
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only on the first lazy load, so the exposure event counts
        // each return to this page.
        StatsHelper.onExposure("My01PV")
    }
}
