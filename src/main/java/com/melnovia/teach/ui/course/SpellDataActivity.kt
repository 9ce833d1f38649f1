/*
 * Shows one course team-up: it reads the team-up id from the launching intent, fetches that
 * team-up from the server once in initView, and fills a five-column grid with one cell per place
 * in the team. Empty entries pad the grid up to the team size. The fetched record is kept in data
 * so that the invitation button can build share text from its title and discount price. Tapping a
 * platform in the share dialog runs that platform's share Single off the main thread, with a
 * loading indicator shown until it ends. Both subscriptions are registered through addDisposable.
 * start is the launch helper that puts the id extra.
 */
package com.melnovia.teach.ui.course

import android.content.Context
import android.graphics.Bitmap
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ralledor.baselibrary.utils.CustomToast
import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.constant.TeachConstant
import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.model.SpellDataBean
import com.melnovia.teach.model.TcourseTeamUpDetailVOS
import com.melnovia.teach.ui.BaseActivity
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.utils.share.ShareBean
import com.melnovia.teach.utils.share.ShareDialog
import com.melnovia.teach.utils.share.ShareHelper
import com.melnovia.teach.utils.share.ShareViewHolder

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.jetbrains.anko.intentFor

class SpellDataActivity : BaseActivity() {

    var adapter: SpellDataAdapter? = null

    /**
     * Set from the "teamUpId" extra in initView, or "0" when there is none; it serves as the
     * server lookup key (converted to Long) and as the suffix of the share link.
     */
    var teamUpId: String = ""

    /**
     * Null until the fetch succeeds, so share text built before then has the literal text "null"
     * in place of the title and price.
     */
    var data: SpellDataBean? = null

    override fun getLayoutId() = R.layout.activity_spell_data

    override fun initView() {
        findViewById<ImageView>(R.id.titleBack).setOnClickListener { finish() }

        findViewById<TextView>(R.id.spellInvitation).setOnClickListener {

            val bean = ShareBean()
            bean.imageUrl = TeachConstant.ICON_URL
            bean.text = "${AccountManager.name}邀请那你一起拼课购买: ${data?.title}"
            bean.title = "${data?.discountPrice}元购买${data?.title}"
            // The id is appended directly to the base share URL, with no separator added here.
            bean.actionUrl = TeachConstant.SPELL_SHARE_URL + teamUpId

            val dialog = ShareDialog(this@SpellDataActivity, ShareDialog.ShareType.OLYLE_WEIXIN, false)
            dialog.shareViewHolder.listener = object : ShareViewHolder.Listener {
                override fun onItemClick(view: View, position: Int, id: Int) {
                    // Item ids: 1001 WeChat, 1002 WeChat moments, 1003 Weibo, 1004 QQ
                    val subscribe: Single<String>? = when (id) {
                        1001 -> ShareHelper.share(this@SpellDataActivity, ShareHelper.Platform.WX, bean)
                        1002 -> ShareHelper.share(this@SpellDataActivity, ShareHelper.Platform.WX_CIRCLE, bean)
                        1003 -> ShareHelper.share(this@SpellDataActivity, ShareHelper.Platform.WB, bean)
                        1004 -> ShareHelper.share(this@SpellDataActivity, ShareHelper.Platform.QQ, bean)
                        else -> {
                            dialog.dismiss()
                            null
                        }
                    }

                    // A null result means the id was not one of the four listed; that branch has
                    // already dismissed the dialog, so nothing else runs.
                    if (subscribe != null) {
                        dialog.dismiss()
                        showLoading()
                        // The share work runs on the io scheduler and its results arrive on the
                        // main thread, so the callbacks can call hideLoading and show toasts.
                        addDisposable(subscribe.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer {
                                hideLoading()
                                CustomToast.showShortCenter("分享成功")
                            }, Consumer {
                                hideLoading()
                                // An error with no message hides the loader but shows no toast.
                                it?.message?.apply { CustomToast.showShortCenter(this) }
                            })
                        )
                    }
                }
            }
            dialog.show()
        }
        // This is assigned after the click listener above is attached, but the listener reads
        // teamUpId only when tapped, so it uses this value.
        teamUpId = intent?.getStringExtra("teamUpId") ?: "0"

        val spellRecyclerView: RecyclerView = findViewById(R.id.rv)
        spellRecyclerView.layoutManager = GridLayoutManager(this, 5)
        adapter = SpellDataAdapter()
        spellRecyclerView.adapter = adapter
        adapter?.setListener(object : BaseAdapter.Listener {
            override fun onViewClick(position: Int, view: View) {
            }

            override fun onItemClick(position: Int) {
            }
        })
        addDisposable(
            ServerApi.obtain().getOtherUserForTeamUpByTeamUpId(teamUpId.toLong())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    this.data = it
                    val spellBeans: ArrayList<TcourseTeamUpDetailVOS> = ArrayList()
                    spellBeans.addAll(it?.tcourseTeamUpDetailVOS!!)

                    // 为保证数据填满指定的空间,先填充默认数据
                    val surplus = it.personNumber - spellBeans.size
                    // For example, personNumber 5 with 2 members gives surplus 3, so three blank
                    // entries are added; a zero or negative surplus gives an empty range and adds
                    // nothing.
                    for (i in 0 until surplus) {
                        spellBeans.add(TcourseTeamUpDetailVOS())
                    }
                    adapter?.setData(spellBeans)
                    // This compares the unpadded member list. The layout shows only when the team
                    // is exactly full; otherwise the title shows the places left, e.g. 5 − 2 = 3.
                    if (it.tcourseTeamUpDetailVOS.size == it.personNumber) {
                        findViewById<RelativeLayout>(R.id.spellDataLayout).visibility = View.VISIBLE
                    } else {
                        findViewById<RelativeLayout>(R.id.spellDataLayout).visibility = View.GONE
                        findViewById<TextView>(R.id.spellTitle).text =
                            getString(R.string.tv_spell_count, "${it.personNumber - it.tcourseTeamUpDetailVOS.size}")
                    }

                    // The bitmap goes into courseImg only if it has not been recycled by the time
                    // it arrives.
                    Glide.with(this).asBitmap().load(it.describeImageUrl).into(object : SimpleTarget<Bitmap>() {

                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            if (!resource.isRecycled) {
                                findViewById<ImageView>(R.id.courseImg).setImageBitmap(resource)
                            }
                        }
                    })
                }, Consumer<Throwable> {
                    // A fixed fallback message is used when the error carries none.
                    CustomToast.showShortCenter(it?.message ?: "加载失败")
                }))
    }

    companion object {
        fun start(context: Context?, teamUpId: String?) {
            val intent = context?.intentFor<SpellDataActivity>()
            // The extra is added only when both the id and the intent are non-null; a null id
            // still starts the screen, which then uses "0", and a null context starts nothing.
            if (teamUpId != null && intent != null) {
                intent.putExtra("teamUpId", teamUpId)
            }
            context?.startActivity(intent)
        }
    }
}
