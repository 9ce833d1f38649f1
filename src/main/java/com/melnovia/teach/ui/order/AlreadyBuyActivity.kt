/*
 * Shows the user's purchased courses in a pull-to-refresh list fed by TrainCourseModel in its BUY
 * mode. Refresh and load-more gestures call the model, and the load-state observer stops the
 * spinners once a load ends. Each list posted by courseLiveData goes to the adapter and the empty
 * view. The account observer either shows a logged-out empty state or starts a refresh. Tapping a
 * row opens CourseDataActivity with that course's id.
 */
package com.melnovia.teach.ui.order

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.ralledor.baselibrary.widget.title.TemTitleListener
import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.model.CollectionBean
import com.melnovia.teach.ui.BaseActivity
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.ui.LoadingState
import com.melnovia.teach.ui.course.CourseDataActivity
import com.melnovia.teach.ui.train.TrainCourseModel
import com.melnovia.teach.utils.DialogUtils

import kotlinx.android.synthetic.main.fragment_follow_list.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.intentFor

class AlreadyBuyActivity:BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_follow_list
    }
    lateinit var trainCourseModel: TrainCourseModel
    var adapter: AlreadyBuyAdapter? = null
    var data: ArrayList<CollectionBean>? = null
    override fun initView() {
        titleView.setTitleText("已购课程")
        titleView.setOnTitleListener(object : TemTitleListener {
            override fun titleClickBack() {
                finish()
            }

            override fun titleClickMore() {
            }
        })
        // Kept in this activity's ViewModelStore, so it is cleared when the activity is destroyed.
        trainCourseModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(TrainCourseModel::class.java)
        // This is set before any load can run, because refresh and loadMore are only called from
        // the listeners and observers registered below.
        trainCourseModel.type = TrainCourseModel.Type.BUY
        trainCourseModel.loadStateLiveData.observe(this, Observer {
            when(it){
                // Both indicators are stopped because the state does not say whether a refresh or
                // a load-more ended. Any other state leaves them running.
                LoadingState.SUCCESS, LoadingState.FAIL, LoadingState.CANCEL ->{
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                }
                else -> {}
            }
        })
        refreshLayout.setOnRefreshListener {
            trainCourseModel.refresh()
        }
        refreshLayout.setOnLoadMoreListener {
            trainCourseModel.loadMore()
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Each row gets 15dp above it and 18dp on both sides, with no bottom offset.
                outRect?.top = view?.context?.dip(15)!!
                outRect?.left = view?.context?.dip(18)!!
                outRect?.right = view?.context?.dip(18)!!
            }
        })
        adapter = AlreadyBuyAdapter()
        adapter?.listener = object : BaseAdapter.Listener {
            override fun onItemClick(position: Int) {

            }

            override fun onViewClick(position: Int, view: View) {
                // The position is looked up in the activity's own copy of the list, which the
                // courseLiveData observer keeps in step with the adapter. If no list has arrived
                // yet, a null id is passed.
                CourseDataActivity.start(this@AlreadyBuyActivity,data?.get(position)?.id)
            }
        }
        recyclerView.adapter = adapter
        trainCourseModel.courseLiveData.observe(this, Observer {
            // The list is kept here so that the click handler can map a row position back to its
            // item.
            data = it
            adapter?.setData(data)
            // The size, or null if the model posted null, is passed to setEmpty. The image, margin
            // and title are reapplied on every update.
            errorView.setEmpty(it?.size)
            errorView.setImage(R.drawable.bg_mine_spell_empty)
            errorView.setImageMarginTop(errorView.context.dip(100.0f))
            errorView.setTitle("暂无已购课程，快去看看好课推荐吧～")
        })

        AccountManager.self.observe(this, Observer {
            // When logged out, no data is requested and tapping the empty view opens the login
            // dialog. Apart from user gestures, this observer is the only place that starts a
            // load.
            if (!AccountManager.loggedIn) {
                errorView.setEmpty(0)
                errorView.setImage(R.drawable.bg_mine_spell_empty)
                errorView.setTitle("暂无已购课程，快去看看好课推荐吧～")
                errorView.setOnClickListener{
                    DialogUtils.showLogin(this)
                }
            } else {
               trainCourseModel.refresh()
            }
        })
    }

companion object {
    fun start(context: Context?){
        // A null context starts nothing.
        context?.startActivity(context?.intentFor<AlreadyBuyActivity>())
    }

}
}
