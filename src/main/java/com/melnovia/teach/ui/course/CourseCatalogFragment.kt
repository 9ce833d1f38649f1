/*
 * Shows a course's lesson list and decides what a row click does. When the fragment lazy-loads, it
 * reads the course from its arguments, builds the adapter and wires row view clicks. Unlocked rows
 * start playback in the host CourseDataActivity. Locked rows ask for login first, then offer a
 * purchase dialog. updateData later swaps in a new lesson list.
 */
package com.melnovia.teach.ui.course

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.calvevan.corecomponent.model.entities.CoursesDetailBean
import com.melnovia.teach.R
import com.melnovia.teach.account.AccountManager
import com.melnovia.teach.model.SimpleCourseSub
import com.melnovia.teach.ui.BaseAdapter
import com.melnovia.teach.ui.BaseFragment
import com.melnovia.teach.ui.order.OrderActivity
import com.melnovia.teach.utils.DialogUtils

class CourseCatalogFragment : BaseFragment() {

    var data: CoursesDetailBean? = null

    var adapter: CourseCatalogAdapter? = null

    companion object {
        /**
         * Stores the course under "data", which onLazyLoad reads back. A null course leaves the
         * list empty, because data?.let then skips.
         */
        fun newInstance(listData: CoursesDetailBean?): CourseCatalogFragment {
            return CourseCatalogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("data", listData)
                }
            }
        }
    }

    override fun initView() {

    }

    override fun onLazyLoad() {
        super.onLazyLoad()

        // as? yields null when the entry is missing or of another type.
        this.data = arguments?.getSerializable("data") as? CoursesDetailBean

        // view!! requires the fragment's view to exist by the time onLazyLoad runs.
        view!!.findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(baseActivity)
        adapter = CourseCatalogAdapter()
        view!!.findViewById<RecyclerView>(R.id.rv).adapter = adapter

        adapter?.setListener(object : BaseAdapter.Listener {
            override fun onItemClick(position: Int) {

            }

            override fun onViewClick(position: Int, view: View) {
                // Uses the same unlock rule as the adapter's badges; keep the two in step. The
                // host must be a CourseDataActivity, or the cast throws.
                if (position == 0 ||
                        data?.goods?.feeSign == 0 ||
                        data?.goods?.purchased == 1) {
                    (context as CourseDataActivity).videoPosition = position
                    (context as CourseDataActivity).initPlayer()
                    (context as CourseDataActivity).play()
                } else {
                    // Logged-out users get the login dialog instead of the purchase prompt.
                    if (!AccountManager.loggedIn) {
                        DialogUtils.showLogin(baseActivity)
                        return
                    }

                    val dialog = DialogUtils.showNormalDialog(baseActivity,
                            View.OnClickListener {
                                when (it.id) {
                                    R.id.dialogSubmit -> {
                                        // Only the submit button opens the order screen with the
                                        // whole course. Other button ids are ignored.
                                        OrderActivity.start(baseActivity, data)
                                    }
                                }
                            })
                    // The dialog texts are set through properties after the dialog is created.
                    dialog.content = " 您还没有购买该课程\n购买后可以学习完整课程哦"
                    dialog.cancel = "我再想想"
                    dialog.submit = "去购买"
                }
            }
        })

        data?.let {
            // The course is assigned before the list, so any bind that setData causes already sees
            // the fee flags.
            adapter?.data = it
            adapter?.setData(it.simpleCourseSubList)
        }
    }

    fun updateData(list: MutableList<SimpleCourseSub>?) {
        // notifyDataSetChanged follows setData to force every row to rebind.
        adapter?.setData(list)
        adapter?.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_course_catalog
    }


}
