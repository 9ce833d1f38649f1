/*
 * Shows a list of sort options that drops down, marks the chosen one, and slides the list away
 * once a choice is made or the surrounding layout is tapped. The options live in a
 * companion-object list, so their select flags are shared by every instance of this fragment and
 * outlive any one of them. initView restores the passed-in choice, adds a thin divider decoration
 * and the adapter, and sends clicks out through listener. Every dismissal ends in hideAnim, which
 * calls listener.onViewClick(-1, courseTypeLayout).
 */
package com.melnovia.teach.ui.course

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import com.melnovia.teach.R
import com.melnovia.teach.model.CourseMotionSortBean
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.ui.BaseFragment
import kotlinx.android.synthetic.main.fragment_course_motion_time.*

class CourseMotionListSortFragment : BaseFragment() {

    // Receives item clicks and the close signal. When it is null, the selection still updates and
    // the list still animates away, but nothing outside is told.
    var listener: BaseAdapter.Listener? = null
    var adapter: CourseMotionSortAdapter? = null

    companion object {
        /**
         * The bean goes under the "data" key, which initView reads back with a safe cast, so a
         * missing or wrong value just leaves selectData null.
         */
        fun newInstance(data: CourseMotionSortBean): CourseMotionListSortFragment {
            val fragment = CourseMotionListSortFragment()
            val bundle = Bundle()
            fragment.arguments = bundle.apply {
                putSerializable("data", data)
            }
            return fragment
        }


        /**
         * This list is shared across instances. Its type values 1 and 2 are what a passed-in bean
         * is matched against in initView.
         */
        var lists = arrayListOf(
            CourseMotionSortBean(
                "智能排序", 1, false
            ), CourseMotionSortBean(
                "时间从短到长", 2, false
            )
        )

    }

    var selectData: CourseMotionSortBean? = null

    override fun initView() {
        selectData = arguments?.getSerializable("data") as? CourseMotionSortBean
        rv.layoutManager = LinearLayoutManager(baseActivity)
        rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun onDraw(
                c: Canvas, parent: RecyclerView, state: RecyclerView.State
            ) {
                super.onDraw(c, parent, state)
                // Paints the 1px gap that getItemOffsets reserves above every item except adapter
                // position 0. The strip is inset 18px beyond the parent's padding on each side, so
                // a 1080px-wide parent with no padding gets a strip from x 18 to 1062.
                for (i in 0 until (parent?.childCount ?: 0)) {
                    val view: View? = parent?.getChildAt(i)
                    val index = parent?.getChildAdapterPosition(view!!)
                    if (index != 0) {
                        //用子控件的top-1到top作为item之间的分隔线区域
                        val top = (view?.top ?: 0) - 1
                        //计算要显示的可绘制对象的左侧和右侧
                        val left = (parent?.paddingLeft ?: 0) + 18
                        val right = (parent?.width ?: 0) - (parent?.paddingRight ?: 0) - 18
                        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                        paint.color = ContextCompat.getColor(baseActivity, R.color.color_F0F0F4)
                        c?.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), (view?.top ?: 0).toFloat(), paint)
                    }
                }
            }

            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val index = parent.getChildAdapterPosition(view)
                if (index != 0) {
                    outRect.top = 1 // item上方留出的空间
                }
            }
        })
        adapter = CourseMotionSortAdapter()
        rv.adapter = adapter
        adapter?.listener = object : BaseAdapter.Listener {
            override fun onItemClick(position: Int) {
                // Unselects the first selected entry, marks the tapped one and rebinds the whole
                // list. It then forwards the position and starts the dismiss animation, whose end
                // sends a further onViewClick(-1, courseTypeLayout).
                val index = lists.indexOfFirst { it.select }
                if (index >= 0) lists[index].select = false
                lists[position].select = true
                adapter?.setData(lists)
                listener?.onItemClick(position)
                hideAnim()
            }

            override fun onViewClick(position: Int, view: View) {
                listener?.onViewClick(-1, courseTypeLayout)
            }
        }

        // Copies only the select flag of the entry whose type matches. Other entries keep whatever
        // flag the shared list already holds, and an unknown type changes nothing.
        selectData?.let {
            val index = lists.indexOfFirst { v -> v.type == it.type }
            if (index >= 0) lists[index].select = it.select
        }

        adapter?.setData(lists)

        // Tapping the surrounding layout dismisses the list without changing the selection.
        courseTypeLayout.setOnClickListener {
            hideAnim()
        }

    }

    fun hideAnim() {
        // Moves the list upward by its own full height over 150 ms, so it slides out of view. The
        // listener is told to close only when the animation finishes.
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            -1f
        )
        animation.duration = 150
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {

            }

            override fun onAnimationEnd(p0: Animation?) {
                listener?.onViewClick(-1, courseTypeLayout)
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }
        })
        rv.startAnimation(animation)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_course_motion_time
    }

}
