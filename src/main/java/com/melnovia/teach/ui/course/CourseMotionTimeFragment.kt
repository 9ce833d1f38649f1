/*
 * Shows a list of TabLayoutBean options taken from a MotionTimeBean argument, lets the user pick
 * one, then slides the list up and closes. newInstance packs the bean into the arguments, and
 * initView reads it back and binds it to the adapter. A row tap moves the select flag to that row
 * and redraws the list. It then passes the position to the listener set by the host and calls
 * hideAnim. hideAnim also runs on a tap outside the list, and the close happens only after its 150
 * ms slide ends.
 */
package com.melnovia.teach.ui.course

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import com.melnovia.teach.R
import com.melnovia.teach.model.MotionTimeBean
import com.melnovia.teach.model.TabLayoutBean
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.ui.BaseFragment
import kotlinx.android.synthetic.main.fragment_course_motion_time.view.*

/**
 *@Description : 课程类型界面
 */
class CourseMotionTimeFragment : BaseFragment(){

    companion object {

        /**
         * The bean is stored as a Serializable under the "list" key, and initView reads it from
         * there.
         */
        fun newInstance(list:MotionTimeBean?): CourseMotionTimeFragment {
            return CourseMotionTimeFragment().apply {
                arguments= Bundle().apply {
                    putSerializable("list",list)
                }
            }
        }

    }

    // The host sets this to learn which position was picked; if it is left null, the pick only
    // updates this list.
    var listener : BaseAdapter.Listener? = null

    var adapter: CourseMotionTimeAdapter? = null
    var data : ArrayList<TabLayoutBean>? = null

    override fun initView() {

        // The as? cast yields null when the argument is missing or of another type, so data and
        // the adapter's content stay null.
        data = (arguments?.getSerializable("list") as? MotionTimeBean)?.list

        val layoutManager = LinearLayoutManager(baseActivity)
        view!!.rv.layoutManager = layoutManager
        adapter = CourseMotionTimeAdapter()
        view!!.rv.adapter = adapter
        adapter?.setListener(object : BaseAdapter.Listener {
            override fun onItemClick(position: Int) {

                // indexOfFirst gives -1 when nothing is selected, and the check below then skips
                // clearing. Example: [A selected, B, C] and a tap on 2 clears A and sets C, so one
                // item stays selected.
                var index = data?.indexOfFirst { it.select }?:0

                if (index>=0){
                    data?.get(index)?.select = false
                }

                data?.get(position)?.select = true

                adapter?.setData(data)

                // Runs after the list is redrawn and before the slide-out starts.
                listener?.onItemClick(position)

                hideAnim()
            }

            override fun onViewClick(position: Int, view: View) {}
        })
        adapter?.setData(data)

        //点击页面空白处时关闭页面
        view!!.courseTypeLayout.setOnClickListener {
            hideAnim()
        }
    }

    fun hideAnim(){
        // Moves the view on Y from its own position to minus its own height, which slides it fully
        // upward.
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, -1f);
        animation.duration = 150
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(p0: Animation?) {
                // Back is triggered only once the animation has finished, so the slide is visible
                // before the page goes.
                baseActivity.onBackPressed()
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }

            override fun onAnimationStart(p0: Animation?) {
            }

        })
        view!!.rv.startAnimation(animation)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_course_motion_time
    }
}
