/*
 * Runs one step of the guide, where the user scrolls a snapping horizontal list to pick a month
 * count. onLazyLoad builds the list and subscribes to the adapter's attach and detach events. Each
 * event rereads the label of the row the snap helper centres and shows it in guideMoon. The next
 * button sends the chosen value to the host activity and moves the guide forward one position.
 */
package com.melnovia.teach.ui.study

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSnapHelper
import android.widget.TextView
import com.melnovia.teach.R
import com.melnovia.teach.ui.BaseFragment
import com.melnovia.teach.utils.spanSize
import kotlinx.android.synthetic.main.fragment_gudie_study_month.*
import org.jetbrains.anko.dip

class MonthStudyFragment : BaseFragment() {
    var pos = 0
    /**
     * Holds the text of the last snapped content row, and stays null until the first updateMonth
     * finds one.
     */
    var month: String? = null

    var spanHelper: LinearSnapHelper? = null

    override fun onLazyLoad() {
        super.onLazyLoad()
        pos = (arguments?.getInt("pos") ?: 0)
        val layoutManager = LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false)
        guideRv.layoutManager = layoutManager
        spanHelper = LinearSnapHelper()
        spanHelper?.attachToRecyclerView(guideRv)
        // The list holds "-1", "0" to "36" and "", 39 entries in all, and the adapter treats the
        // first and last as spacers, so only "0" to "36" are shown.
        val lists = arrayListOf("-1")
        (0 until 37).forEach {
            lists.add(it.toString())
        }
        lists.add("")
        val adapter = MonthStudyAdapter(lists)
        guideRv.adapter = adapter
        adapter.scrollListener = object : MonthStudyAdapter.ScrollListener {
            override fun onViewAttachedToWindow(holder: MonthStudyAdapter.ViewHolder) {
                updateMonth(layoutManager)
            }

            override fun onViewDetachedFromWindow(holder: MonthStudyAdapter.ViewHolder) {
                updateMonth(layoutManager)
            }
        }
    }

    /**
     * If the snapped view has no monthContent view, month and the header stay as they were.
     */
    private fun updateMonth(layoutManager: LinearLayoutManager) {
        val s = spanHelper?.findSnapView(layoutManager)
        val mon = s?.findViewById<TextView>(R.id.monthContent)
        if (mon != null) {
            month = mon.text?.toString()
            // For month "12" the text is "12" plus a two-character suffix, four characters long,
            // and the range 0 to 2 passed to spanSize covers only the digits.
            val content = "${month}月龄"
            guideMoon.spanSize(content, 0, content.length - 2, guideMoon.context.dip(50))
        }
    }

    override fun initView() {
        // If no row has snapped yet, month is null and 0 is sent, and the host must be a
        // GuideStudyActivity or the cast fails.
        guideNext.setOnClickListener {
            (baseActivity as GuideStudyActivity).setMonth(month?.toInt() ?: 0)
            (baseActivity as GuideStudyActivity).toPos(pos + 1)
        }
    }

    override fun onBackPressed() {
        baseActivity.onBackPressed()
    }

    override fun getLayoutId(): Int = R.layout.fragment_gudie_study_month

    companion object {

        /**
         * The step index travels in the arguments bundle under "pos", which onLazyLoad reads back
         * with 0 as the default.
         */
        fun newInstance(pos: Int): MonthStudyFragment {
            val f = MonthStudyFragment()

            // Supply pos as an argument.
            val args = Bundle()
            args.putInt("pos", pos)
            f.arguments = args

            return f
        }
    }


}
