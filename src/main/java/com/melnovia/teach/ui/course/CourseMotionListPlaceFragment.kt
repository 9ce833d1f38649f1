/*
 * Shows a dropdown grid of the sub-items carried by a TabLayoutBean argument and reports the
 * picked one to a host listener. newInstance stores the bean in the arguments, and initView copies
 * its sub-category list into placeList and binds it to a four-column grid. Picking an item keeps
 * exactly one entry selected, passes its position to the listener, then slides the grid up. Both
 * closing paths end with listener.onViewClick receiving -1 and courseTypeLayout.
 */
package com.melnovia.teach.ui.course

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

import com.calvevan.usermodule.ui.course.SpaceItemDecoration
import com.melnovia.teach.R
import com.melnovia.teach.model.TabLayoutBean
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.ui.BaseFragment

import kotlinx.android.synthetic.main.fragment_course_motion_time.*

class CourseMotionListPlaceFragment : BaseFragment() {

    // Host callback. Positions passed to onItemClick index placeList, and -1 with courseTypeLayout
    // is sent when the panel closes.
    var listener: BaseAdapter.Listener? = null
    var adapter: CourseMotionPlaceAdapter? = null
    var selectData: TabLayoutBean? = null
    var placeList = arrayListOf<TabLayoutBean>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_course_motion_time
    }

    override fun initView() {

        // A missing argument, or one that is not a TabLayoutBean, leaves selectData null and the
        // grid empty.
        selectData = arguments?.getSerializable("data") as? TabLayoutBean

        selectData?.let {
            placeList.addAll(it.mmSportSubCategoryList)
        }
        rv.layoutManager = GridLayoutManager(baseActivity,4)

        rv.addItemDecoration(SpaceItemDecoration(13))
        adapter = CourseMotionPlaceAdapter()
        rv.adapter = adapter
        adapter?.listener = object : BaseAdapter.Listener {
            override fun onItemClick(position: Int) {
                // The previous selection is cleared first so only one entry is marked. Tapping the
                // already selected item leaves it selected.
                val li = placeList.indexOfFirst {
                    it.select
                }
                if (li >= 0) {
                    placeList[li].select = false
                }
                placeList[position].select = true
                // Rebinding the whole list redraws both the old and the new selection marks.
                adapter?.setData(placeList)

                listener?.onItemClick(position)
                hideAnim()
            }

            override fun onViewClick(position: Int, view: View) {
                // Closes at once, without the slide that item clicks and background taps use.
                listener?.onViewClick(-1, courseTypeLayout)
            }

        }
        adapter?.setData(placeList)

        //筛选背景
        courseTypeLayout.setOnClickListener {
            hideAnim()
        }

    }

    /**
     * 关闭Layout
     */
    fun hideAnim() {
        // Moves the grid from its place upward by one full height of itself, which takes it out of
        // view above.
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F,
            Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, -1.0F
        )
        animation.duration = 150

        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            // The listener is told of the close only after the 150 ms slide has finished.
            override fun onAnimationEnd(animation: Animation?) {
                listener?.onViewClick(-1, courseTypeLayout)
            }

            override fun onAnimationStart(animation: Animation?) {
            }

        })

        rv.startAnimation(animation)
    }


    companion object {
        /**
         * 创建带筛选数据的实例
         */
        fun newInstance(tabBean: TabLayoutBean): CourseMotionListPlaceFragment {
            val fragment = CourseMotionListPlaceFragment()
            val bundle = Bundle()
            // This key must match the one read back in initView.
            bundle.putSerializable("data", tabBean)
            fragment.arguments = bundle
            return fragment
        }
    }
}
