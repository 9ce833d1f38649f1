/*
 * Shows one study-plan catalog entry as a card. newInstance packs the entry and a today flag into
 * the arguments, and onLazyLoad reads them back to fill the cover, title, subtitle and finish
 * marker. It also makes the card open the course motion detail screen.
 */
package com.melnovia.teach.ui.study

import android.os.Bundle
import com.melnovia.teach.R
import com.melnovia.teach.model.StudyPlanCatalogBean
import com.melnovia.teach.ui.BaseFragment
import com.melnovia.teach.ui.course.CourseMotionDetailActivity
import com.melnovia.teach.utils.loadCenterCrop
import com.melnovia.teach.utils.stats.StatsHelper
import kotlinx.android.synthetic.main.fragment_item_study.*
import org.jetbrains.anko.dip

class StudyFragment : BaseFragment() {

    var data: StudyPlanCatalogBean? = null
    var isToday = 0

    override fun onLazyLoad() {
        super.onLazyLoad()
        // A missing or wrongly typed "data" argument leaves data null, so the views below get null
        // or empty values.
        data = arguments?.getSerializable("data") as? StudyPlanCatalogBean
        isToday = arguments?.getInt("isToday") ?: 0
        studyImg.loadCenterCrop(data?.coverUrl, studyImg.context.dip(8))
        studyContent.setTitle(data?.title)
        studyContent.setContent(data?.subtitle ?: "")
        // A null data also fails this check, so it gets the second drawable, the same as any
        // non-zero flag.
        if (data?.finishFlag == 0){
            array.setImageResource(R.drawable.shape_border_d9d9d9_radius30_width12)
        }else{
            array.setImageResource(R.drawable.shape_border_d9d9d9_radius30_width12_97cd64)
        }
        studyItemLayout.setOnClickListener {
            StatsHelper.onClick("click296")
            // The id is formatted into a string, so a null data or id is passed as the text
            // "null".
            CourseMotionDetailActivity.start(baseActivity,"${data?.courseSubId}",isToday,"click296")
        }
    }

    override fun initView() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_item_study
    }

    companion object {
        fun newInstance(data: StudyPlanCatalogBean, isToday: Int): StudyFragment {
            val fragment = StudyFragment()
            val arguments = Bundle()
            arguments.putSerializable("data", data)
            arguments.putInt("isToday", isToday)
            fragment.arguments = arguments
            return fragment
        }
    }
}
