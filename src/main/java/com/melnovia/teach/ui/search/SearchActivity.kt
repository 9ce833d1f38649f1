/*
 * Implements a search screen that shows hot keywords and the user's search history as tag clouds,
 * and opens results in a fragment over it. SearchModel fetches both lists and exposes them as
 * LiveData. The activity copies each emission into hotList or historyList, which the tag adapters
 * read directly, and then asks the adapter to redraw. Tapping a tag records the term in the
 * model's history before showing results, while the keyboard search action shows results for the
 * typed text. Clearing history goes through a confirmation dialog and then the model.
 */
package com.melnovia.teach.ui.search

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.ralledor.baselibrary.utils.CustomToast
import com.ralledor.opensourcelibrary.utils.ClickUtils
import com.calvevan.corecomponent.widget.dialog.QuitDialog
import com.melnovia.teach.R
import com.melnovia.teach.model.SearchKeyWordBean
import com.melnovia.teach.ui.BaseActivity
import com.melnovia.teach.utils.stats.StatsHelper
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import kotlinx.android.synthetic.main.activity_search.*

import org.jetbrains.anko.internals.AnkoInternals
import com.ralledor.opensourcelibrary.utils.UmengClicks

class SearchActivity : BaseActivity() {
    lateinit var searchModel: SearchModel
    /**
     * Both lists are handed to the tag adapters below by reference, so the observers refill them
     * in place and notify the adapter rather than reassigning them.
     */
    var hotList = ArrayList<SearchKeyWordBean>()
    var historyList = ArrayList<String>()

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    override fun initView() {
        // Kept in this activity's ViewModelStore, so it is cleared when the activity is destroyed.
        searchModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(SearchModel::class.java)
        // Each emission replaces the whole hot list, and a null value leaves it empty.
        searchModel.hotSearchListLiveData.observe(this, Observer {
            hotList.clear()
            it?.let {
                hotList.addAll(it)
            }
            hotFlowLayout.adapter.notifyDataChanged()
        })
        searchModel.searchListLiveData.observe(this, Observer {
            historyList.clear()
            it?.let {
                historyList.addAll(it)
            }
            // The history header, the clear-all button and the history tags are shown only when
            // there is at least one entry, so an empty history hides the whole section.
            oldSearch.visibility = if (historyList.isEmpty()) View.GONE else View.VISIBLE
            removeSearch.visibility = if (historyList.isEmpty()) View.GONE else View.VISIBLE
            historyFlowLayout.visibility = if (historyList.isNotEmpty()) View.VISIBLE else View.GONE
            historyFlowLayout.adapter.notifyDataChanged()
        })
        with(hotFlowLayout) {
            adapter = object : TagAdapter<SearchKeyWordBean>(hotList) {
                override fun getView(parent: FlowLayout?, position: Int, t: SearchKeyWordBean?): View {
                    val tvTag = LayoutInflater.from(this@SearchActivity).inflate(R.layout.user_item_flow, hotFlowLayout, false) as TextView
                    tvTag.text = t?.content
                    return tvTag
                }
            }
            // A hot keyword whose content is null is ignored, but the tap still returns true.
            setOnTagClickListener { view, position, parent ->
                hotList[position].content?.let {
                    searchModel.addSearch(it)
                    startSearchResult(it)
                }
                true
            }
        }

        with(historyFlowLayout) {
            adapter = object : TagAdapter<String>(historyList) {
                override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                    val tvTag = LayoutInflater.from(this@SearchActivity).inflate(R.layout.user_item_flow, parent, false) as TextView
                    tvTag.text = t
                    return tvTag
                }
            }
            setOnTagClickListener { view, position, parent ->
                val content = historyList[position]
                // Moves the tapped entry to the front of the model's history, which re-emits the
                // history list, and then opens the results.
                searchModel.addSearch(content)
                startSearchResult(content)
                true
            }
        }
        searchEdit.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // The clear icon follows the text, so the setText("") done by iconClear below also
                // hides the icon itself.
                if (p0.isNullOrEmpty()) {
                    iconClear.visibility = View.GONE
                } else {
                    iconClear.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })
        searchEdit.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Only a truly empty string is rejected here; whitespace such as "  " is not empty
                // and is searched as is. Unlike the tag taps, this path does not call addSearch.
                if (v.text.toString().isEmpty()) {
                    CustomToast.showShortCenter("搜索内容为空")
                } else {
                    startSearchResult(v.text.toString())
                    // 隐藏软键盘
                    val imm = this.baseContext.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    imm?.hideSoftInputFromWindow(v.windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN)
                }
            }
            // Returning false reports the action as not consumed, so the editor's default handling
            // still runs.
            return@setOnEditorActionListener false
        }

        removeSearch.setOnClickListener {
            // History is cleared only after the user confirms; the cancel button does nothing.
            mDialogFactory.showQuitDialog(this, "确认删除全部历史记录？", "确认", R.color.color_333333,
                    "取消", R.color.color_333333, object : QuitDialog.OnButtonClickListener {
                override fun onPos() {
                    searchModel.removeAll()
                }

                override fun onNeg() {
                }

            })
        }
        searchCancel.setOnClickListener {
            ClickUtils.umengClickEvent(this, UmengClicks.EVENT_HOMEPAGE_SEARCH_CANCEL)
            finish()
        }
        iconClear.setOnClickListener {
            searchEdit.setText("")
        }
        // Loading starts last, after the observers and adapters are in place.
        searchModel.load()
    }

    private fun startSearchResult(searchKet: String) {
        val fragment = SearchResultFragment.newInstance(searchKet)
        // Each result replaces the content of searchLayout and is pushed on the back stack, so
        // Back returns to the search screen. Repeated searches add one back-stack entry each.
        supportFragmentManager.beginTransaction().replace(R.id.searchLayout, fragment).addToBackStack(null).commit()
    }

    override fun onResume() {
        super.onResume()
        // The extra is reread on every resume, so each return to this screen reports another
        // exposure for the same source.
        sourceName = intent?.getStringExtra("sourceName")
        StatsHelper.onExposure(sourceName)
    }

    companion object {
        /**
         * The two analytics events are sent even when context is null. The activity is started
         * only if both the context and the built intent exist.
         */
        fun start(context: Context?, sourceName: String?) {
            ClickUtils.umengClickEvent(context, UmengClicks.EVENT_ALL_COURSE_SEARCH_PV)
            ClickUtils.umengClickEvent(context, UmengClicks.EVENT_ALL_COURSE_SEARCH_UV)
            val intent = context?.let { AnkoInternals.createIntent(it, SearchActivity::class.java, arrayOf()) }
            intent?.putExtra("sourceName", sourceName)
            if (context != null && intent != null) {
                context.startActivity(intent)
            }
        }
    }
}
