/*
 * Shows a dialog listing up to four recommended users, where each one can be followed, unfollowed
 * or opened on its author page. On construction the dialog shows a loading indicator, requests the
 * first page of four recommendations and hides the indicator on success or on failure. A click on
 * a follow button picks the follow or unfollow request from the item's current state. It passes
 * that request to follow, which subscribes and writes the returned state back into the list at the
 * same position.
 */
package com.melnovia.teach.ui.find

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.calvevan.usermodule.ui.author.AuthorIndexActivity
import com.melnovia.teach.R
import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.model.FollowFansBean
import com.melnovia.teach.ui.BaseActivity
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.view.BaseDialog
import com.ralledor.baselibrary.utils.CustomToast
import com.melnovia.teach.utils.DialogUtils
import com.melnovia.teach.utils.PreferencesUtil

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RecommendedDialog(var activity: BaseActivity) : BaseDialog(activity, R.style.basicLibDialogMask3) {
    internal val recommendViewHolder: RecommendedViewHolder = RecommendedViewHolder(LayoutInflater.from(context).inflate(R.layout.dialog_recommended, null, false))

    init {
        setContentView(recommendViewHolder.view)

        // Tapping outside does not close the dialog; the clean icon dismisses it.
        setCanceledOnTouchOutside(false)

        showLoading()

        window?.setWindowAnimations(R.style.coreDialogAnim)

        recommendViewHolder.view.findViewById<ImageView>(R.id.clean).setOnClickListener { dismiss() }

        addDisposable(ServerApi.obtain()
                .findAppUserAttentionListRecommend(1, 4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res ->
                    recommendViewHolder.data = res.list
                    hideLoading()
                }, {
                    hideLoading()
                })
        )

        recommendViewHolder.listener = object : BaseAdapter.Listener {
            override fun onViewClick(position: Int, view: View) {
                when (view.id) {
                    R.id.follow -> {
                        var api: Single<FollowFansBean>? = null
                        // A state above 0 means the user is already followed, so unfollowing first
                        // asks for confirmation and sends the request only from that dialog's
                        // button; otherwise the follow request is sent at once.
                        if ((recommendViewHolder.data?.get(position)?.state ?: 0) > 0) {
                            DialogUtils.showFollowDialog(activity,
                                    View.OnClickListener {
                                        api = ServerApi.obtain().updateAppUserAttentionStats(recommendViewHolder.data?.get(position)?.id.toString())
                                        follow(api!!, position)
                                    })
                        } else {
                            api = ServerApi.obtain().saveAppUserAttention(recommendViewHolder.data?.get(position)?.id.toString())
                            follow(api!!, position)
                        }
                    }
                    else -> {
                        // Any other clicked view, including the row itself, opens the author page
                        // for that user.
                        AuthorIndexActivity.enterActivity(view.context, recommendViewHolder.data?.get(position)?.id.toString())
                    }
                }
            }

            override fun onItemClick(position: Int) {
            }
        }
    }

    /**
     * Expects position to still index the same user in the holder's data when the response
     * arrives.
     */
    internal fun follow(api: Single<FollowFansBean>, position: Int) {
        addDisposable(api
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res ->
                    if (res.state > 0) {
                        // On the first follow, the list update waits until the button of the
                        // first-follow dialog is pressed, and the return skips the immediate
                        // update below; later follows show a toast instead.
                        if (PreferencesUtil.firstFollow) {
                            DialogUtils.showFirstFollowDialog(activity,
                                    View.OnClickListener {
                                        val data = recommendViewHolder.data
                                        val b = data?.get(position)?.copy()
                                        data?.removeAt(position)
                                        b?.state = res.state
                                        data?.add(position, b!!)

                                        recommendViewHolder.data = data
                                    })
                            return@subscribe
                        } else {
                            CustomToast.showShortCenter("关注成功")
                        }
                    }

                    // The item is replaced by a copy that carries the returned state instead of
                    // being changed in place, and data is reassigned so the holder re-renders; a
                    // response with state 0 skips the toast and the row shows the follow label
                    // again.
                    val data = recommendViewHolder.data
                    val b = data?.get(position)?.copy()
                    data?.removeAt(position)
                    b?.state = res.state
                    data?.add(position, b!!)

                    recommendViewHolder.data = data
                }, {
                    // On error the list is left unchanged.
                    CustomToast.showShortCenter("操作失败")
                })
        )
    }
}
