/*
 * Wraps a view holding a RecyclerView, set up in init with a vertical list layout and a
 * PlayActionAdapter that receives the listener; assigning lists pushes the new data into that
 * adapter and refreshes it.
 */
package com.melnovia.teach.utils.dialog

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.calvevan.corecomponent.model.entities.SimpleCourseActBean
import com.melnovia.teach.R
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.ui.BaseViewHolder
import com.melnovia.teach.ui.course.PlayActionAdapter

class CourseActionHolder(view: View, var listener: BaseAdapter.Listener?) : BaseViewHolder(view) {
    var playActionAdapter: PlayActionAdapter? = null
    var lists: List<SimpleCourseActBean>? =null
        set(value) {
            // The field is stored before setData reads lists, so the adapter gets the new value;
            // null is passed on unchanged.
            field = value
            playActionAdapter?.setData(lists)
            playActionAdapter?.notifyDataSetChanged()
        }
    init {
        view.findViewById<RecyclerView>(R.id.playActionRv).run {
            layoutManager = LinearLayoutManager(view.context)
            playActionAdapter = PlayActionAdapter()
            playActionAdapter?.listener =listener
            adapter = playActionAdapter
        }
    }
}
