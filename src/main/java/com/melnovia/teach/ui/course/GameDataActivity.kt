/*
 * Shows one course package: it reads a course id from the launch intent, fetches that course's
 * detail, and pages one GameCardFragment per course step with an indicator. The loaded detail is
 * kept in data. The follow button reads and flips data to choose between adding and removing a
 * favourite, and to pick its icon. The fragments list is shared with the pager adapter, so the
 * fetch callback only appends to it and notifies. Sharing builds a link from the same id and
 * passes the chosen platform to ShareHelper.
 */
package com.melnovia.teach.ui.course

import android.content.Context
import android.support.v4.app.Fragment
import android.view.View

import com.ralledor.opensourcelibrary.utils.ClickUtils
import com.calvevan.corecomponent.model.entities.CoursesDetailBean
import com.melnovia.teach.R
import com.melnovia.teach.constant.TeachConstant
import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.ui.BaseActivity
import com.melnovia.teach.utils.DialogUtils
import com.melnovia.teach.utils.share.ShareBean
import com.melnovia.teach.utils.share.ShareDialog
import com.melnovia.teach.utils.share.ShareHelper
import com.melnovia.teach.utils.share.ShareViewHolder

import com.ralledor.baselibrary.utils.ToastUtil

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_game_data.*

import org.jetbrains.anko.dip
import org.jetbrains.anko.intentFor
import com.ralledor.opensourcelibrary.utils.UmengClicks

class GameDataActivity : BaseActivity() {

    /**
     * GameDataPageAdapter reads this list live; it grows only when the detail request succeeds.
     */
    var fragments = ArrayList<Fragment>()
    var adapter: GameDataPageAdapter? = null
    var data: CoursesDetailBean? = null
    var id: String? = null

    companion object {
        /**
         * Puts the id under the "id" extra, the key initView reads back into id.
         */
        fun start(context: Context, id: String) {
            val intent = context.intentFor<GameDataActivity>()
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_game_data
    }

    override fun initView() {

        id = intent.getStringExtra("id")

        back.setOnClickListener {
            finish()
        }

        share.setOnClickListener {
            showShareDialog()
        }

        follow.setOnClickListener {
            // Only logged-in users can toggle; others get the login dialog, and a null or empty id
            // does nothing.
            if (AccountManager.loggedIn) {
                if (!id.isNullOrEmpty()) {
                    var observable: Completable
                    // Adds only when the detail has loaded and isFavority is 0; while data is
                    // still null the remove request is sent instead.
                    if (data!=null&&data!!.isFavority == 0) {
                        observable = ServerApi.obtain().addUserFavority("8",id!!)
                    } else {
                        observable = ServerApi.obtain().removeUserFavority("8",id!!)
                    }
                    addDisposable(observable.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // Repeats the same check to flip the flag: 0 becomes 1 with the
                                // collected icon, otherwise it becomes 0 with the follow icon.
                                // With no data only the icon changes, and on error nothing
                                // changes.
                                follow.setImageResource(if (data!=null&&data!!.isFavority == 0) {
                                    data?.isFavority = 1
                                    R.drawable.icon_have_collect_50
                                } else {
                                    data?.isFavority = 0
                                    R.drawable.icon_course_follow
                                })
                            }, {

                            }))
                }
            } else {
                DialogUtils.showLogin(this)
            }
        }

        // This is subscribed before the adapter is created below, but results arrive through the
        // main-thread scheduler, which posts them to run after initView returns, so adapter is set
        // by then.
        addDisposable(ServerApi.obtain().coursePkgetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    data = it
                    gameDescription.text = it.trainingPurpose
                    var gameName: String = ""

                    it.instrumentDetailList?.let {
                        it.forEach {
                            gameName += (it.description + "，")
                        }
                    }
                    // A detail with three steps appends three fragments; a null step list leaves
                    // the pager empty.
                    it.mmCourseStepVOList?.forEach {
                        fragments.add(GameCardFragment.newInstance(it))
                    }
                    gameTitle.text = it.title

                    // The adapter holds this same list, so notifying is enough for the new pages
                    // to appear and, through the observer registered below, for the indicator to
                    // update.
                    adapter?.notifyDataSetChanged()

                }, {
                    ToastUtil.showShort(it.message)
                }))

        adapter = GameDataPageAdapter(supportFragmentManager, fragments)
        gameVp.adapter = adapter
        indicator.setViewPager(gameVp)
        //设置页面之间的间距
        gameVp.pageMargin = dip(15)
        // Keeps the indicator dots in step with the page count after each notify.
        adapter?.registerDataSetObserver(indicator.getDataSetObserver());
    }

    private fun showShareDialog() {
        ClickUtils.umengClickEvent(this@GameDataActivity, UmengClicks.EVENT_CLICK_SHARE)
        var share = ShareBean()
        share.imageUrl = TeachConstant.ICON_URL
        share.text = "你的随身早教专家"
        share.title = "示例应用,育儿路上，陪伴成长，不一样的早教课程！"
        share.actionUrl = "https://www.app.example/h5/dist/#/ParentingMotion?id=$id"
        val shareDialog = ShareDialog(this@GameDataActivity, ShareDialog.ShareType.DEFAULT, true)

        shareDialog.shareViewHolder.listener = object : ShareViewHolder.Listener {
            override fun onItemClick(parent: View, position: Int, type: Int) {
                var shareObservable: Single<String>? = null
                // Item types 1001 to 1004 select a platform for ShareHelper; any other type just
                // closes the dialog and shares nothing.
                when (type) {
                    1001 -> {
                        shareObservable = ShareHelper.share(this@GameDataActivity, ShareHelper.Platform.WX, share)
                    }
                    1002 -> {
                        shareObservable = ShareHelper.share(this@GameDataActivity, ShareHelper.Platform.WX_CIRCLE, share)
                    }
                    1003 -> {
                        shareObservable = ShareHelper.share(this@GameDataActivity, ShareHelper.Platform.WB, share)
                    }
                    1004 -> {
                        shareObservable = ShareHelper.share(this@GameDataActivity, ShareHelper.Platform.QQ, share)
                    }
                    else -> {
                        shareDialog.dismiss()
                    }
                }
                // For a chosen platform the dialog closes before the share runs; success toasts
                // the returned string and failure toasts the error message.
                shareObservable?.let {
                    shareDialog.dismiss()
                    addDisposable(it.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                ToastUtil.showShort(it.toString())
                            }, {
                                ToastUtil.showShort(it.message)
                            }))
                }
            }
        }

        shareDialog.show()
    }
}
