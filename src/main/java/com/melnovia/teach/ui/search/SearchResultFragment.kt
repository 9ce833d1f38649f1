/*
 * Shows search results for one keyword as five tabbed pages, and lets the user run a new search
 * from the same screen. initView reads the keyword from the arguments and calls initData. initData
 * fills the search box, builds the pages, sets up the ViewPager and tabs, and attaches the button,
 * text and keyboard listeners. When a non-empty keyword is submitted, the editor action handler
 * stores the keyword, records it through the host activity, and calls initData again so that every
 * page is rebuilt for the new keyword.
 */
package com.melnovia.teach.ui.search

import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

import com.ralledor.baselibrary.utils.CustomToast
import com.calvevan.usermodule.ui.dynamic.DynamicAdapter
import com.calvevan.usermodule.ui.search.result.all.SearchResultAllFragment
import com.calvevan.usermodule.ui.search.result.other.SearchResultCourseFragment
import com.calvevan.usermodule.ui.search.result.other.dynamic.SearchResultDynamicFragment
import com.calvevan.usermodule.ui.search.result.other.news.SearchResultNewsFragment
import com.calvevan.usermodule.ui.search.result.other.topic.SearchResultTopicFragment
import com.melnovia.teach.R
import com.melnovia.teach.ui.BaseFragment

import kotlinx.android.synthetic.main.fragment_search_result.*

class SearchResultFragment : BaseFragment() {
    // Holds the current keyword. It is null when the arguments carry none, and it is replaced each
    // time a non-empty search is submitted.
    var searchKet:String? = null;
    companion object {
        /**
         * Passes the keyword through the arguments Bundle under "searchKet", which is the key
         * initView reads it back with.
         */
        fun newInstance(searchKet: String): SearchResultFragment {
            val fragment = SearchResultFragment()
            val bundle = Bundle();
            bundle.putString("searchKet",searchKet);
            fragment.arguments = bundle;
            return fragment
        }
    }
    override fun initView() {
        var bundle = arguments;
        searchKet = bundle?.getString("searchKet")
        initData()
    }

    // The tab titles are in the same order as the pages added to fragmentList, and DynamicAdapter
    // pairs them by position.
    var titles = arrayListOf("全部","课程","文章","动态","话题");
    var fragmentList = java.util.ArrayList<Fragment>()
    private var searchWatcher: TextWatcher? = null
    fun initData(){
        searchEdit.setText(searchKet);
        // Puts the cursor after the last character, or at 0 when there is no keyword.
        searchEdit.setSelection(searchKet?.length?:0);
        //全部
        var allFragment = SearchResultAllFragment.newIntance(searchKet);
        allFragment.setListenner(object : SearchResultAllFragment.SeeMoreListenner {
            override fun onChange(value: String?) {
                // Values "1" and "9" both open page 1, and "2" to "4" open the page with the same
                // index. Any other value, including null, leaves the current page as it is.
                when(value){
                    "1","9"->{
                        viewpager.currentItem=1;
                    }
                    "2"->{
                        viewpager.currentItem=2;
                    }
                    "3"->{
                        viewpager.currentItem=3;
                    }
                    "4"->{
                        viewpager.currentItem=4;
                    }
                }
            }
        })
        fragmentList.add(allFragment);
        //课程结果
        fragmentList.add(SearchResultCourseFragment.newInstance("8",searchKet));
       //文章
        fragmentList.add(SearchResultNewsFragment.newInstance("3",searchKet));
        //动态
        fragmentList.add(SearchResultDynamicFragment.newInstance("4",searchKet));
        //话题
        fragmentList.add(SearchResultTopicFragment.newInstance("5",searchKet));
        viewpager.adapter = DynamicAdapter(childFragmentManager, baseActivity,fragmentList,titles)
        // A limit of 5 keeps all five pages alive, so switching tabs does not recreate them.
        viewpager.offscreenPageLimit = titles.size
        tabLayout.setupWithViewPager(viewpager);

        searchCancel.setOnClickListener {
            baseActivity.supportFragmentManager.popBackStack();
        }
        iconClear.setOnClickListener {
            searchEdit.setText("")
        }
        // initData runs again on every search, so the previous watcher is removed first. Without
        // this, the listeners would pile up on the same EditText.
        searchWatcher?.let { searchEdit.removeTextChangedListener(it) }
        searchWatcher = object:TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear icon is shown only while the box has text.
                if(s==null || s.isEmpty()){
                    iconClear.visibility = View.GONE;
                }else{
                    iconClear.visibility = View.VISIBLE;
                }
            }

        }
        searchEdit.addTextChangedListener(searchWatcher)
        searchEdit.setOnEditorActionListener { v, actionId, event ->
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                if(v.text.toString().isNullOrEmpty()){
                    CustomToast.showShortCenter("搜索内容为空")
                }else{
                    // The list is emptied before initData adds five new pages; otherwise a second
                    // search would leave it with ten.
                    fragmentList.clear();
                    searchKet = v.text.toString();
                    var activity  = baseActivity as? SearchActivity;
                    // searchKet was assigned on the line above, so the !! has a value to act on.
                    // If the host is not a SearchActivity, the search is not recorded.
                    activity?.searchModel?.addSearch(searchKet!!);
                    hideKeyboard();
                    initData();
                }
            }
            // Returning false means the action is not marked as handled.
            return@setOnEditorActionListener false;
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_search_result;
    }
}
