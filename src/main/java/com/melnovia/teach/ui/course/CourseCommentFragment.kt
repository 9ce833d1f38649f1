/*
 * Shows a course's comments in a list that pages with load-more, and handles each row's actions:
 * reporting a comment, opening its author's page, posting a new comment and liking or unliking.
 * All setup runs in onLazyLoad. It reads the course id, gets the model, observes load state and
 * the comment list, builds the adapter and its listener, and only then calls refresh. The fragment
 * keeps its own list, and the adapter points at that same list. Model updates replace its
 * contents, while local actions edit it in place without fetching again.
 */
package com.melnovia.teach.ui.course

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.ralledor.baselibrary.utils.CustomToast
import com.calvevan.usermodule.ui.author.AuthorIndexActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.model.NewCommentBean
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.ui.BaseFragment
import com.melnovia.teach.ui.LoadingState
import com.melnovia.teach.utils.DialogUtils
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class CourseCommentFragment : BaseFragment() {

    /**
     * Course id, set from the arguments in onLazyLoad; reading it before then throws, since it is
     * lateinit.
     */
    lateinit var id: String
    lateinit var courseCommentModel: CourseCommentModel
    /**
     * The adapter's lists is assigned this same object, so the positions the adapter reports index
     * straight into it.
     */
    var commentLists: MutableList<NewCommentBean>? = mutableListOf()
    var adapter: CourseCommentAdapter? = null

    companion object {
        /**
         * The "id" key must match the one onLazyLoad reads back.
         */
        fun newInstance(id: String?): CourseCommentFragment {
            val fragment = CourseCommentFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragmnet_course_comment
    }

    /**
     * Order matters here: the model must exist before it is observed, and the adapter must exist
     * before its listener is set. Refresh comes last so the first results reach a ready adapter.
     */
    override fun onLazyLoad() {
        super.onLazyLoad()
        id = this@CourseCommentFragment.arguments?.getString("id") as String
        // Kept in this fragment's ViewModelStore, so it is cleared when the fragment is destroyed.
        courseCommentModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(CourseCommentModel::class.java)
        // Any finished state (success, fail or cancel) stops both the refresh and load-more
        // indicators and hides the loading view; other states are ignored.
        courseCommentModel.loadStateLiveData.observe(this, Observer { loadingState ->
            loadingState?.let {
                when (loadingState) {
                    LoadingState.SUCCESS,
                    LoadingState.FAIL,
                    LoadingState.CANCEL -> {
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).run {
                            finishRefresh()
                            finishLoadMore()
                        }
                        hideLoading()
                    }
                    else -> {
                    }
                }
            }
        })
        // The contents are replaced with the model's whole list rather than appended to, so each
        // load-more result must hold every page so far.
        courseCommentModel.commentListLiveData.observe(this, Observer {
            it?.let { list ->
                commentLists?.clear()
                commentLists?.addAll(list)
                adapter?.lists = commentLists
                adapter?.commitCount = courseCommentModel.commentCount
                adapter?.notifyDataSetChanged()
            }
        })
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).run {
            // Pull-to-refresh is off; data comes only from the first refresh call and the
            // load-more listener below.
            setEnableRefresh(false)
        }
        view!!.findViewById<RecyclerView>(R.id.rv).run {
            layoutManager = LinearLayoutManager(baseActivity)
            // Inside run, a bare adapter means the RecyclerView's, so the labelled this stores the
            // same instance in the fragment field.
            adapter = CourseCommentAdapter().also { commentAdapter ->
                this@CourseCommentFragment.adapter = commentAdapter
            }
        }
        adapter?.listener = object : BaseAdapter.Listener {
            override fun onItemClick(position: Int) {
            }

            override fun onViewClick(position: Int, view: View) {
                when (view.id) {
                    //我要举报
                    R.id.more -> {
                        showLoading()
                        // Report flow: fetch the reasons, show them as a list, ask for
                        // confirmation, then post. A null remark becomes an empty string, so every
                        // reason keeps its slot and pos still indexes reportLits.
                        addDisposable(
                            courseCommentModel.getReportList().subscribe(Consumer { reportLits ->
                                val dataLists = ArrayList<String>()
                                reportLits.forEach {
                                    dataLists.add(it.remark ?: "")
                                }
                                DialogUtils.showListDialog(baseActivity, dataLists, object : BaseAdapter.Listener {
                                    override fun onViewClick(pos: Int, view: View) {
                                        DialogUtils.showNormalDialog(baseActivity, View.OnClickListener {
                                            if (it.id == R.id.dialogSubmit) {
                                                // The comment id and the chosen reason's enumKey are
                                                // both turned into strings.
                                                courseCommentModel.postReport(commentLists?.get(position)?.id.toString(), reportLits[pos].enumKey.toString())
                                            }
                                        }).run {
                                            cancel = "取消"
                                            submit = "确定"
                                            submitBackColor = Color.WHITE
                                            content = "确认举报该内容吗?"
                                        }
                                    }

                                    override fun onItemClick(position: Int) {
                                    }
                                }).run {
                                    setTitle("选择举报原因")
                                }
                                // The loading view is hidden on both success and error, so a
                                // failed fetch shows no dialog but does not leave the spinner up.
                                hideLoading()
                            }, Consumer {
                                hideLoading()
                            })
                        )
                    }
                    //进入个人中心
                    R.id.userIcon -> {
                        // The comment's relationId is what opens the author page.
                        AuthorIndexActivity.enterActivity(baseActivity, commentLists?.get(position)?.relationId.toString())
                    }
                    //提交评论
                    R.id.commitEdit -> {
                        if (!AccountManager.loggedIn) {
                            DialogUtils.showLogin(baseActivity)
                            return
                        }
                        // Only an EditText yields text; for any other view, the null text becomes
                        // the string "null", which is not empty.
                        val content = (view as? EditText)?.text.toString()
                        if (content.isEmpty()) {
                            CustomToast.showShortCenter("提交内容为空")
                            return
                        }
                        addDisposable(
                            courseCommentModel.addComment(id, content)
                                .subscribe(Consumer { commentBean ->
                                    (view as? EditText)?.setText("")
                                    // The new comment is shown as not yet liked, with a fresh
                                    // time, and is placed at the top.
                                    commentBean.run {
                                        praiseStatus = 0
                                        praiseCnt = 0
                                        activeTime = System.currentTimeMillis()
                                    }
                                    commentLists?.add(0, commentBean)
                                    // The shown total goes up by one, for example from 5 to 6, or
                                    // from null to 1.
                                    adapter?.commitCount = adapter?.commitCount?.plus(1) ?: 1
                                    adapter?.lists = commentLists
                                    adapter?.notifyDataSetChanged()
                                }, Consumer {
                                    CustomToast.showShortCenter("评论提交失败")
                                })
                        )
                        // The keyboard is hidden as soon as the request is sent, before any result
                        // arrives.
                        val imm: InputMethodManager? = baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                        imm?.hideSoftInputFromWindow(view.windowToken, 0)
                    }
                    //点赞或取消点赞
                    R.id.start -> {
                        if (!AccountManager.loggedIn) {
                            DialogUtils.showLogin(baseActivity)
                            return
                        }
                        showLoading()
                        addDisposable(
                            if (commentLists?.get(position)?.praiseStatus != 0) {
                                courseCommentModel.unStartFabulous(commentLists?.get(position)?.id.toString())
                            } else {
                                courseCommentModel.startFabulous(commentLists?.get(position)?.id.toString())
                            }.subscribe(Action {
                                // The item is edited in place, so the model's list holds the same
                                // change; the check on the next line runs before the edit. For
                                // example, count 3 with status 1 becomes count 2 with status 0; a
                                // null count is taken as 0.
                                commentLists?.get(position)?.also { comment ->
                                    if (commentLists?.get(position)?.praiseStatus != 0) {
                                        comment.praiseCnt = (comment.praiseCnt ?: 0) - 1
                                        comment.praiseStatus = 0
                                    } else {
                                        comment.praiseCnt = (comment.praiseCnt ?: 0) + 1
                                        comment.praiseStatus = 1
                                    }
                                    // Removing and re-adding the same object at the same index
                                    // keeps the row in place.
                                    commentLists?.removeAt(position)
                                    commentLists?.add(position, comment)
                                    adapter?.lists = commentLists
                                    adapter?.notifyDataSetChanged()
                                    hideLoading()
                                }
                            }, Consumer { hideLoading() })
                        )
                    }
                    else -> {
                    }
                }
            }

        }
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).run {
            // Each load-more passes the course id; the results come back through the comment-list
            // observer above.
            setOnLoadMoreListener {
                courseCommentModel.load(this@CourseCommentFragment.id)
            }
        }
        // First load, which fills the list through commentListLiveData.
        courseCommentModel.refresh(id)
    }
}
