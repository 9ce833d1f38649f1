/*
 * Shows one step of a guided study flow as a selectable list of style options loaded from the
 * server. When the fragment is lazily loaded, it fetches options using the first answer in the
 * host's guide state. Tapping an option selects only that one and passes its id to the host. The
 * next button saves the guide answers, then waits on the host's setError stream before updating
 * the stored user, opening a plan web page and finishing the activity. The host must be
 * GuideStudyActivity, since several calls use a plain cast to it.
 */
package com.melnovia.teach.ui.study

import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.data.net.ServerApi
import com.melnovia.teach.model.StyleStudyBean
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.ui.BaseFragment

import com.calvevan.usermodule.ui.WebActivity
import com.ralledor.baselibrary.utils.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_gudie_study_style.*

import org.jetbrains.anko.dip

class StyleStudyFragment : BaseFragment() {
    var lists: ArrayList<StyleStudyBean>? = null
    override fun onLazyLoad() {
        super.onLazyLoad()
        // Stored in the field so the back button in initView, which reads pos only when tapped,
        // moves to the step before this one.
        pos = arguments?.getInt("pos") ?: 0
        rv.layoutManager = LinearLayoutManager(baseActivity)
        // Side and top spacing for each item, with a larger top margin for the first one
        rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)

                // Example: the first item gets 30dp top and every later item gets 10dp, all with
                // 30dp on each side. A view with no adapter position yields -1 and is treated as a
                // later item.
                val pos = parent?.getChildAdapterPosition(view) ?: 0
                outRect?.top = view?.context?.dip(10) ?: 0
                outRect?.left = view?.context?.dip(30) ?: 0
                outRect?.right = view?.context?.dip(30) ?: 0
                if (pos == 0) {
                    outRect?.top = view?.context?.dip(30) ?: 0
                }
            }
        })
        adapter = StyleStudyAdapter()
        rv.adapter = adapter
        adapter.listener = object : BaseAdapter.Listener {
            override fun onViewClick(position: Int, view: View) {
            }

            override fun onItemClick(position: Int) {
                // Clearing every flag before setting one keeps exactly one option selected. The
                // full refresh redraws the previously selected row as well.
                lists?.forEach { it.select = false }
                lists?.get(position)?.select = true
                adapter.notifyDataSetChanged()
                (baseActivity as GuideStudyActivity).setStyle(lists?.get(position)?.id?.toLong() ?: 0)
            }

        }
        // Asks for options keyed by the guide's oneAnswer as a Long, falling back to 0 when the
        // host or its guide state is absent.
        addDisposable(ServerApi.obtain().getNewPersonFiveTopic((baseActivity as? GuideStudyActivity)?.guideBean?.value?.oneAnswer?.toLong()
                ?: 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // The list is kept so taps can change selection. If loading fails, the error
                    // is shown, lists stays null and taps change nothing.
                    lists = it
                    adapter.setData(it)
                }, Consumer { ToastUtil.showShort(it.message) }))
    }

    var pos = 0
    lateinit var adapter: StyleStudyAdapter
    override fun initView() {
        guideLast.setOnClickListener {
            (baseActivity as GuideStudyActivity).toPos(pos - 1)
        }
        guideNext.setOnClickListener {
            // Sends the whole current guide state held by the host.
            addDisposable(ServerApi.obtain().savePersonPlanAnswerGuide((baseActivity as? GuideStudyActivity)?.guideBean?.value)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        // Inside the Action below, it still refers to the save call's result,
                        // because Action takes no argument.
                        addDisposable((baseActivity as? GuideStudyActivity)?.setError()
                                ?.observeOn(AndroidSchedulers.mainThread())
                                ?.subscribe(Action {
                                    val userInfo = AccountManager.self.value?.userInfo
                                    userInfo?.planStatus = 2
                                    // The plan id comes from the save response and also appears in
                                    // the page URL below.
                                    userInfo?.planId = it.toInt()
                                    AccountManager.saveUser(userInfo).subscribe()
                                    WebActivity.enterActivity(baseActivity, "", "http://portal.example/index.html#/plan?id=$it&userId=${AccountManager.uid}&comeIn=1")
                                    baseActivity.finish()
                                }, Consumer { ToastUtil.showShort(it.message) }))
                    }, Consumer { ToastUtil.showShort(it.message) }))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_gudie_study_style
    }

    companion object {
        /**
         * Puts pos under the same "pos" key that onLazyLoad reads back.
         */
        fun newInstance(pos: Int): StyleStudyFragment {
            val fragment = StyleStudyFragment()
            val bundle = Bundle()
            bundle.putInt("pos", pos)
            fragment.arguments = bundle
            return fragment
        }
    }
}
