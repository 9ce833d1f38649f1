/*
 * Shows a paged, pull-to-refresh list of the users that a given uid follows, or of that uid's
 * fans, depending on the type code passed in the launching intent. initView reads the intent,
 * picks the title, and wires FollowModel's two LiveData streams. The loading-state stream stops
 * the refresh spinners. The list stream refills the local data copy and the adapter. Taps on a row
 * either open that user's author page or follow or unfollow the user, after which the local list
 * is patched in place.
 */
package com.melnovia.teach.ui.find

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.content.Context
import android.graphics.Rect
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.ralledor.baselibrary.utils.CustomToast
import com.ralledor.baselibrary.widget.title.TemTitleListener
import com.calvevan.usermodule.ui.author.AuthorIndexActivity
import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.model.FollowFansBean
import com.melnovia.teach.ui.BaseActivity
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.ui.LoadingState
import com.melnovia.teach.utils.DialogUtils
import com.melnovia.teach.utils.PreferencesUtil
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_follow_list.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.intentFor

class FollowListActivity : BaseActivity() {
    lateinit var followModel: FollowModel
    var adapter: FollowAdapter? = null


    var uid: String? = null
    /**
     * Local mirror of the displayed rows. Click handlers index into it by adapter position, so it
     * must stay in step with what the adapter shows.
     */
    var data = ArrayList<FollowFansBean>()
    var typeNum = TYPE.FOLLOW.type
    var type: TYPE = TYPE.FOLLOW

    /**
     * The numeric codes are what start() puts in the intent and what refresh and loadMore receive
     * as type.
     */
    enum class TYPE(var type: Int) {
        FOLLOW(1),
        FANS(2),
    }

    override fun getLayoutId(): Int = R.layout.fragment_follow_list

    override fun initView() {
        uid = intent?.getStringExtra("uid")
        // A missing extra falls back to 1, so the follow list is the default.
        typeNum = intent?.getIntExtra("type", 1) ?: 1

        if (typeNum == 1) {
            // The title variant depends on whether the shown uid is the logged-in account's own
            // uid.
            titleView.setTitleText(if (uid == AccountManager.uid.toString()) "我的关注" else "他的关注")
        } else {
            titleView.setTitleText(if (uid == AccountManager.uid.toString()) "我的粉丝" else "他的粉丝")
        }
        titleView.setOnTitleListener(object : TemTitleListener {
            override fun titleClickBack() {
                finish()
            }

            override fun titleClickMore() {

            }
        })

        followModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(FollowModel::class.java)

        // Only SUCCESS, FAIL and CANCEL end the refresh and load-more animations; other states
        // leave them running.
        followModel.loadStateLiveData.observe(this, Observer {
            when (it) {
                LoadingState.SUCCESS, LoadingState.FAIL, LoadingState.CANCEL -> {
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                }
                else -> {}
            }
        })

        followModel.followListLiveData.observe(this, Observer {
            // A null list leaves data untouched, while the adapter still receives null.
            if (it != null) {
                data.clear()
                data.addAll(it.filterNotNull())

            }

            adapter?.setData(it?.filterNotNull())

            errorView.setEmpty(it?.size)

            // The empty-state image and text are reset on every emission, chosen by typeNum.
            if (typeNum == 1) {
                errorView.setbg(ContextCompat.getColor(this@FollowListActivity, R.color.color_fbfbfb))
                errorView.setImage(R.drawable.nodongtai)
                errorView.setTitle("还没有关注其他人")

            } else {
                errorView.setbg(ContextCompat.getColor(this@FollowListActivity, R.color.color_fbfbfb))
                errorView.setImage(R.drawable.empty_fans)
                errorView.setTitle("还没有粉丝")

            }
        })


        recyclerView.layoutManager = LinearLayoutManager(this)

        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)

                // The first row gets a 5dp top gap, and every row gets a 1dp bottom gap as a
                // separator.
                if (parent?.getChildAdapterPosition(view) == 0) {
                    outRect?.top = view?.context?.dip(5)!!
                }

                outRect?.bottom = view?.context?.dip(1)!!
            }
        })

        adapter = FollowAdapter()
        recyclerView.adapter = adapter

        adapter?.listener = object : BaseAdapter.Listener {
            override fun onViewClick(position: Int, view: View) {
                // Guards against a negative position, such as one reported for a view no longer
                // bound.
                if (position < 0) {
                    return
                }
                // Any view other than the follow button opens the author page, which needs no
                // login.
                if (view.id != R.id.followTv) {

                    AuthorIndexActivity.enterActivity(view.context, data[position].attentionUserId.toString())

                } else {
                    if (!AccountManager.loggedIn) {
                        DialogUtils.showLogin(this@FollowListActivity)
                        return
                    }

                    // A copy is edited so that the list entry is replaced, not mutated, before
                    // setData.
                    val bean = data[position].copy()

                    // A state of zero or below is treated as not followed, and a tap sends a
                    // follow request; otherwise a confirmation dialog leads to unfollow.
                    if (bean.state <= 0) {
                        addDisposable(followModel.follow(bean.attentionUserId.toString())
                            .subscribe(Consumer { followed ->
                                if (PreferencesUtil.firstFollow) {
                                    DialogUtils.showFirstFollowDialog(
                                        this@FollowListActivity, View.OnClickListener {
                                            // The row is looked up again by attentionUserId
                                            // because data may have been refreshed while the
                                            // request ran. If the user is gone (index -1), nothing
                                            // changes.
                                            val index = data.indexOfFirst { row -> row.attentionUserId == bean.attentionUserId }
                                            if (index >= 0) {
                                                bean.state = followed.state
                                                data[index] = bean
                                                adapter?.setData(data)
                                            }
                                        })
                                } else {
                                    val index = data.indexOfFirst { row -> row.attentionUserId == bean.attentionUserId }
                                    if (index >= 0) {
                                        bean.state = followed.state
                                        data[index] = bean
                                        adapter?.setData(data)
                                    }

                                    CustomToast.showShortCenter("关注成功")
                                }
                            }, Consumer {
                                CustomToast.showShortCenter("关注失败")
                            }))
                    } else {
                        DialogUtils.showFollowDialog(this@FollowListActivity, View.OnClickListener {
                            addDisposable(followModel.unfollow(bean.attentionUserId.toString()).subscribe(Consumer {

                                val index = data.indexOfFirst { row -> row.attentionUserId == bean.attentionUserId }
                                if (index >= 0) {
                                    // On unfollow, the row is removed from the list rather than
                                    // having its state flipped, in both list types.
                                    data.removeAt(index)
                                    adapter?.setData(data)
                                }


                            }, Consumer {
                                CustomToast.showShortCenter("取消关注失败")
                            }))
                        })
                    }
                }
            }

            override fun onItemClick(position: Int) {
            }
        }

        // A null uid is sent as an empty string.
        followModel.refresh(uid ?: "", type = typeNum)

        refreshLayout.setOnRefreshListener { followModel.refresh(uid ?: "", type = typeNum) }
        refreshLayout.setOnLoadMoreListener { followModel.loadMore(uid ?: "", type = typeNum) }
    }

    companion object {
        /**
         * Writes the same "uid" and "type" extras that initView reads. With a null context,
         * nothing is started.
         */
        fun start(context: Context?, uid: String, type: FollowListActivity.TYPE) {
            val intent = context?.intentFor<FollowListActivity>()
            intent?.putExtra("uid", uid)
            intent?.putExtra("type", type.type)
            context?.startActivity(intent)
        }
    }
}
