/*
 * Fragment that builds its list when it is lazily loaded. It gives the RecyclerView a vertical
 * linear layout and a StudyListAdapter, then feeds the adapter four fixed string items.
 */
package com.melnovia.teach.ui.study

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.melnovia.teach.R
import com.melnovia.teach.ui.BaseFragment
import kotlinx.android.synthetic.main.fragment_study_moon_list.*

class StudyListFragment : BaseFragment() {

    // Null until onLazyLoad runs, so anything that uses it before then must go through a safe
    // call.
    var adapter: StudyListAdapter? = null

    override fun onLazyLoad() {
        super.onLazyLoad()
        // The layout manager is set first because a RecyclerView lays out no rows without one.
        recyclerView.layoutManager = LinearLayoutManager(baseActivity)
        adapter = StudyListAdapter()
        recyclerView.adapter = adapter
        adapter?.setData(arrayListOf("1", "2", "3", "4"))
    }

    override fun initView() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_study_moon_list
    }

    companion object {
        fun newInstance(sourceName: String?): StudyListFragment {
            val fragment = StudyListFragment()
            val arguments = Bundle()
            arguments.putString("sourceName", sourceName)
            fragment.arguments = arguments
            return fragment
        }
    }

}
