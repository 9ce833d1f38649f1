/*
 * Shows a course's details as a panel that slides up when it is built and slides down before its
 * host is asked to close it. initView reads the CoursesDetailBean that newInstance stored in the
 * arguments. It fills the description, training purpose, age and tips sections with one inflated
 * layout_detail row per entry, and hands the instrument list to a horizontal
 * CourseEquipmentAdapter. A click on devices, detailLayout or courseShade leads to hideAnim. So
 * does a downward swipe over the scroll view or detailLayout while the content sits at its top,
 * whose starting point is kept in three fields shared by both touch listeners.
 */
package com.melnovia.teach.ui.course

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

import com.calvevan.corecomponent.model.entities.CoursesDetailBean
import com.melnovia.teach.R
import com.melnovia.teach.ui.BaseFragment
import com.melnovia.teach.utils.toSemiangle

import kotlinx.android.synthetic.main.fragment_course_detail.view.*
import kotlinx.android.synthetic.main.layout_detail.view.*

class CourseDetailFragment : BaseFragment(), View.OnClickListener {
    override fun onClick(v: View?) {
        // Only these three views register this listener in initView; each view!! throws if the
        // fragment's view no longer exists when the click arrives.
        if (v == view!!.devices || v == view!!.detailLayout || v == view!!.courseShade) {
            hideAnim()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_course_detail

    companion object {
        /**
         * The bean is stored under the key "data", which initView reads back; a missing value or
         * one of another type gives null data there.
         */
        fun newInstance(data: CoursesDetailBean) =
            CourseDetailFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("data", data)
                }
            }
    }

    // Must run after the fragment's view exists, since every view!! throws otherwise; running it
    // again on the same view would append a second set of rows to each container.
    override fun initView() {
        showAnim()
        val data = arguments?.getSerializable("data") as? CoursesDetailBean
        val descriptionList = data?.descriptionList
        val descriptionCount = descriptionList?.size ?: 0
        // A null list gives a count of 0, so the loop adds nothing; each entry otherwise gets its
        // own row, with its text set through toSemiangle.
        for (i in 0 until descriptionCount) {
            val inflate = LayoutInflater.from(context)
                .inflate(R.layout.layout_detail, null, false)
            val child = inflate.content
            val text = descriptionList?.get(i) ?: ""
            child.toSemiangle(text)
            view!!.courseDetailLayout.addView(inflate)
        }
        // Title and container are hidden together when the list is null or empty, so an empty
        // descriptionList leaves neither a heading nor blank space.
        when (descriptionList.isNullOrEmpty()) {
            true -> {
                view!!.courseDetailTitle.visibility = View.GONE
                view!!.courseDetailLayout.visibility = View.GONE
            }
            else -> {
                view!!.courseDetailTitle.visibility = View.VISIBLE
                view!!.courseDetailLayout.visibility = View.VISIBLE
            }
        }
        // Same pattern as the description section, applied to the training purpose list and its
        // own title and container.
        val trainingPurposeList = data?.trainingPurposeList
        val trainingPurposeCount = trainingPurposeList?.size ?: 0
        for (i in 0 until trainingPurposeCount) {
            val inflate = LayoutInflater.from(context)
                .inflate(R.layout.layout_detail, null, false)
            val child = inflate.content
            val text = trainingPurposeList?.get(i) ?: ""
            child.toSemiangle(text)
            view!!.coursePurposeLayout.addView(inflate)
        }
        when (trainingPurposeList.isNullOrEmpty()) {
            true -> {
                view!!.coursePurpose.visibility = View.GONE
                view!!.coursePurposeLayout.visibility = View.GONE
            }
            else -> {
                view!!.coursePurpose.visibility = View.VISIBLE
                view!!.coursePurposeLayout.visibility = View.VISIBLE
            }
        }
        // The age row is always added, even with null data: lowerMonth 6 and upperMonth 12 give
        // "6-12月龄。", while null data gives "null-null月龄。".
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.layout_detail, null, false)
        val child = inflate.content
        child.text = "${data?.lowerMonth}-${data?.upperMonth}月龄。"
        view!!.courseAgeLayout.addView(inflate)
        // Same pattern again for the tips list and its title and container.
        val tipsList = data?.tipsList
        val tipsCount = tipsList?.size ?: 0
        for (i in 0 until tipsCount) {
            val inflate = LayoutInflater.from(context)
                .inflate(R.layout.layout_detail, null, false)
            val child = inflate.content
            val text = tipsList?.get(i) ?: ""
            child.toSemiangle(text)
            view!!.courseTipsLayout.addView(inflate)
        }
        when (tipsList.isNullOrEmpty()) {
            true -> {
                view!!.courseTips.visibility = View.GONE
                view!!.courseTipsLayout.visibility = View.GONE
            }
            else -> {
                view!!.courseTips.visibility = View.VISIBLE
                view!!.courseTipsLayout.visibility = View.VISIBLE
            }
        }


        view!!.devices.setOnClickListener(this)
        view!!.detailLayout.setOnClickListener(this)
        view!!.courseShade.setOnClickListener(this)
        // Both touch listeners return false, so the scroll view still scrolls and detailLayout
        // still receives its click; they only watch the gesture.
        view!!.detailScroll.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                touchHideAnimation(event)
                return false
            }
        })
        view!!.detailLayout.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                touchHideAnimation(event)
                return false
            }
        })
        // The adapter is attached before it has data, and the equipment section is shown or hidden
        // by whether instrumentDetailList is null or empty.
        view!!.courseEquipmentRv.layoutManager =
            LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false)
        val courseEquipmentAdapter = CourseEquipmentAdapter()
        view!!.courseEquipmentRv.adapter = courseEquipmentAdapter
        val instrumentDetailList = data?.instrumentDetailList
        when (instrumentDetailList.isNullOrEmpty()) {
            true -> {
                view!!.courseEquipmentRv.visibility = View.GONE
                view!!.courseEquipment.visibility = View.GONE
            }
            else -> {
                view!!.courseEquipmentRv.visibility = View.VISIBLE
                view!!.courseEquipment.visibility = View.VISIBLE
            }
        }
        courseEquipmentAdapter.setData(instrumentDetailList)
    }

    // Gesture start, written on ACTION_DOWN by touchHideAnimation; both touch listeners share
    // these fields, so the latest DOWN from either view is the one measured.
    var startY = 0f
    var startX = 0f
    var startScrollY = 0

    // A downward swipe that starts and ends with the content scrolled to the top closes the panel.
    private fun touchHideAnimation(event: MotionEvent) {
        // For example, down at (100, 300) with scrollY 0 and up at (110, 360): yDistance 60 is at
        // least 20 and exceeds xDistance 10, so if scrollY is still 0 the panel closes; an upward
        // or mostly sideways move does nothing.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startY = event.getY(0)
                startX = event.getX(0)
                // Recording the scroll position at the start keeps a drag that scrolls the content
                // back to the top from also closing the panel.
                startScrollY = view!!.detailScroll.scrollY
            }
            MotionEvent.ACTION_UP -> {
                val xDistance = event.getX(0) - startX
                val yDistance = event.getY(0) - startY
                if (yDistance >= 20 && Math.abs(yDistance) > Math.abs(xDistance)) {
                    if (view!!.detailScroll.scrollY == 0 && startScrollY == 0)
                        hideAnim()

                }
            }
            // A secondary pointer lifting is tested the same way, still measured from pointer
            // index 0.
            MotionEvent.ACTION_POINTER_UP -> {
                val xDistance = event.getX(0) - startX
                val yDistance = event.getY(0) - startY
                if (yDistance >= 20 && Math.abs(yDistance) > Math.abs(xDistance)) {
                    if (view!!.detailScroll.scrollY == 0 && startScrollY == 0)
                        hideAnim()
                }
            }
        }
    }

    // Moves hideAnimationLayout from one of its own heights below its place up to its place in 150
    // ms; the listener takes no action.
    private fun showAnim() {
        val translateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f,
            Animation.RELATIVE_TO_SELF, 0f
        )
        translateAnimation.duration = 150
        translateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(p0: Animation?) {
                return
            }

            override fun onAnimationEnd(p0: Animation?) {
                return
            }

            override fun onAnimationStart(p0: Animation?) {
                return
            }
        })
        view!!.hideAnimationLayout.startAnimation(translateAnimation)
    }

    // The reverse of showAnim; when the slide-down ends, the host is told to close the fragment
    // only if it is a CourseMotionDetailActivity, and otherwise nothing follows the animation.
    fun hideAnim() {
        val translateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f
        )
        translateAnimation.duration = 150
        translateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(p0: Animation?) {
                return
            }

            override fun onAnimationEnd(p0: Animation?) {
                (baseActivity as? CourseMotionDetailActivity)?.onFinishFragment()
            }

            override fun onAnimationStart(p0: Animation?) {
                return
            }
        })
        view!!.hideAnimationLayout.startAnimation(translateAnimation)
    }
}
