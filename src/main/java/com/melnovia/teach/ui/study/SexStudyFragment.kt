/*
 * Runs the guide step where a tap on one of two choices stores 0 or 1 as the sex in the host
 * GuideStudyActivity and then moves forward one position. The back control moves back one position
 * without storing anything. The fragment's own index comes from the "pos" argument that
 * newInstance writes.
 */
package com.melnovia.teach.ui.study

import android.os.Bundle
import com.melnovia.teach.R
import com.melnovia.teach.ui.BaseFragment
import kotlinx.android.synthetic.main.fragment_gudie_study_sex.*

class SexStudyFragment : BaseFragment() {
    override fun onLazyLoad() {
        super.onLazyLoad()
        pos = arguments?.getInt("pos") ?: 0
    }

    override fun initView() {
        sexWoMan.setOnClickListener {
            (baseActivity as GuideStudyActivity).setSex(0)
            next()
        }
        sexMan.setOnClickListener {
            (baseActivity as GuideStudyActivity).setSex(1)
            next()
        }
        guideLast.setOnClickListener {
            (baseActivity as GuideStudyActivity).toPos(pos - 1)
        }
    }

    // The host activity decides what a position past the last step means.
    fun next() {
        (baseActivity as GuideStudyActivity).toPos(pos + 1)
    }

    // Stays 0 until onLazyLoad reads the argument.
    var pos = 0
    override fun getLayoutId(): Int = R.layout.fragment_gudie_study_sex

    companion object {
        fun newInstance(pos: Int): SexStudyFragment {
            val f = SexStudyFragment()

            // Supply pos as an argument.
            val args = Bundle()
            args.putInt("pos", pos)
            f.arguments = args

            return f
        }
    }
}
