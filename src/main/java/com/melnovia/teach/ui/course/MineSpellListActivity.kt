/*
 * Lists the user's team-ups. MainSpellListModel supplies the list through spellListLiveData, and
 * each emission replaces both the data field and the adapter's rows. Its loadStateLiveData stops
 * the pull-to-refresh and load-more spinners. Clicks are resolved by position against the data
 * field, so that field and the adapter must always receive the same list. In initView the
 * observers are attached before the first refresh is triggered.
 */
package com.melnovia.teach.ui.course

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.melnovia.teach.R
import com.melnovia.teach.model.SpellListBean
import com.melnovia.teach.ui.BaseActivity
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.ui.LoadingState
import com.melnovia.teach.utils.stats.StatsHelper

import kotlinx.android.synthetic.main.activity_spell_list.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.internals.AnkoInternals

class MineSpellListActivity : BaseActivity() {

    lateinit var mainSpellListModel: MainSpellListModel

    var adapter: MineSpellAdapter? = null

    var data: List<SpellListBean>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_spell_list
    }

    companion object {
        /**
         * A null context starts nothing. The sourceName extra is read back in onResume.
         */
        fun start(context: Context?, sourceName: String?) {
            context?.let {
                val intent = AnkoInternals.createIntent(it, MineSpellListActivity::class.java, arrayOf<Pair<String, Any?>>())
                intent.putExtra("sourceName", sourceName)
                it.startActivity(intent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The source is read and reported on every resume, so returning to this screen records
        // another exposure.
        sourceName = intent?.getStringExtra("sourceName")
        StatsHelper.onExposure(sourceName)
    }
    override fun initView() {
        titleBack.setOnClickListener { finish() }

        // Kept in this activity's ViewModelStore, so it is cleared when the activity is destroyed.
        mainSpellListModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(MainSpellListModel::class.java)

        // Refresh and load-more share this one callback. Any terminal state (SUCCESS, FAIL or
        // CANCEL) therefore stops both indicators and the loading overlay. Other states are
        // ignored.
        mainSpellListModel.loadStateLiveData.observe(this, Observer {
            when (it) {
                LoadingState.SUCCESS,
                LoadingState.FAIL,
                LoadingState.CANCEL -> {
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                    hideLoading()
                }
                else -> {}
            }
        })

        recyclerView.layoutManager = LinearLayoutManager(this)

        adapter = MineSpellAdapter()
        recyclerView.adapter = adapter
        // The position handed to this listener is used as an index into data, not into the
        // adapter.
        adapter?.listener = object : BaseAdapter.Listener {
            override fun onViewClick(position: Int, view: View) {
                when (view.id) {
                    R.id.spellBtn -> {
                        // A completed team opens the course, otherwise the team-up details
                        if (data?.get(position)?.personNumber == data?.get(position)?.teamUpPerson) {
                            CourseDataActivity.start(this@MineSpellListActivity, data?.get(position)?.goodsId.toString())
                        } else {
                            SpellDataActivity.start(this@MineSpellListActivity, data?.get(position)?.teamUpId.toString())
                        }
                    }
                    else -> {
                        // Any other clicked view, such as the row itself, opens the course
                        // whatever the team state is.
                        CourseDataActivity.start(this@MineSpellListActivity, data?.get(position)?.goodsId.toString())
                    }
                }
            }

            override fun onItemClick(position: Int) {
            }

        }

        errorView.setBtn("获取数据") {
            errorView.setEmpty(3)
        }

        // The list size, which may be null, goes to errorView.setEmpty so that it can switch
        // between the list and the empty-state view. The empty-state image, title and margin are
        // set again on each emission.
        mainSpellListModel.spellListLiveData.observe(this, Observer {
            data = it
            adapter?.setData(it)
            errorView.setEmpty(it?.size)
            errorView.setImage(R.drawable.bg_mine_spell_empty)
            errorView.setTitle("尚未参与任何活动，快去参加吧～")
            errorView.setImageMarginTop(dip(150))

        })


        // Starts the first load as soon as the screen is built.
        mainSpellListModel.refresh()

        // A pull-down calls refresh and a pull-up calls load. Both spinners are ended by the
        // load-state observer above.
        refreshLayout.setOnRefreshListener {
            mainSpellListModel.refresh()
        }
        refreshLayout.setOnLoadMoreListener {
            mainSpellListModel.load()
        }
    }

}
