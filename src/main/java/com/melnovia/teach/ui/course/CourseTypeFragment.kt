/*
 * Shows a dialog-style fragment that lays out the strings passed to newInstance in a three-column
 * grid and reports taps on the close icon to listener. The list travels in the arguments bundle
 * under the key "list", so the grid only has data when the fragment is built through newInstance.
 */
package com.melnovia.teach.ui.course

import android.graphics.Rect
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.melnovia.teach.R
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.ui.BaseFragment

import org.jetbrains.anko.dip

/**
 * 课程类型选择fragment
 */
class CourseTypeFragment : BaseFragment() {
    var listener: BaseAdapter.Listener? = null

    override fun initView() {
        var list = arguments?.getStringArrayList("list")
        // The empty listener makes the layout clickable, so taps on it are consumed and do
        // nothing.
        view!!.findViewById<ConstraintLayout>(R.id.courseTypeLayout).setOnClickListener {  }
        view!!.findViewById<ImageView>(R.id.courseTypeClose).setOnClickListener {
            // Sends position 0 along with the close view. While listener is null, the tap is
            // ignored.
            listener?.onViewClick(0,it)
        }
        view!!.findViewById<RecyclerView>(R.id.courseTypeRv).layoutManager = GridLayoutManager(context, 3)
        view!!.findViewById<RecyclerView>(R.id.courseTypeRv).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                var layoutParams = view?.layoutParams
                // Each cell is set to 100dp wide and gets 20dp of space below it, whatever the
                // grid's column width is.
                layoutParams?.width = view!!.context.dip(100)
                view?.layoutParams = layoutParams
                outRect?.bottom = view!!.context.dip(20)
            }
        })
        val adapter = CourseListTypeAdapter()
        adapter.setData(list)
        view!!.findViewById<RecyclerView>(R.id.courseTypeRv).adapter = adapter
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_course_type
    }

    companion object {
        fun newInstance(list: ArrayList<String>) = CourseTypeFragment().apply {
            arguments = Bundle().apply {
                putStringArrayList("list", list)
            }
        }
    }


}
